/*
 * Exposes the views of the rename-items dialog layout as typed fields: a hint wrapper, a text
 * input, and append and prepend radio buttons inside a radio group. Both inflate overloads inflate
 * the dialog_rename_items layout and then call bind, which can also be used directly on a view
 * that is already inflated. bind looks up each required child by id in a fixed order. It stops at
 * the first one it cannot find and throws an exception naming that id. The root RelativeLayout is
 * stored twice, as rootView and as renameItemsHolder, so both fields refer to one view object.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogRenameItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTextInputLayout renameItemsHint;

  @NonNull
  public final RelativeLayout renameItemsHolder;

  @NonNull
  public final MyCompatRadioButton renameItemsRadioAppend;

  @NonNull
  public final RadioGroup renameItemsRadioGroup;

  @NonNull
  public final MyCompatRadioButton renameItemsRadioPrepend;

  @NonNull
  public final TextInputEditText renameItemsValue;

  /**
   * Private, so every instance comes from bind, which has already checked that each looked-up
   * child is non-null before calling it.
   */
  private DialogRenameItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTextInputLayout renameItemsHint, @NonNull RelativeLayout renameItemsHolder,
      @NonNull MyCompatRadioButton renameItemsRadioAppend,
      @NonNull RadioGroup renameItemsRadioGroup,
      @NonNull MyCompatRadioButton renameItemsRadioPrepend,
      @NonNull TextInputEditText renameItemsValue) {
    this.rootView = rootView;
    this.renameItemsHint = renameItemsHint;
    this.renameItemsHolder = renameItemsHolder;
    this.renameItemsRadioAppend = renameItemsRadioAppend;
    this.renameItemsRadioGroup = renameItemsRadioGroup;
    this.renameItemsRadioPrepend = renameItemsRadioPrepend;
    this.renameItemsValue = renameItemsValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only lets the root's layout params
    // be resolved, and attaching happens through the explicit addView below. When attachToParent
    // is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_rename_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw after it. id still holds the id being looked up, so the message names the first
    // missing view in the order hint, append, group, prepend, value.
    missingId: {
      id = R.id.rename_items_hint;
      MyTextInputLayout renameItemsHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsHint == null) {
        break missingId;
      }

      // The holder is the root itself rather than a child, so it needs no lookup or null check. A
      // root that is not a RelativeLayout fails here with ClassCastException instead of the
      // missing-view exception.
      RelativeLayout renameItemsHolder = (RelativeLayout) rootView;

      id = R.id.rename_items_radio_append;
      MyCompatRadioButton renameItemsRadioAppend = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsRadioAppend == null) {
        break missingId;
      }

      id = R.id.rename_items_radio_group;
      RadioGroup renameItemsRadioGroup = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsRadioGroup == null) {
        break missingId;
      }

      id = R.id.rename_items_radio_prepend;
      MyCompatRadioButton renameItemsRadioPrepend = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsRadioPrepend == null) {
        break missingId;
      }

      id = R.id.rename_items_value;
      TextInputEditText renameItemsValue = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsValue == null) {
        break missingId;
      }

      return new DialogRenameItemsBinding((RelativeLayout) rootView, renameItemsHint,
          renameItemsHolder, renameItemsRadioAppend, renameItemsRadioGroup,
          renameItemsRadioPrepend, renameItemsValue);
    }
    // Only reached through a break. getResourceName turns the numeric id of the missing view back
    // into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
