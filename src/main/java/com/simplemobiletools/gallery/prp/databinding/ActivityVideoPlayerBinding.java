package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alexvasilkov.gestures.GestureFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.views.MediaSideScroll;

import x6.a_2;

public final class ActivityVideoPlayerBinding implements a_2 {
  private final RelativeLayout rootView;

  public final BottomVideoTimeHolderBinding bottomVideoTimeHolder;

  public final TextView slideInfo;

  public final ImageView topShadow;

  public final AppBarLayout videoAppbar;

  public final TextView videoBottomGradient;

  public final MediaSideScroll videoBrightnessController;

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
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoPlayerBinding bind(View rootView) {
    // Each missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.ViewIds.bottom_video_time_holder;
      View bottomVideoTimeHolder = a.a_2.b(id, rootView);
      if (bottomVideoTimeHolder == null) {
        break missingId;
      }
      BottomVideoTimeHolderBinding binding_bottomVideoTimeHolder = BottomVideoTimeHolderBinding.bind(bottomVideoTimeHolder);

      id = R.ViewIds.slide_info;
      TextView slideInfo = (TextView) a.a_2.b(id, rootView);
      if (slideInfo == null) {
        break missingId;
      }

      id = R.ViewIds.top_shadow;
      ImageView topShadow = (ImageView) a.a_2.b(id, rootView);
      if (topShadow == null) {
        break missingId;
      }

      id = R.ViewIds.video_appbar;
      AppBarLayout videoAppbar = (AppBarLayout) a.a_2.b(id, rootView);
      if (videoAppbar == null) {
        break missingId;
      }

      id = R.ViewIds.video_bottom_gradient;
      TextView videoBottomGradient = (TextView) a.a_2.b(id, rootView);
      if (videoBottomGradient == null) {
        break missingId;
      }

      id = R.ViewIds.video_brightness_controller;
      MediaSideScroll videoBrightnessController = (MediaSideScroll) a.a_2.b(id, rootView);
      if (videoBrightnessController == null) {
        break missingId;
      }

      RelativeLayout videoPlayerHolder = (RelativeLayout) rootView;

      id = R.ViewIds.video_surface;
      TextureView videoSurface = (TextureView) a.a_2.b(id, rootView);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.ViewIds.video_surface_frame;
      GestureFrameLayout videoSurfaceFrame = (GestureFrameLayout) a.a_2.b(id, rootView);
      if (videoSurfaceFrame == null) {
        break missingId;
      }

      id = R.ViewIds.video_toolbar;
      MaterialToolbar videoToolbar = (MaterialToolbar) a.a_2.b(id, rootView);
      if (videoToolbar == null) {
        break missingId;
      }

      id = R.ViewIds.video_volume_controller;
      MediaSideScroll videoVolumeController = (MediaSideScroll) a.a_2.b(id, rootView);
      if (videoVolumeController == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, binding_bottomVideoTimeHolder,
          slideInfo, topShadow, videoAppbar, videoBottomGradient, videoBrightnessController,
          videoPlayerHolder, videoSurface, videoSurfaceFrame, videoToolbar, videoVolumeController);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
