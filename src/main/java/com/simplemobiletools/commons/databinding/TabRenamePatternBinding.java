/*
 * Binds the tab_rename_pattern layout to a RenamePatternTab root holding a text input layout, a
 * label and an edit text. inflate builds the tree and passes its root to bind. bind looks up the
 * three children in order and returns a binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.commons.views.RenamePatternTab;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TabRenamePatternBinding implements ViewBinding {
  @NonNull
  private final RenamePatternTab rootView;

  @NonNull
  public final MyTextInputLayout renameItemsHint;

  /**
   * Same object as rootView, stored under the holder name.
   */
  @NonNull
  public final RenamePatternTab renameItemsHolder;

  @NonNull
  public final MyTextView renameItemsLabel;

  @NonNull
  public final TextInputEditText renameItemsValue;

  private TabRenamePatternBinding(@NonNull RenamePatternTab rootView,
      @NonNull MyTextInputLayout renameItemsHint, @NonNull RenamePatternTab renameItemsHolder,
      @NonNull MyTextView renameItemsLabel, @NonNull TextInputEditText renameItemsValue) {
    this.rootView = rootView;
    this.renameItemsHint = renameItemsHint;
    this.renameItemsHolder = renameItemsHolder;
    this.renameItemsLabel = renameItemsLabel;
    this.renameItemsValue = renameItemsValue;
  }

  @Override
  @NonNull
  public RenamePatternTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRenamePatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static TabRenamePatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root is the inflated layout root and never parent; the
    // manual addView does the attaching instead.
    View root = inflater.inflate(R.layout.tab_rename_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabRenamePatternBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The hint is searched first, so if it is absent the failure names rename_items_hint even
      // when the value field is absent as well.
      id = R.id.rename_items_hint;
      MyTextInputLayout renameItemsHint =
          (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsHint == null) {
        break missingId;
      }

      // The root is cast only after the hint lookup succeeds; a missing hint ends in
      // NullPointerException before the root's type is checked.
      RenamePatternTab renameItemsHolder = (RenamePatternTab) rootView;

      id = R.id.rename_items_label;
      MyTextView renameItemsLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsLabel == null) {
        break missingId;
      }

      id = R.id.rename_items_value;
      TextInputEditText renameItemsValue =
          (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (renameItemsValue == null) {
        break missingId;
      }

      return new TabRenamePatternBinding((RenamePatternTab) rootView, renameItemsHint,
          renameItemsHolder, renameItemsLabel, renameItemsValue);
    }
    // The resource name is looked up only on failure, turning the int held in id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
