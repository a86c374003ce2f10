/*
 * Inflates or binds the bottom_editor_primary_actions layout and keeps typed references to its
 * ConstraintLayout root and three ImageView children. Both inflate overloads end in bind, which
 * casts the root first and then checks the children by id in a fixed order. A missing child ends
 * bind with a NullPointerException naming that id, and otherwise the immutable binding is
 * returned.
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

public final class BottomEditorPrimaryActionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Assigned from the root view in bind, so it is the same object as getRoot.
   */
  public final ConstraintLayout bottomEditorPrimaryActionsWrapper;

  public final ImageView bottomPrimaryCropRotate;

  public final ImageView bottomPrimaryDraw;

  public final ImageView bottomPrimaryFilter;

  private BottomEditorPrimaryActionsBinding(ConstraintLayout rootView,
      ConstraintLayout bottomEditorPrimaryActionsWrapper,
      ImageView bottomPrimaryCropRotate, ImageView bottomPrimaryDraw,
      ImageView bottomPrimaryFilter) {
    this.rootView = rootView;
    this.bottomEditorPrimaryActionsWrapper = bottomEditorPrimaryActionsWrapper;
    this.bottomPrimaryCropRotate = bottomPrimaryCropRotate;
    this.bottomPrimaryDraw = bottomPrimaryDraw;
    this.bottomPrimaryFilter = bottomPrimaryFilter;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomEditorPrimaryActionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomEditorPrimaryActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached afterwards only if asked. A true flag with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.bottom_editor_primary_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomEditorPrimaryActionsBinding bind(View rootView) {
    // Every required child must exist; the id of the first missing one is reported.
    int id;
    missingId: {
      // This cast comes before any id is assigned, so a non-ConstraintLayout root throws a
      // ClassCastException before any child is checked.
      ConstraintLayout bottomEditorPrimaryActionsWrapper = (ConstraintLayout) rootView;

      id = R.id.bottom_primary_crop_rotate;
      ImageView bottomPrimaryCropRotate = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomPrimaryCropRotate == null) {
        break missingId;
      }

      id = R.id.bottom_primary_draw;
      ImageView bottomPrimaryDraw = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomPrimaryDraw == null) {
        break missingId;
      }

      id = R.id.bottom_primary_filter;
      ImageView bottomPrimaryFilter = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomPrimaryFilter == null) {
        break missingId;
      }

      return new BottomEditorPrimaryActionsBinding((ConstraintLayout) rootView,
          bottomEditorPrimaryActionsWrapper, bottomPrimaryCropRotate, bottomPrimaryDraw,
          bottomPrimaryFilter);
    }
    // With bottom_primary_draw and bottom_primary_filter both absent, the reported name is
    // bottom_primary_draw, since id is reassigned only when the next check runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
