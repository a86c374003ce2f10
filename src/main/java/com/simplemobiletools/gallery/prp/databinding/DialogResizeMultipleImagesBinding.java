/*
 * Binds R.layout.dialog_resize_multiple_images, rooted at a ConstraintLayout, to typed references
 * for a text input, its input layout and a linear progress indicator. An inflate overload inflates
 * the layout, attaches it to a parent if asked, and hands it to bind. bind looks up the three
 * views by id and constructs the binding only when all are found. A missing view makes bind throw
 * a NullPointerException naming the first missing id; a root that is not a ConstraintLayout throws
 * ClassCastException once all three lookups have succeeded.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogResizeMultipleImagesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditText resizeFactorEditText;

  public final MyTextInputLayout resizeFactorInputLayout;

  /**
   * Bound to R.id.resize_progress and, like the other public fields, non-null in any constructed
   * binding.
   */
  public final LinearProgressIndicator resizeProgress;

  private DialogResizeMultipleImagesBinding(ConstraintLayout rootView,
      TextInputEditText resizeFactorEditText,
      MyTextInputLayout resizeFactorInputLayout,
      LinearProgressIndicator resizeProgress) {
    this.rootView = rootView;
    this.resizeFactorEditText = resizeFactorEditText;
    this.resizeFactorInputLayout = resizeFactorInputLayout;
    this.resizeProgress = resizeProgress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogResizeMultipleImagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResizeMultipleImagesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind needs. parent must
    // be non-null when attachToParent is true, and the view stays attached even if bind then
    // throws.
    View root = inflater.inflate(R.layout.dialog_resize_multiple_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogResizeMultipleImagesBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.resize_factor_edit_text;
      TextInputEditText resizeFactorEditText = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (resizeFactorEditText == null) {
        break missingId;
      }

      id = R.id.resize_factor_input_layout;
      MyTextInputLayout resizeFactorInputLayout = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (resizeFactorInputLayout == null) {
        break missingId;
      }

      id = R.id.resize_progress;
      LinearProgressIndicator resizeProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(id, rootView);
      if (resizeProgress == null) {
        break missingId;
      }

      // The root is cast only here, after the three lookups, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new DialogResizeMultipleImagesBinding((ConstraintLayout) rootView,
          resizeFactorEditText, resizeFactorInputLayout, resizeProgress);
    }
    // id holds the lookup that returned null; getResourceName resolves it for the message, or
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
