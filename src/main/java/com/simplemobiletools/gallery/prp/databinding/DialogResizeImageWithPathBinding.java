/*
 * Binds R.layout.dialog_resize_image_with_path, rooted at a RelativeLayout, to typed references.
 * These are folder, filename and extension text inputs with their input layouts, plus width and
 * height inputs, their input layouts and a colon text view. A caller reaches it through either
 * inflate overload, which inflates and optionally attaches the layout before handing it to bind,
 * or by calling bind on an existing view. bind looks up eleven views by id in a fixed order, takes
 * the root itself as resizeImageWithPathHolder, and passes everything to the private constructor.
 * Any null lookup ends in a NullPointerException naming that id, so no instance holds a null view.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogResizeImageWithPathBinding implements ViewBinding {
  /**
   * Root view for getRoot; resizeImageWithPathHolder references the same object.
   */
  private final RelativeLayout rootView;

  public final MyTextInputLayout extensionHint;

  public final TextInputEditText extensionValue;

  public final MyTextInputLayout filenameHint;

  public final TextInputEditText filenameValue;

  public final TextInputEditText folder;

  public final MyTextInputLayout folderHint;

  /**
   * The colon, width and height ids share their names with the ones in dialog_resize_image.
   * Android gives one R.id constant per name, so both bindings use the same constants, and each
   * looks them up in the root passed to its own bind.
   */
  public final MyTextView resizeImageColon;

  public final TextInputEditText resizeImageHeight;

  public final MyTextInputLayout resizeImageHeightHint;

  public final TextInputEditText resizeImageWidth;

  public final MyTextInputLayout resizeImageWidthHint;

  public final RelativeLayout resizeImageWithPathHolder;

  /**
   * Private; bind is the only caller and passes the root twice, as rootView and as
   * resizeImageWithPathHolder.
   */
  private DialogResizeImageWithPathBinding(RelativeLayout rootView,
      MyTextInputLayout extensionHint, TextInputEditText extensionValue,
      MyTextInputLayout filenameHint, TextInputEditText filenameValue,
      TextInputEditText folder, MyTextInputLayout folderHint,
      MyTextView resizeImageColon, TextInputEditText resizeImageHeight,
      MyTextInputLayout resizeImageHeightHint, TextInputEditText resizeImageWidth,
      MyTextInputLayout resizeImageWidthHint,
      RelativeLayout resizeImageWithPathHolder) {
    this.rootView = rootView;
    this.extensionHint = extensionHint;
    this.extensionValue = extensionValue;
    this.filenameHint = filenameHint;
    this.filenameValue = filenameValue;
    this.folder = folder;
    this.folderHint = folderHint;
    this.resizeImageColon = resizeImageColon;
    this.resizeImageHeight = resizeImageHeight;
    this.resizeImageHeightHint = resizeImageHeightHint;
    this.resizeImageWidth = resizeImageWidth;
    this.resizeImageWidthHint = resizeImageWidthHint;
    this.resizeImageWithPathHolder = resizeImageWithPathHolder;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout so callers need no cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogResizeImageWithPathBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResizeImageWithPathBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; attaching happens separately
    // below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_resize_image_with_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogResizeImageWithPathBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // A break out of this block skips the return and leaves id at the failing lookup. Example: if
    // extension_hint and extension_value are found but filename_hint is not, id is
    // R.id.filename_hint when the break happens, and the message names it.
    missingId: {
      id = R.id.extension_hint;
      MyTextInputLayout extensionHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (extensionHint == null) {
        break missingId;
      }

      id = R.id.extension_value;
      TextInputEditText extensionValue = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (extensionValue == null) {
        break missingId;
      }

      id = R.id.filename_hint;
      MyTextInputLayout filenameHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (filenameHint == null) {
        break missingId;
      }

      id = R.id.filename_value;
      TextInputEditText filenameValue = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (filenameValue == null) {
        break missingId;
      }

      id = R.id.folder;
      TextInputEditText folder = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (folder == null) {
        break missingId;
      }

      id = R.id.folder_hint;
      MyTextInputLayout folderHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (folderHint == null) {
        break missingId;
      }

      id = R.id.resize_image_colon;
      MyTextView resizeImageColon = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (resizeImageColon == null) {
        break missingId;
      }

      id = R.id.resize_image_height;
      TextInputEditText resizeImageHeight = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (resizeImageHeight == null) {
        break missingId;
      }

      id = R.id.resize_image_height_hint;
      MyTextInputLayout resizeImageHeightHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (resizeImageHeightHint == null) {
        break missingId;
      }

      id = R.id.resize_image_width;
      TextInputEditText resizeImageWidth = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (resizeImageWidth == null) {
        break missingId;
      }

      id = R.id.resize_image_width_hint;
      MyTextInputLayout resizeImageWidthHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (resizeImageWidthHint == null) {
        break missingId;
      }

      // Taken only after all eleven lookups succeed, so a root that is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error.
      RelativeLayout resizeImageWithPathHolder = (RelativeLayout) rootView;

      return new DialogResizeImageWithPathBinding((RelativeLayout) rootView, extensionHint,
          extensionValue, filenameHint, filenameValue, folder, folderHint, resizeImageColon,
          resizeImageHeight, resizeImageHeightHint, resizeImageWidth, resizeImageWidthHint,
          resizeImageWithPathHolder);
    }
    // getResourceName turns the failed id into its full resource name for the message; for an id
    // these resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
