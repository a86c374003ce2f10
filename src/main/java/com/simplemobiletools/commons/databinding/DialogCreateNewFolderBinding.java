/*
 * Gives typed access to the create-new-folder dialog: a folder-name field, a folder-path field and
 * the MyTextInputLayout wrapping each, all inside a LinearLayout root. inflate creates the view
 * tree and delegates to bind. bind uses the root itself as the holder and finds the four other
 * views by ID. Construction only proceeds when all four are found, otherwise an exception reports
 * the first missing ID.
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

public final class DialogCreateNewFolderBinding implements ViewBinding {
  /**
   * Same object as dialogHolder. The layout's root LinearLayout serves as both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogHolder;

  @NonNull
  public final TextInputEditText folderName;

  @NonNull
  public final MyTextInputLayout folderNameHint;

  @NonNull
  public final TextInputEditText folderPath;

  @NonNull
  public final MyTextInputLayout folderPathHint;

  /**
   * Reachable only through bind, which guarantees every argument is non-null.
   */
  private DialogCreateNewFolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogHolder, @NonNull TextInputEditText folderName,
      @NonNull MyTextInputLayout folderNameHint, @NonNull TextInputEditText folderPath,
      @NonNull MyTextInputLayout folderPathHint) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.folderName = folderName;
    this.folderNameHint = folderNameHint;
    this.folderPath = folderPath;
    this.folderPathHint = folderPathHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, never attached by the inflater. The explicit
    // addView below does that, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNewFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Cast before any lookup and without touching id. A root of another type therefore fails
      // with ClassCastException before the missing-ID path is possible.
      LinearLayout dialogHolder = (LinearLayout) rootView;

      id = R.id.folder_name;
      // Each edit field is checked before its hint wrapper, so if both name views are absent the
      // message reports folder_name.
      TextInputEditText folderName = ViewBindings.findChildViewById(R.id.folder_name, rootView);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folder_name_hint;
      MyTextInputLayout folderNameHint = ViewBindings.findChildViewById(R.id.folder_name_hint, rootView);
      if (folderNameHint == null) {
        break missingId;
      }

      id = R.id.folder_path;
      TextInputEditText folderPath = ViewBindings.findChildViewById(R.id.folder_path, rootView);
      if (folderPath == null) {
        break missingId;
      }

      id = R.id.folder_path_hint;
      MyTextInputLayout folderPathHint = ViewBindings.findChildViewById(R.id.folder_path_hint, rootView);
      if (folderPathHint == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as dialogHolder, which is why both fields
      // refer to the same view.
      return new DialogCreateNewFolderBinding((LinearLayout) rootView, dialogHolder, folderName,
          folderNameHint, folderPath, folderPathHint);
    }
    // id still holds the ID of the lookup that returned null. For example, a layout without the
    // path hint wrapper yields a message ending in folder_path_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
