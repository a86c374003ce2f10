/*
 * Wraps the dialog_open_device_settings layout, whose root is itself a single MyTextView, so it
 * needs no child lookups and can never throw a missing-view error. inflate creates the view,
 * optionally adds it to a parent, and bind casts it and stores it twice.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

public final class DialogOpenDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView openDeviceSettings;

  private DialogOpenDeviceSettingsBinding(@NonNull MyTextView rootView,
      @NonNull MyTextView openDeviceSettings) {
    this.rootView = rootView;
    this.openDeviceSettings = openDeviceSettings;
  }

  @Override
  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below attaches instead and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_open_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenDeviceSettingsBinding bind(@NonNull View rootView) {
    // An explicit null check gives a clear message naming rootView, despite the NonNull
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so this field and rootView refer to the same MyTextView; a root
    // of another type throws ClassCastException.
    MyTextView openDeviceSettings = (MyTextView) rootView;

    return new DialogOpenDeviceSettingsBinding((MyTextView) rootView, openDeviceSettings);
  }
}
