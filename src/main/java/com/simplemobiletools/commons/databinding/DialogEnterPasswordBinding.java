/*
 * Wraps the password entry dialog layout: a LinearLayout root that doubles as the holder, a
 * MyTextInputLayout hint wrapper, and the password TextInputEditText inside it. inflate builds the
 * views and calls bind. bind finds the two children by ID and uses the root as the holder. The
 * binding is only created when both lookups succeed. Otherwise a NullPointerException names the
 * missing ID.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTextInputLayout enterPasswordHint;

  /**
   * The root view itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout enterPasswordHolder;

  @NonNull
  public final TextInputEditText password;

  /**
   * Private. Instances come only from bind, after both found views are confirmed non-null.
   */
  private DialogEnterPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MyTextInputLayout enterPasswordHint,
      @NonNull LinearLayout enterPasswordHolder, @NonNull TextInputEditText password) {
    this.rootView = rootView;
    this.enterPasswordHint = enterPasswordHint;
    this.enterPasswordHolder = enterPasswordHolder;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens through addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The hint wrapper is looked up before the field, so a layout lacking both reports
      // enter_password_hint.
      id = R.id.enter_password_hint;
      MyTextInputLayout enterPasswordHint = ViewBindings.findChildViewById(R.id.enter_password_hint, rootView);
      if (enterPasswordHint == null) {
        break missingId;
      }

      // Assigned from the root between lookups, leaving id unchanged. A root that is not a
      // LinearLayout throws ClassCastException here instead.
      LinearLayout enterPasswordHolder = (LinearLayout) rootView;

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(R.id.password, rootView);
      if (password == null) {
        break missingId;
      }

      // The root fills both the rootView and enterPasswordHolder parameters.
      return new DialogEnterPasswordBinding((LinearLayout) rootView, enterPasswordHint,
          enterPasswordHolder, password);
    }
    // Reached only by a break, with id naming the lookup that returned null. For example, a
    // missing password field produces a message ending in the password resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
