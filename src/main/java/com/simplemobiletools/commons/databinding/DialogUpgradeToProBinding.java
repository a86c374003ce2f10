/*
 * Binds the dialog_upgrade_to_pro layout, whose root is one MyTextView exposed as upgradeToPro.
 * The inflate overloads inflate the layout and pass the root to bind. bind checks the root for
 * null, casts it, and stores that single object in both rootView and upgradeToPro.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DialogUpgradeToProBinding implements ViewBinding {
  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView upgradeToPro;

  private DialogUpgradeToProBinding(@NonNull MyTextView rootView,
      @NonNull MyTextView upgradeToPro) {
    this.rootView = rootView;
    this.upgradeToPro = upgradeToPro;
  }

  @Override
  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeToProBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeToProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The explicit addView attaches when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_upgrade_to_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeToProBinding bind(@NonNull View rootView) {
    // This binding has no child lookups, so the null check guards the root only, and the message
    // is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view. A root of another type throws ClassCastException here.
    MyTextView upgradeToPro = (MyTextView) rootView;

    return new DialogUpgradeToProBinding((MyTextView) rootView, upgradeToPro);
  }
}
