/*
 * Binds the dialog_confirm_delete_folder layout, whose root is a RelativeLayout, to two text views
 * plus the root. bind reuses the root as the holder, then looks up message and message_warning in
 * that order. It throws with the missing id's resource name if either is absent.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindingutils.ViewBindings;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DialogConfirmDeleteFolderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  public final RelativeLayout dialogConfirmDeleteFolderHolder;

  public final MyTextView message;

  public final TextView messageWarning;

  private DialogConfirmDeleteFolderBinding(RelativeLayout rootView,
      RelativeLayout dialogConfirmDeleteFolderHolder, MyTextView message,
      TextView messageWarning) {
    this.rootView = rootView;
    this.dialogConfirmDeleteFolderHolder = dialogConfirmDeleteFolderHolder;
    this.message = message;
    this.messageWarning = messageWarning;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogConfirmDeleteFolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogConfirmDeleteFolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm_delete_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogConfirmDeleteFolderBinding bind(View rootView) {
    // Declared outside the block so the error path can read the id of the view last looked up.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before either text view is checked.
      RelativeLayout dialogConfirmDeleteFolderHolder = (RelativeLayout) rootView;

      id = R.id.message;
      MyTextView message = ViewBindings.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_warning;
      TextView messageWarning = ViewBindings.findChildViewById(id, rootView);
      if (messageWarning == null) {
        break missingId;
      }

      return new DialogConfirmDeleteFolderBinding((RelativeLayout) rootView,
          dialogConfirmDeleteFolderHolder, message, messageWarning);
    }
    // For example, if message_warning is missing, message is found first and id is left on
    // R.id.message_warning, whose resource name ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
