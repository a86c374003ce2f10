/*
 * Exposes the views of the pattern-rename dialog layout as typed fields: a hint wrapper, a label
 * and a text input. The inflate overloads inflate dialog_rename_items_pattern and hand the result
 * to bind, which callers may also use on an existing view. bind checks hint, label and value in
 * that order and throws on the first one it cannot find. renameItemsHolder is the root
 * RelativeLayout itself, the same object returned by getRoot.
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
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogRenameItemsPatternBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTextInputLayout renameItemsHint;

  @NonNull
  public final RelativeLayout renameItemsHolder;

  @NonNull
  public final MyTextView renameItemsLabel;

  @NonNull
  public final TextInputEditText renameItemsValue;

  private DialogRenameItemsPatternBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTextInputLayout renameItemsHint, @NonNull RelativeLayout renameItemsHolder,
      @NonNull MyTextView renameItemsLabel, @NonNull TextInputEditText renameItemsValue) {
    this.rootView = rootView;
    this.renameItemsHint = renameItemsHint;
    this.renameItemsHolder = renameItemsHolder;
    this.renameItemsLabel = renameItemsLabel;
    this.renameItemsValue = renameItemsValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameItemsPatternBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameItemsPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, and attaching is done only by the addView below. That
    // means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rename_items_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameItemsPatternBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw below, with id left at the view that was
    // missing. For example, if the label is absent, id equals R.id.rename_items_label when the
    // block exits, and the message names it.
    missingId: {
      id = R.id.rename_items_hint;
      MyTextInputLayout renameItemsHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsHint == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so there is no null check. A root of another
      // type throws ClassCastException here.
      RelativeLayout renameItemsHolder = (RelativeLayout) rootView;

      id = R.id.rename_items_label;
      MyTextView renameItemsLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsLabel == null) {
        break missingId;
      }

      id = R.id.rename_items_value;
      TextInputEditText renameItemsValue = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsValue == null) {
        break missingId;
      }

      return new DialogRenameItemsPatternBinding((RelativeLayout) rootView, renameItemsHint,
          renameItemsHolder, renameItemsLabel, renameItemsValue);
    }
    // Converts the id of the first missing child into its resource name so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
