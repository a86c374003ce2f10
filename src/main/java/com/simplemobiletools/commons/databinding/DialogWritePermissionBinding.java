/*
 * Exposes the views of the write-permission dialog as typed fields: two image views and two text
 * views, one pair of each named with an Sd suffix, under a LinearLayout root. The inflate
 * overloads inflate dialog_write_permission and call bind, which also works on views inflated
 * elsewhere. bind first casts the root to serve as the holder. It then looks up image, image Sd,
 * text and text Sd in that order and throws naming the first one missing.
 * writePermissionsDialogHolder and rootView refer to the same LinearLayout.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogWritePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout writePermissionsDialogHolder;

  @NonNull
  public final ImageView writePermissionsDialogImage;

  @NonNull
  public final ImageView writePermissionsDialogImageSd;

  @NonNull
  public final MyTextView writePermissionsDialogText;

  @NonNull
  public final MyTextView writePermissionsDialogTextSd;

  /**
   * Private, so instances exist only after bind has found all four child views.
   */
  private DialogWritePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout writePermissionsDialogHolder,
      @NonNull ImageView writePermissionsDialogImage,
      @NonNull ImageView writePermissionsDialogImageSd,
      @NonNull MyTextView writePermissionsDialogText,
      @NonNull MyTextView writePermissionsDialogTextSd) {
    this.rootView = rootView;
    this.writePermissionsDialogHolder = writePermissionsDialogHolder;
    this.writePermissionsDialogImage = writePermissionsDialogImage;
    this.writePermissionsDialogImageSd = writePermissionsDialogImageSd;
    this.writePermissionsDialogText = writePermissionsDialogText;
    this.writePermissionsDialogTextSd = writePermissionsDialogTextSd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWritePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWritePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, and addView attaches instead. A true flag
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_write_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWritePermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw after this block, with id left at the failing view's
    // id. If both Sd views were absent, only R.id.write_permissions_dialog_image_sd would be
    // reported, because the check stops at the first miss.
    missingId: {
      // The holder is the root cast to LinearLayout, done before any id is assigned. A root of the
      // wrong type throws ClassCastException here, and no break can happen before id is set.
      LinearLayout writePermissionsDialogHolder = (LinearLayout) rootView;

      id = R.id.write_permissions_dialog_image;
      ImageView writePermissionsDialogImage = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (writePermissionsDialogImage == null) {
        break missingId;
      }

      id = R.id.write_permissions_dialog_image_sd;
      ImageView writePermissionsDialogImageSd = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (writePermissionsDialogImageSd == null) {
        break missingId;
      }

      id = R.id.write_permissions_dialog_text;
      MyTextView writePermissionsDialogText = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (writePermissionsDialogText == null) {
        break missingId;
      }

      id = R.id.write_permissions_dialog_text_sd;
      MyTextView writePermissionsDialogTextSd = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (writePermissionsDialogTextSd == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root is passed twice, as rootView and as
      // the holder.
      return new DialogWritePermissionBinding((LinearLayout) rootView,
          writePermissionsDialogHolder, writePermissionsDialogImage, writePermissionsDialogImageSd,
          writePermissionsDialogText, writePermissionsDialogTextSd);
    }
    // Resolves the missing view's numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
