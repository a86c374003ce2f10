/*
 * Binds R.layout.dialog_resize_image, rooted at a RelativeLayout, to typed references for a
 * checkbox, a text view, two text inputs and their two input layouts. Either inflate overload
 * leads into bind, which looks up each view by id in order and passes all of them to the private
 * constructor. On the first missing id it throws a NullPointerException naming that id instead of
 * returning a partial binding. resizeImageHolder is not a lookup but the root itself.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogResizeImageBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; the same object is stored in resizeImageHolder.
   */
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.keep_aspect_ratio. This and every other public field is non-null whenever an
   * instance exists, since bind throws before constructing if any lookup is null.
   */
  public final MyAppCompatCheckbox keepAspectRatio;

  public final MyTextView resizeImageColon;

  public final TextInputEditText resizeImageHeight;

  public final MyTextInputLayout resizeImageHeightHint;

  public final RelativeLayout resizeImageHolder;

  public final TextInputEditText resizeImageWidth;

  public final MyTextInputLayout resizeImageWidthHint;

  private DialogResizeImageBinding(RelativeLayout rootView,
      MyAppCompatCheckbox keepAspectRatio, MyTextView resizeImageColon,
      TextInputEditText resizeImageHeight,
      MyTextInputLayout resizeImageHeightHint, RelativeLayout resizeImageHolder,
      TextInputEditText resizeImageWidth,
      MyTextInputLayout resizeImageWidthHint) {
    this.rootView = rootView;
    this.keepAspectRatio = keepAspectRatio;
    this.resizeImageColon = resizeImageColon;
    this.resizeImageHeight = resizeImageHeight;
    this.resizeImageHeightHint = resizeImageHeightHint;
    this.resizeImageHolder = resizeImageHolder;
    this.resizeImageWidth = resizeImageWidth;
    this.resizeImageWidthHint = resizeImageWidthHint;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogResizeImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResizeImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind needs,
    // then attaches it to parent only when asked. parent must be non-null if attachToParent is
    // true, and a bind failure leaves the view attached.
    View root = inflater.inflate(R.layout.dialog_resize_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogResizeImageBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.keep_aspect_ratio;
      MyAppCompatCheckbox keepAspectRatio = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (keepAspectRatio == null) {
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

      // This cast sits between lookups. Once the first four lookups succeed, a root that is not a
      // RelativeLayout throws ClassCastException here, before the width views are checked, instead
      // of the missing-view error.
      RelativeLayout resizeImageHolder = (RelativeLayout) rootView;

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

      return new DialogResizeImageBinding((RelativeLayout) rootView, keepAspectRatio,
          resizeImageColon, resizeImageHeight, resizeImageHeightHint, resizeImageHolder,
          resizeImageWidth, resizeImageWidthHint);
    }
    // id still holds the lookup that came back null, so the message names the first missing view
    // in lookup order; for an id unknown to the resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
