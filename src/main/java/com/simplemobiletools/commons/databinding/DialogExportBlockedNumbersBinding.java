/*
 * Binds the views of the blocked-number export dialog layout to typed fields, so callers reach the
 * filename field, folder text, folder label, hint layout and inner holder without repeated
 * lookups. A caller either calls inflate, which inflates the layout and passes its root to bind,
 * or calls bind directly on a root it already has. Bind looks up five required children by id in a
 * fixed order and reuses the root itself as the wrapper. It then either builds the binding or
 * throws a NullPointerException that names the first id it could not find.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one reference per view. Every field is final and set once by the private constructor, so a
 * binding always describes the single view tree it was built from.
 */
public final class DialogExportBlockedNumbersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText exportBlockedNumbersFilename;

  @NonNull
  public final MyTextView exportBlockedNumbersFolder;

  @NonNull
  public final MyTextView exportBlockedNumbersFolderLabel;

  @NonNull
  public final MyTextInputLayout exportBlockedNumbersHint;

  @NonNull
  public final LinearLayout exportBlockedNumbersHolder;

  /**
   * Refers to the same ScrollView object as rootView, because bind takes it from the root rather
   * than looking it up as a child.
   */
  @NonNull
  public final ScrollView exportBlockedNumbersWrapper;

  private DialogExportBlockedNumbersBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText exportBlockedNumbersFilename,
      @NonNull MyTextView exportBlockedNumbersFolder,
      @NonNull MyTextView exportBlockedNumbersFolderLabel,
      @NonNull MyTextInputLayout exportBlockedNumbersHint,
      @NonNull LinearLayout exportBlockedNumbersHolder,
      @NonNull ScrollView exportBlockedNumbersWrapper) {
    this.rootView = rootView;
    this.exportBlockedNumbersFilename = exportBlockedNumbersFilename;
    this.exportBlockedNumbersFolder = exportBlockedNumbersFolder;
    this.exportBlockedNumbersFolderLabel = exportBlockedNumbersFolderLabel;
    this.exportBlockedNumbersHint = exportBlockedNumbersHint;
    this.exportBlockedNumbersHolder = exportBlockedNumbersHolder;
    this.exportBlockedNumbersWrapper = exportBlockedNumbersWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBlockedNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent the layout gets no parent layout parameters and is
    // added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBlockedNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only for layout parameters and return the
    // layout's own root, which bind needs; passing true would return parent instead. Attaching is
    // done by hand below, so attachToParent true with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.dialog_export_blocked_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBlockedNumbersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is declared outside the labeled block so it still holds the failed lookup's id after any
    // break. For example, if only the folder label is absent, id equals
    // R.id.export_blocked_numbers_folder_label when control reaches the throw.
    missingId: {
      id = R.id.export_blocked_numbers_filename;
      TextInputEditText exportBlockedNumbersFilename = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (exportBlockedNumbersFilename == null) {
        break missingId;
      }

      id = R.id.export_blocked_numbers_folder;
      MyTextView exportBlockedNumbersFolder = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (exportBlockedNumbersFolder == null) {
        break missingId;
      }

      id = R.id.export_blocked_numbers_folder_label;
      MyTextView exportBlockedNumbersFolderLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (exportBlockedNumbersFolderLabel == null) {
        break missingId;
      }

      id = R.id.export_blocked_numbers_hint;
      MyTextInputLayout exportBlockedNumbersHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (exportBlockedNumbersHint == null) {
        break missingId;
      }

      id = R.id.export_blocked_numbers_holder;
      LinearLayout exportBlockedNumbersHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (exportBlockedNumbersHolder == null) {
        break missingId;
      }

      // No lookup is needed because the wrapper is the root itself; the cast throws a
      // ClassCastException if bind is given a root that is not a ScrollView.
      ScrollView exportBlockedNumbersWrapper = (ScrollView) rootView;

      return new DialogExportBlockedNumbersBinding((ScrollView) rootView,
          exportBlockedNumbersFilename, exportBlockedNumbersFolder,
          exportBlockedNumbersFolderLabel, exportBlockedNumbersHint, exportBlockedNumbersHolder,
          exportBlockedNumbersWrapper);
    }
    // Reached only through a break. It turns the failing numeric id into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
