/*
 * Inflates or binds the bottom_editor_draw_actions layout and keeps typed references to its
 * ConstraintLayout root, three ImageView children and a MySeekBar. Both inflate overloads end in
 * bind, which checks the four children by id in declaration order and then casts the root. A
 * missing child stops the lookups with a NullPointerException naming its id, and an instance is
 * built only when all four are present.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.commons.views.MySeekBar;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class BottomEditorDrawActionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView bottomDrawColor;

  public final ImageView bottomDrawColorClickable;

  public final ImageView bottomDrawUndo;

  public final MySeekBar bottomDrawWidth;

  /**
   * Holds the root view itself, not a separate child, so it is the same object that getRoot
   * returns.
   */
  public final ConstraintLayout bottomEditorDrawActionsWrapper;

  private BottomEditorDrawActionsBinding(ConstraintLayout rootView,
      ImageView bottomDrawColor, ImageView bottomDrawColorClickable,
      ImageView bottomDrawUndo, MySeekBar bottomDrawWidth,
      ConstraintLayout bottomEditorDrawActionsWrapper) {
    this.rootView = rootView;
    this.bottomDrawColor = bottomDrawColor;
    this.bottomDrawColorClickable = bottomDrawColorClickable;
    this.bottomDrawUndo = bottomDrawUndo;
    this.bottomDrawWidth = bottomDrawWidth;
    this.bottomEditorDrawActionsWrapper = bottomEditorDrawActionsWrapper;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomEditorDrawActionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomEditorDrawActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, addView attaches the root,
    // and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_editor_draw_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomEditorDrawActionsBinding bind(View rootView) {
    // Every required child must exist; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.bottom_draw_color;
      ImageView bottomDrawColor = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomDrawColor == null) {
        break missingId;
      }

      id = R.id.bottom_draw_color_clickable;
      ImageView bottomDrawColorClickable = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomDrawColorClickable == null) {
        break missingId;
      }

      id = R.id.bottom_draw_undo;
      ImageView bottomDrawUndo = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomDrawUndo == null) {
        break missingId;
      }

      id = R.id.bottom_draw_width;
      // Any view found under this id that is not a MySeekBar throws a ClassCastException here, not
      // the missing-view exception.
      MySeekBar bottomDrawWidth = (MySeekBar) ViewBindings.findChildViewById(id, rootView);
      if (bottomDrawWidth == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // root of the wrong type.
      ConstraintLayout bottomEditorDrawActionsWrapper = (ConstraintLayout) rootView;

      return new BottomEditorDrawActionsBinding((ConstraintLayout) rootView, bottomDrawColor,
          bottomDrawColorClickable, bottomDrawUndo, bottomDrawWidth, bottomEditorDrawActionsWrapper);
    }
    // id still holds the value that failed, for example bottom_draw_undo when that child and
    // bottom_draw_width are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
