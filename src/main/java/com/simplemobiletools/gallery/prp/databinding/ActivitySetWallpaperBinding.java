/*
 * Wraps the activity_set_wallpaper layout, which is rooted at a CoordinatorLayout. inflate builds
 * the tree, and bind resolves by id the holder RelativeLayout, the bottom actions sub-layout, the
 * CropImageView, the app bar and the toolbar. The bottom actions view becomes a nested
 * BottomSetWallpaperActionsBinding, and the root is exposed again as setWallpaperCoordinator. A
 * binding is returned only when every lookup succeeds; otherwise bind throws a
 * NullPointerException naming the first missing id in the order the lookups are written.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.canhub.cropper.CropImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivitySetWallpaperBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout activitySetWallpaperHolder;

  @NonNull
  public final BottomSetWallpaperActionsBinding bottomSetWallpaperActions;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final AppBarLayout setWallpaperAppBarLayout;

  @NonNull
  public final CoordinatorLayout setWallpaperCoordinator;

  @NonNull
  public final MaterialToolbar setWallpaperToolbar;

  /**
   * Only bind calls this private constructor, after all lookups have succeeded, so every final
   * field holds a found view.
   */
  private ActivitySetWallpaperBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activitySetWallpaperHolder,
      @NonNull BottomSetWallpaperActionsBinding bottomSetWallpaperActions,
      @NonNull CropImageView cropImageView, @NonNull AppBarLayout setWallpaperAppBarLayout,
      @NonNull CoordinatorLayout setWallpaperCoordinator,
      @NonNull MaterialToolbar setWallpaperToolbar) {
    this.rootView = rootView;
    this.activitySetWallpaperHolder = activitySetWallpaperHolder;
    this.bottomSetWallpaperActions = bottomSetWallpaperActions;
    this.cropImageView = cropImageView;
    this.setWallpaperAppBarLayout = setWallpaperAppBarLayout;
    this.setWallpaperCoordinator = setWallpaperCoordinator;
    this.setWallpaperToolbar = setWallpaperToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the root take parent's layout params
    // without being attached. attachToParent true then adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWallpaperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_set_wallpaper_holder;
      RelativeLayout activitySetWallpaperHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (activitySetWallpaperHolder == null) {
        break missingId;
      }

      id = R.id.bottom_set_wallpaper_actions;
      View bottomSetWallpaperActions = ViewBindings.findChildViewById(id, rootView);
      if (bottomSetWallpaperActions == null) {
        break missingId;
      }
      // The nested binding is created immediately, before crop_image_view is looked up. Any
      // exception it raises propagates from here, and later ids are never checked.
      BottomSetWallpaperActionsBinding bindingBottomSetWallpaperActions = BottomSetWallpaperActionsBinding.bind(bottomSetWallpaperActions);

      id = R.id.crop_image_view;
      CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(id, rootView);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.set_wallpaper_app_bar_layout;
      AppBarLayout setWallpaperAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(id, rootView);
      if (setWallpaperAppBarLayout == null) {
        break missingId;
      }

      // Derived from the root rather than looked up, so no id is assigned and it cannot trigger
      // the break. It is the same object as getRoot().
      CoordinatorLayout setWallpaperCoordinator = (CoordinatorLayout) rootView;

      id = R.id.set_wallpaper_toolbar;
      MaterialToolbar setWallpaperToolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (setWallpaperToolbar == null) {
        break missingId;
      }

      return new ActivitySetWallpaperBinding((CoordinatorLayout) rootView,
          activitySetWallpaperHolder, bindingBottomSetWallpaperActions, cropImageView,
          setWallpaperAppBarLayout, setWallpaperCoordinator, setWallpaperToolbar);
    }
    // id is whatever was last assigned before the break. For example, with only the toolbar
    // missing it is R.id.set_wallpaper_toolbar, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
