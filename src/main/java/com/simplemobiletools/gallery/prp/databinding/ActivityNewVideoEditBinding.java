/*
 * Binds the activity_new_video_edit layout, whose root is the only view it exposes. bind casts the
 * root to RelativeLayout and stores the same object as both the root and
 * activityNewPhotoEditHolder. There are no child lookups and no missing-id error.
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

public final class ActivityNewVideoEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityNewPhotoEditHolder;

  private ActivityNewVideoEditBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityNewVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's layout params. The
    // later addView is the only attach step, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_new_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewVideoEditBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException with the message rootView. A root that
    // is not a RelativeLayout instead fails the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout activityNewPhotoEditHolder = (RelativeLayout) rootView;

    return new ActivityNewVideoEditBinding((RelativeLayout) rootView,
        activityNewPhotoEditHolder);
  }
}
