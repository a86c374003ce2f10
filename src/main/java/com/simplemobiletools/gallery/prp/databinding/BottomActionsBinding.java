/*
 * Gives typed references to the fifteen action icons of the bottom_actions layout and to its
 * ConstraintLayout root. inflate creates the layout, optionally adds it to a parent, and passes
 * the root to bind. bind casts the root first, then looks up each icon by id in a fixed sequence
 * and calls the private constructor only when all are found, so no public field of an instance is
 * null. The first missing icon stops the sequence and is named in the thrown exception.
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

public final class BottomActionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as bottomActionsWrapper.
   */
  private final ConstraintLayout rootView;

  /**
   * Set from the root view itself in bind, so no id lookup backs it.
   */
  public final ConstraintLayout bottomActionsWrapper;

  public final ImageView bottomChangeOrientation;

  public final ImageView bottomCopy;

  public final ImageView bottomDelete;

  public final ImageView bottomEdit;

  public final ImageView bottomFavorite;

  public final ImageView bottomMove;

  public final ImageView bottomProperties;

  public final ImageView bottomRename;

  public final ImageView bottomResize;

  public final ImageView bottomRotate;

  public final ImageView bottomSetAs;

  public final ImageView bottomShare;

  public final ImageView bottomShowOnMap;

  public final ImageView bottomSlideshow;

  public final ImageView bottomToggleFileVisibility;

  /**
   * Private, so only bind, after every lookup succeeded, can create an instance; the arguments are
   * stored as given.
   */
  private BottomActionsBinding(ConstraintLayout rootView, ConstraintLayout bottomActionsWrapper,
      ImageView bottomChangeOrientation, ImageView bottomCopy,
      ImageView bottomDelete, ImageView bottomEdit,
      ImageView bottomFavorite, ImageView bottomMove,
      ImageView bottomProperties, ImageView bottomRename,
      ImageView bottomResize, ImageView bottomRotate,
      ImageView bottomSetAs, ImageView bottomShare,
      ImageView bottomShowOnMap, ImageView bottomSlideshow,
      ImageView bottomToggleFileVisibility) {
    this.rootView = rootView;
    this.bottomActionsWrapper = bottomActionsWrapper;
    this.bottomChangeOrientation = bottomChangeOrientation;
    this.bottomCopy = bottomCopy;
    this.bottomDelete = bottomDelete;
    this.bottomEdit = bottomEdit;
    this.bottomFavorite = bottomFavorite;
    this.bottomMove = bottomMove;
    this.bottomProperties = bottomProperties;
    this.bottomRename = bottomRename;
    this.bottomResize = bottomResize;
    this.bottomRotate = bottomRotate;
    this.bottomSetAs = bottomSetAs;
    this.bottomShare = bottomShare;
    this.bottomShowOnMap = bottomShowOnMap;
    this.bottomSlideshow = bottomSlideshow;
    this.bottomToggleFileVisibility = bottomToggleFileVisibility;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  public static BottomActionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's top view, not the parent; parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.bottom_actions, parent, false);
    // The manual add requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen lookups run in the order below; if bottom_copy and bottom_slideshow were both missing,
   * the message would name bottom_copy, the earlier of the two.
   */
  public static BottomActionsBinding bind(View rootView) {
    // Each missing required child view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a ConstraintLayout fails
      // with ClassCastException before any lookup.
      ConstraintLayout bottomActionsWrapper = (ConstraintLayout) rootView;

      id = R.id.bottom_change_orientation;
      // The cast to ImageView accepts any subclass; a view with this id of an unrelated class
      // throws ClassCastException instead of the missing-view message.
      ImageView bottomChangeOrientation = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomChangeOrientation == null) {
        break missingId;
      }

      id = R.id.bottom_copy;
      ImageView bottomCopy = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomCopy == null) {
        break missingId;
      }

      id = R.id.bottom_delete;
      ImageView bottomDelete = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomDelete == null) {
        break missingId;
      }

      id = R.id.bottom_edit;
      ImageView bottomEdit = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomEdit == null) {
        break missingId;
      }

      id = R.id.bottom_favorite;
      ImageView bottomFavorite = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomFavorite == null) {
        break missingId;
      }

      id = R.id.bottom_move;
      ImageView bottomMove = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomMove == null) {
        break missingId;
      }

      id = R.id.bottom_properties;
      ImageView bottomProperties = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomProperties == null) {
        break missingId;
      }

      id = R.id.bottom_rename;
      ImageView bottomRename = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomRename == null) {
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

      id = R.id.bottom_set_as;
      ImageView bottomSetAs = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomSetAs == null) {
        break missingId;
      }

      id = R.id.bottom_share;
      ImageView bottomShare = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomShare == null) {
        break missingId;
      }

      id = R.id.bottom_show_on_map;
      ImageView bottomShowOnMap = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomShowOnMap == null) {
        break missingId;
      }

      id = R.id.bottom_slideshow;
      ImageView bottomSlideshow = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomSlideshow == null) {
        break missingId;
      }

      id = R.id.bottom_toggle_file_visibility;
      ImageView bottomToggleFileVisibility = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomToggleFileVisibility == null) {
        break missingId;
      }

      // Reached only when all fifteen icons were found; the root is passed twice, as root and as
      // wrapper.
      return new BottomActionsBinding((ConstraintLayout) rootView, bottomActionsWrapper,
          bottomChangeOrientation, bottomCopy, bottomDelete, bottomEdit, bottomFavorite,
          bottomMove, bottomProperties, bottomRename, bottomResize, bottomRotate, bottomSetAs,
          bottomShare, bottomShowOnMap, bottomSlideshow, bottomToggleFileVisibility);
    }
    // id is the last one assigned before the break, that of the missing icon; getResourceName
    // turns it into a full name such as package:id/bottom_copy.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers declare nothing and the failure shows at bind time rather than on
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
