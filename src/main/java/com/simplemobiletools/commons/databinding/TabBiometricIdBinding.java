/*
 * Gives typed access to R.layout.tab_biometric_id, whose root is a BiometricIdTab that holds one
 * required MyButton. bind casts the root, which is used both as the private root and as
 * biometricLockHolder, then looks up the button by id. getRoot returns that root.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.BiometricIdTab;
import com.simplemobiletools.commons.views.MyButton;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TabBiometricIdBinding implements ViewBinding {
  @NonNull
  private final BiometricIdTab rootView;

  @NonNull
  public final BiometricIdTab biometricLockHolder;

  @NonNull
  public final MyButton openBiometricDialog;

  private TabBiometricIdBinding(@NonNull BiometricIdTab rootView,
      @NonNull BiometricIdTab biometricLockHolder, @NonNull MyButton openBiometricDialog) {
    this.rootView = rootView;
    this.biometricLockHolder = biometricLockHolder;
    this.openBiometricDialog = openBiometricDialog;
  }

  @Override
  @NonNull
  public BiometricIdTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBiometricIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBiometricIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the BiometricIdTab root is returned and parent only supplies
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_biometric_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBiometricIdBinding bind(@NonNull View rootView) {
    // A root of another type throws ClassCastException here, before the button lookup.
    BiometricIdTab biometricLockHolder = (BiometricIdTab) rootView;

    int id = R.id.open_biometric_dialog;
    MyButton openBiometricDialog = (MyButton) ViewBindings.findChildViewById(id, rootView);
    // With only one required child, the missing view is reported directly, with no labeled block
    // needed to track which id failed.
    if (openBiometricDialog == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TabBiometricIdBinding((BiometricIdTab) rootView, biometricLockHolder,
        openBiometricDialog);
  }
}
