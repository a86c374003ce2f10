/*
 * Gives typed, final references to the views of the activity_video_player layout. The inflate
 * overloads inflate that layout, optionally add it to a parent, and pass its root to bind. bind
 * looks up each required child by id in a fixed order, wraps the bottom time holder in its own
 * binding, and hands everything to the private constructor. The first id that is not found ends
 * the lookups and is reported by name, so an instance exists only when every view was found.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.views.MediaSideScroll;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, so a layout whose root has
   * another type fails with a ClassCastException.
   */
  private final RelativeLayout rootView;

  /**
   * Children of the bottom time holder are reached through this nested binding, built from the
   * view with id bottom_video_time_holder.
   */
  public final BottomVideoTimeHolderBinding bottomVideoTimeHolder;

  public final TextView slideInfo;

  public final ImageView topShadow;

  public final AppBarLayout videoAppbar;

  public final TextView videoBottomGradient;

  public final MediaSideScroll videoBrightnessController;

  /**
   * The same object as the root, since bind assigns rootView itself here instead of looking it up.
   */
  public final RelativeLayout videoPlayerHolder;

  public final TextureView videoSurface;

  public final GestureFrameLayout videoSurfaceFrame;

  public final MaterialToolbar videoToolbar;

  public final MediaSideScroll videoVolumeController;

  private ActivityVideoPlayerBinding(RelativeLayout rootView,
      BottomVideoTimeHolderBinding bottomVideoTimeHolder, TextView slideInfo,
      ImageView topShadow, AppBarLayout videoAppbar,
      TextView videoBottomGradient, MediaSideScroll videoBrightnessController,
      RelativeLayout videoPlayerHolder, TextureView videoSurface,
      GestureFrameLayout videoSurfaceFrame, MaterialToolbar videoToolbar,
      MediaSideScroll videoVolumeController) {
    this.rootView = rootView;
    this.bottomVideoTimeHolder = bottomVideoTimeHolder;
    this.slideInfo = slideInfo;
    this.topShadow = topShadow;
    this.videoAppbar = videoAppbar;
    this.videoBottomGradient = videoBottomGradient;
    this.videoBrightnessController = videoBrightnessController;
    this.videoPlayerHolder = videoPlayerHolder;
    this.videoSurface = videoSurface;
    this.videoSurfaceFrame = videoSurfaceFrame;
    this.videoToolbar = videoToolbar;
    this.videoVolumeController = videoVolumeController;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind needs; a
    // given parent only supplies layout params, and attaching happens by hand below, where a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first gap: with both top_shadow and video_toolbar
   * absent, only top_shadow is named in the message.
   */
  public static ActivityVideoPlayerBinding bind(View rootView) {
    // Each missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottom_video_time_holder;
      View bottomVideoTimeHolder = ViewBindings.findChildViewById(id, rootView);
      if (bottomVideoTimeHolder == null) {
        break missingId;
      }
      // Built before the remaining checks, so a later missing id discards this nested binding
      // along with the thrown exception.
      BottomVideoTimeHolderBinding binding_bottomVideoTimeHolder = BottomVideoTimeHolderBinding.bind(bottomVideoTimeHolder);

      id = R.id.slide_info;
      TextView slideInfo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (slideInfo == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.video_appbar;
      AppBarLayout videoAppbar = (AppBarLayout) ViewBindings.findChildViewById(id, rootView);
      if (videoAppbar == null) {
        break missingId;
      }

      id = R.id.video_bottom_gradient;
      TextView videoBottomGradient = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (videoBottomGradient == null) {
        break missingId;
      }

      id = R.id.video_brightness_controller;
      MediaSideScroll videoBrightnessController = (MediaSideScroll) ViewBindings.findChildViewById(id, rootView);
      if (videoBrightnessController == null) {
        break missingId;
      }

      RelativeLayout videoPlayerHolder = (RelativeLayout) rootView;

      id = R.id.video_surface;
      TextureView videoSurface = (TextureView) ViewBindings.findChildViewById(id, rootView);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.id.video_surface_frame;
      GestureFrameLayout videoSurfaceFrame = (GestureFrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (videoSurfaceFrame == null) {
        break missingId;
      }

      id = R.id.video_toolbar;
      MaterialToolbar videoToolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (videoToolbar == null) {
        break missingId;
      }

      id = R.id.video_volume_controller;
      MediaSideScroll videoVolumeController = (MediaSideScroll) ViewBindings.findChildViewById(id, rootView);
      if (videoVolumeController == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, binding_bottomVideoTimeHolder,
          slideInfo, topShadow, videoAppbar, videoBottomGradient, videoBrightnessController,
          videoPlayerHolder, videoSurface, videoSurfaceFrame, videoToolbar, videoVolumeController);
    }
    // id keeps the value set just before the break, so getResourceName yields that view's full
    // name, of the form package:id/slide_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so callers need no throws clause and the failure appears when binding, not
    // on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
