/*
 * Inflates or binds the bottom_set_wallpaper_actions layout and keeps typed references to its
 * ConstraintLayout root and two ImageView children. Both inflate overloads end in bind, which
 * casts the root and then checks the aspect-ratio child before the rotate child. A missing child
 * ends bind with a NullPointerException naming that id.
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

public final class BottomSetWallpaperActionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, so it equals getRoot.
   */
  public final ConstraintLayout bottomSetWallpaperActionsWrapper;

  public final ImageView bottomSetWallpaperAspectRatio;

  public final ImageView bottomSetWallpaperRotate;

  private BottomSetWallpaperActionsBinding(ConstraintLayout rootView,
      ConstraintLayout bottomSetWallpaperActionsWrapper,
      ImageView bottomSetWallpaperAspectRatio, ImageView bottomSetWallpaperRotate) {
    this.rootView = rootView;
    this.bottomSetWallpaperActionsWrapper = bottomSetWallpaperActionsWrapper;
    this.bottomSetWallpaperAspectRatio = bottomSetWallpaperAspectRatio;
    this.bottomSetWallpaperRotate = bottomSetWallpaperRotate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSetWallpaperActionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomSetWallpaperActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done here by addView rather than by the inflater. It needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_set_wallpaper_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSetWallpaperActionsBinding bind(View rootView) {
    // Every required child must exist; the id of the first missing one is reported.
    int id;
    missingId: {
      // The cast runs first, so a root of the wrong type throws a ClassCastException before any
      // lookup.
      ConstraintLayout bottomSetWallpaperActionsWrapper = (ConstraintLayout) rootView;

      id = R.id.bottom_set_wallpaper_aspect_ratio;
      ImageView bottomSetWallpaperAspectRatio = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomSetWallpaperAspectRatio == null) {
        break missingId;
      }

      id = R.id.bottom_set_wallpaper_rotate;
      ImageView bottomSetWallpaperRotate = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (bottomSetWallpaperRotate == null) {
        break missingId;
      }

      return new BottomSetWallpaperActionsBinding((ConstraintLayout) rootView,
          bottomSetWallpaperActionsWrapper, bottomSetWallpaperAspectRatio, bottomSetWallpaperRotate);
    }
    // If both children are absent, only bottom_set_wallpaper_aspect_ratio is named, because the
    // first failed check stops the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
