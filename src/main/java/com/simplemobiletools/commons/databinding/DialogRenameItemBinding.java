/*
 * Wraps the dialog_rename_item layout in one object with typed fields for its two text-entry
 * fields and their two MyTextInputLayout wrappers under a LinearLayout root. inflate creates the
 * layout, and bind looks up the four children by id and casts the root, in a fixed order. A
 * binding is returned only when every lookup succeeds, and otherwise the first missing id is
 * thrown. The name and extension each have an edit field and a hint layout, which stay separate
 * fields.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogRenameItemBinding implements ViewBinding {
  /**
   * This is the same object as renameItemHolder, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The extension's edit field and its hint layout are separate views with separate ids, so either
   * can be missing on its own.
   */
  @NonNull
  public final TextInputEditText renameItemExtension;

  @NonNull
  public final MyTextInputLayout renameItemExtensionHint;

  @NonNull
  public final LinearLayout renameItemHolder;

  @NonNull
  public final TextInputEditText renameItemName;

  @NonNull
  public final MyTextInputLayout renameItemTitleHint;

  private DialogRenameItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText renameItemExtension,
      @NonNull MyTextInputLayout renameItemExtensionHint, @NonNull LinearLayout renameItemHolder,
      @NonNull TextInputEditText renameItemName,
      @NonNull MyTextInputLayout renameItemTitleHint) {
    this.rootView = rootView;
    this.renameItemExtension = renameItemExtension;
    this.renameItemExtensionHint = renameItemExtensionHint;
    this.renameItemHolder = renameItemHolder;
    this.renameItemName = renameItemName;
    this.renameItemTitleHint = renameItemTitleHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout parameters here; the addView below attaches, and it throws when
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_rename_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is rename_item_extension, rename_item_extension_hint, the root cast,
    // rename_item_name, rename_item_title_hint. For example, with both name views missing the
    // error names rename_item_name.
    missingId: {
      id = R.id.rename_item_extension;
      TextInputEditText renameItemExtension = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (renameItemExtension == null) {
        break missingId;
      }

      id = R.id.rename_item_extension_hint;
      MyTextInputLayout renameItemExtensionHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (renameItemExtensionHint == null) {
        break missingId;
      }

      // The cast runs only after both extension views are found, so a root that is not a
      // LinearLayout throws ClassCastException only at that point.
      LinearLayout renameItemHolder = (LinearLayout) rootView;

      id = R.id.rename_item_name;
      TextInputEditText renameItemName = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (renameItemName == null) {
        break missingId;
      }

      // The title hint is checked last, so it is reported only when every other child was found.
      id = R.id.rename_item_title_hint;
      MyTextInputLayout renameItemTitleHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (renameItemTitleHint == null) {
        break missingId;
      }

      return new DialogRenameItemBinding((LinearLayout) rootView, renameItemExtension,
          renameItemExtensionHint, renameItemHolder, renameItemName, renameItemTitleHint);
    }
    // The exception carries the full resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
