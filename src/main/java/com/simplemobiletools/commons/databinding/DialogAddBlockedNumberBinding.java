/*
 * Gives typed access to the add-blocked-number dialog layout: its text input layout, the edit text
 * and the RelativeLayout root. bind resolves the edit text first and the hint layout second. It
 * fails with a NullPointerException naming whichever id was not found, and only then builds the
 * binding with its final fields. dialogHolder and getRoot are the same root view.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogAddBlockedNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText addBlockedNumberEdittext;

  @NonNull
  public final MyTextInputLayout addBlockedNumberHint;

  @NonNull
  public final RelativeLayout dialogHolder;

  private DialogAddBlockedNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText addBlockedNumberEdittext,
      @NonNull MyTextInputLayout addBlockedNumberHint, @NonNull RelativeLayout dialogHolder) {
    this.rootView = rootView;
    this.addBlockedNumberEdittext = addBlockedNumberEdittext;
    this.addBlockedNumberHint = addBlockedNumberHint;
    this.dialogHolder = dialogHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBlockedNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBlockedNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false here and adding below keeps a single path into bind; with
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_add_blocked_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBlockedNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before add_blocked_number_hint, so if both are missing the exception names this
      // id.
      id = R.id.add_blocked_number_edittext;
      TextInputEditText addBlockedNumberEdittext = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (addBlockedNumberEdittext == null) {
        break missingId;
      }

      id = R.id.add_blocked_number_hint;
      MyTextInputLayout addBlockedNumberHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (addBlockedNumberHint == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a missing child is reported before a wrong
      // root type would raise ClassCastException.
      RelativeLayout dialogHolder = (RelativeLayout) rootView;

      return new DialogAddBlockedNumberBinding((RelativeLayout) rootView,
          addBlockedNumberEdittext, addBlockedNumberHint, dialogHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
