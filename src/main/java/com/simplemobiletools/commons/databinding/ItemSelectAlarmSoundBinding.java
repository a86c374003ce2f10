/*
 * Wraps R.layout.item_select_alarm_sound, whose root is itself a MyCompatRadioButton. bind looks
 * up no children, so it can only fail on a null root or a root of the wrong type. getRoot and
 * itemSelectAlarmSound return the same object.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSelectAlarmSoundBinding implements ViewBinding {
  @NonNull
  private final MyCompatRadioButton rootView;

  @NonNull
  public final MyCompatRadioButton itemSelectAlarmSound;

  private ItemSelectAlarmSoundBinding(@NonNull MyCompatRadioButton rootView,
      @NonNull MyCompatRadioButton itemSelectAlarmSound) {
    this.rootView = rootView;
    this.itemSelectAlarmSound = itemSelectAlarmSound;
  }

  @Override
  @NonNull
  public MyCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand when requested, so parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_alarm_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAlarmSoundBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a NullPointerException whose message is
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    MyCompatRadioButton itemSelectAlarmSound = (MyCompatRadioButton) rootView;

    return new ItemSelectAlarmSoundBinding((MyCompatRadioButton) rootView, itemSelectAlarmSound);
  }
}
