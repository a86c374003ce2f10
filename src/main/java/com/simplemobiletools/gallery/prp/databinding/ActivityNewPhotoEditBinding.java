/*
 * Binds the activity_new_photo_edit layout, whose root is its only named view. bind casts the root
 * to RelativeLayout and stores it both as the root and as activityNewPhotoEditHolder. No child
 * lookups happen, so no missing-id error can arise.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityNewPhotoEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityNewPhotoEditHolder;

  private ActivityNewPhotoEditBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityNewPhotoEditHolder) {
    this.rootView = rootView;
    this.activityNewPhotoEditHolder = activityNewPhotoEditHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPhotoEditBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly with the message rootView. A root of any other type fails
    // the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout activityNewPhotoEditHolder = (RelativeLayout) rootView;

    return new ActivityNewPhotoEditBinding((RelativeLayout) rootView,
        activityNewPhotoEditHolder);
  }
}
