/*
 * Binds the pager_video_item layout. Its root RelativeLayout holds a TextureView surface in a
 * gesture frame, preview and play-outline images, two MediaSideScroll controllers, text overlays,
 * a panorama outline and a nested bottom time holder. bind checks each child by id in a fixed
 * order, wraps the time-holder child through BottomVideoTimeHolderBinding.bind, and throws naming
 * the first absent id. The root serves as both rootView and videoHolder, and all fields are fixed
 * once the private constructor has run.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.views.MediaSideScroll;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class PagerVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the bottom_video_time_holder child; its own fields reach that
   * section's views.
   */
  @NonNull
  public final BottomVideoTimeHolderBinding bottomVideoTimeHolder;

  @NonNull
  public final ImageView panoramaOutline;

  @NonNull
  public final TextView slideInfo;

  /**
   * Same type as videoVolumeController; only their ids tell the two apart.
   */
  @NonNull
  public final MediaSideScroll videoBrightnessController;

  @NonNull
  public final TextView videoDetails;

  /**
   * Same object as rootView, taken from the root by a cast.
   */
  @NonNull
  public final RelativeLayout videoHolder;

  @NonNull
  public final ImageView videoPlayOutline;

  @NonNull
  public final ImageView videoPreview;

  @NonNull
  public final TextureView videoSurface;

  @NonNull
  public final GestureFrameLayout videoSurfaceFrame;

  @NonNull
  public final MediaSideScroll videoVolumeController;

  private PagerVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomVideoTimeHolderBinding bottomVideoTimeHolder,
      @NonNull ImageView panoramaOutline, @NonNull TextView slideInfo,
      @NonNull MediaSideScroll videoBrightnessController, @NonNull TextView videoDetails,
      @NonNull RelativeLayout videoHolder, @NonNull ImageView videoPlayOutline,
      @NonNull ImageView videoPreview, @NonNull TextureView videoSurface,
      @NonNull GestureFrameLayout videoSurfaceFrame,
      @NonNull MediaSideScroll videoVolumeController) {
    this.rootView = rootView;
    this.bottomVideoTimeHolder = bottomVideoTimeHolder;
    this.panoramaOutline = panoramaOutline;
    this.slideInfo = slideInfo;
    this.videoBrightnessController = videoBrightnessController;
    this.videoDetails = videoDetails;
    this.videoHolder = videoHolder;
    this.videoPlayOutline = videoPlayOutline;
    this.videoPreview = videoPreview;
    this.videoSurface = videoSurface;
    this.videoSurfaceFrame = videoSurfaceFrame;
    this.videoVolumeController = videoVolumeController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the item is unattached and its root layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item itself. The manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerVideoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one reported if it is missing.
    int id;
    // A break from any lookup lands on the throw after this block; only a full set of views
    // reaches the return inside.
    missingId: {
      id = R.id.bottom_video_time_holder;
      // This is looked up as a plain View with no cast; the next statement wraps it in its own
      // binding.
      View bottomVideoTimeHolder = ViewBindings.findChildViewById(id, rootView);
      if (bottomVideoTimeHolder == null) {
        break missingId;
      }
      // The nested bind runs before every other lookup, so its failures are raised ahead of any
      // missing view elsewhere in this layout.
      BottomVideoTimeHolderBinding binding_bottomVideoTimeHolder = BottomVideoTimeHolderBinding.bind(bottomVideoTimeHolder);

      id = R.id.panorama_outline;
      ImageView panoramaOutline = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (panoramaOutline == null) {
        break missingId;
      }

      id = R.id.slide_info;
      TextView slideInfo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (slideInfo == null) {
        break missingId;
      }

      id = R.id.video_brightness_controller;
      MediaSideScroll videoBrightnessController = (MediaSideScroll) ViewBindings.findChildViewById(id, rootView);
      if (videoBrightnessController == null) {
        break missingId;
      }

      id = R.id.video_details;
      TextView videoDetails = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (videoDetails == null) {
        break missingId;
      }

      // The root is cast here rather than found by id, so a root of another type throws
      // ClassCastException at this step.
      RelativeLayout videoHolder = (RelativeLayout) rootView;

      id = R.id.video_play_outline;
      ImageView videoPlayOutline = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (videoPlayOutline == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ImageView videoPreview = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (videoPreview == null) {
        break missingId;
      }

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

      id = R.id.video_volume_controller;
      // This is the last lookup, so the volume controller is reported only when every earlier view
      // is present.
      MediaSideScroll videoVolumeController = (MediaSideScroll) ViewBindings.findChildViewById(id, rootView);
      if (videoVolumeController == null) {
        break missingId;
      }

      return new PagerVideoItemBinding((RelativeLayout) rootView, binding_bottomVideoTimeHolder,
          panoramaOutline, slideInfo, videoBrightnessController, videoDetails, videoHolder,
          videoPlayOutline, videoPreview, videoSurface, videoSurfaceFrame, videoVolumeController);
    }
    // Example: if video_surface is absent, the lookups up to video_preview succeed, id stays at
    // video_surface, and that name is reported. A missing bottom_video_time_holder, checked first,
    // is reported ahead of any other absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
