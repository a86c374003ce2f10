/*
 * Inflates or binds the bottom_editor_crop_rotate_actions layout and keeps typed references to its
 * ConstraintLayout root and five ImageView children. Both inflate overloads end in bind, which
 * looks the children up by id in a fixed order and either builds the binding or throws a
 * NullPointerException that names the first absent id. The fields are final, so callers read them
 * directly once inflate or bind returns.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class BottomEditorCropRotateActionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView bottomAspectRatio;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot return
   * the same object.
   */
  public final ConstraintLayout bottomEditorActionsWrapper;

  public final ImageView bottomFlipHorizontally;

  public final ImageView bottomFlipVertically;

  public final ImageView bottomResize;

  public final ImageView bottomRotate;

  private BottomEditorCropRotateActionsBinding(ConstraintLayout rootView,
      ImageView bottomAspectRatio, ConstraintLayout bottomEditorActionsWrapper,
      ImageView bottomFlipHorizontally, ImageView bottomFlipVertically,
      ImageView bottomResize, ImageView bottomRotate) {
    this.rootView = rootView;
    this.bottomAspectRatio = bottomAspectRatio;
    this.bottomEditorActionsWrapper = bottomEditorActionsWrapper;
    this.bottomFlipHorizontally = bottomFlipHorizontally;
    this.bottomFlipVertically = bottomFlipVertically;
    this.bottomResize = bottomResize;
    this.bottomRotate = bottomRotate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomEditorCropRotateActionsBinding inflate(LayoutInflater inflater) {
    // A null parent with false inflates the layout without parent layout parameters and leaves it
    // detached, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static BottomEditorCropRotateActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root rather
    // than the parent, and attaching is done by addView below. With attachToParent true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_editor_crop_rotate_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomEditorCropRotateActionsBinding bind(View rootView) {
    // Every required child must exist; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.bottom_aspect_ratio;
      ImageView bottomAspectRatio = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomAspectRatio == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, not with the
      // missing-view exception.
      ConstraintLayout bottomEditorActionsWrapper = (ConstraintLayout) rootView;

      id = R.id.bottom_flip_horizontally;
      ImageView bottomFlipHorizontally = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomFlipHorizontally == null) {
        break missingId;
      }

      id = R.id.bottom_flip_vertically;
      ImageView bottomFlipVertically = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomFlipVertically == null) {
        break missingId;
      }

      id = R.id.bottom_resize;
      ImageView bottomResize = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomResize == null) {
        break missingId;
      }

      id = R.id.bottom_rotate;
      ImageView bottomRotate = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomRotate == null) {
        break missingId;
      }

      return new BottomEditorCropRotateActionsBinding((ConstraintLayout) rootView,
          bottomAspectRatio, bottomEditorActionsWrapper, bottomFlipHorizontally,
          bottomFlipVertically, bottomResize, bottomRotate);
    }
    // Reached only through break, with id holding the last id assigned. If both
    // bottom_flip_vertically and bottom_rotate are absent, the message names
    // bottom_flip_vertically because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
