/*
 * Wraps the view tree of the dialog_write_permission_otg layout, exposing its root LinearLayout,
 * an ImageView and a MyTextView as final fields. Callers either inflate the layout through an
 * inflate overload, and both overloads end in bind, or they pass an already inflated root straight
 * to bind. bind finds the two children by id and throws an exception naming the first one it
 * cannot find.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogWritePermissionOtgBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching for a child.
   */
  public final LinearLayout writePermissionsDialogOtgHolder;

  public final ImageView writePermissionsDialogOtgImage;

  public final MyTextView writePermissionsDialogOtgText;

  private DialogWritePermissionOtgBinding(LinearLayout rootView,
      LinearLayout writePermissionsDialogOtgHolder,
      ImageView writePermissionsDialogOtgImage,
      MyTextView writePermissionsDialogOtgText) {
    this.rootView = rootView;
    this.writePermissionsDialogOtgHolder = writePermissionsDialogOtgHolder;
    this.writePermissionsDialogOtgImage = writePermissionsDialogOtgImage;
    this.writePermissionsDialogOtgText = writePermissionsDialogOtgText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogWritePermissionOtgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWritePermissionOtgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater never attaches the view; the parent still
    // supplies the root's layout params, and addView below does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_write_permission_otg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWritePermissionOtgBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break leaves id set to the missing
    // view; if the image is found but the text is not, the message names
    // write_permissions_dialog_otg_text.
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout writePermissionsDialogOtgHolder = (LinearLayout) rootView;

      id = R.id.write_permissions_dialog_otg_image;
      ImageView writePermissionsDialogOtgImage = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (writePermissionsDialogOtgImage == null) {
        break missingId;
      }

      id = R.id.write_permissions_dialog_otg_text;
      MyTextView writePermissionsDialogOtgText = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (writePermissionsDialogOtgText == null) {
        break missingId;
      }

      return new DialogWritePermissionOtgBinding((LinearLayout) rootView,
          writePermissionsDialogOtgHolder, writePermissionsDialogOtgImage,
          writePermissionsDialogOtgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
