/*
 * Binds the pager_photo_item layout. Its root RelativeLayout holds several image views of
 * different kinds (a gesture image, a subsampling image and a GIF texture in a gesture frame),
 * plus two InstantItemSwitch views, a MediaSideScroll, text overlays and a RecyclerView stripe
 * with its wrapper. bind resolves the twelve children by id in a fixed order and throws with the
 * resource name of the first one that is absent. The root itself is taken as photoHolder without a
 * lookup. Callers inflate the layout or pass an existing view to bind, then read the public final
 * fields, which are set once in the private constructor.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.views.InstantItemSwitch;
import com.simplemobiletools.gallery.prp.views.MediaSideScroll;

import pl.droidsonroids.gif.GifTextureView;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class PagerPhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GestureImageView gesturesView;

  @NonNull
  public final GifTextureView gifView;

  @NonNull
  public final GestureFrameLayout gifViewFrame;

  @NonNull
  public final InstantItemSwitch instantNextItem;

  @NonNull
  public final InstantItemSwitch instantPrevItem;

  @NonNull
  public final ImageView panoramaOutline;

  @NonNull
  public final MediaSideScroll photoBrightnessController;

  @NonNull
  public final TextView photoDetails;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout photoHolder;

  @NonNull
  public final RecyclerView photoPortraitStripe;

  @NonNull
  public final RelativeLayout photoPortraitStripeWrapper;

  @NonNull
  public final TextView slideInfo;

  @NonNull
  public final SubsamplingScaleImageView subsamplingView;

  private PagerPhotoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GestureImageView gesturesView, @NonNull GifTextureView gifView,
      @NonNull GestureFrameLayout gifViewFrame, @NonNull InstantItemSwitch instantNextItem,
      @NonNull InstantItemSwitch instantPrevItem, @NonNull ImageView panoramaOutline,
      @NonNull MediaSideScroll photoBrightnessController, @NonNull TextView photoDetails,
      @NonNull RelativeLayout photoHolder, @NonNull RecyclerView photoPortraitStripe,
      @NonNull RelativeLayout photoPortraitStripeWrapper, @NonNull TextView slideInfo,
      @NonNull SubsamplingScaleImageView subsamplingView) {
    this.rootView = rootView;
    this.gesturesView = gesturesView;
    this.gifView = gifView;
    this.gifViewFrame = gifViewFrame;
    this.instantNextItem = instantNextItem;
    this.instantPrevItem = instantPrevItem;
    this.panoramaOutline = panoramaOutline;
    this.photoBrightnessController = photoBrightnessController;
    this.photoDetails = photoDetails;
    this.photoHolder = photoHolder;
    this.photoPortraitStripe = photoPortraitStripe;
    this.photoPortraitStripeWrapper = photoPortraitStripeWrapper;
    this.slideInfo = slideInfo;
    this.subsamplingView = subsamplingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached item whose root layout attributes are not applied without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back. The addView below attaches it only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.pager_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerPhotoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one reported if it is missing.
    int id;
    // Each failed lookup breaks out of this block to the throw after it. Falling through the whole
    // block is impossible because it ends in a return.
    missingId: {
      id = R.id.gestures_view;
      // Each cast assumes the layout declares this view type at this id. A different type throws
      // ClassCastException rather than the missing-view exception.
      GestureImageView gesturesView = (GestureImageView) ViewBindings.findChildViewById(id, rootView);
      if (gesturesView == null) {
        break missingId;
      }

      id = R.id.gif_view;
      GifTextureView gifView = (GifTextureView) ViewBindings.findChildViewById(id, rootView);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.gif_view_frame;
      GestureFrameLayout gifViewFrame = (GestureFrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (gifViewFrame == null) {
        break missingId;
      }

      id = R.id.instant_next_item;
      InstantItemSwitch instantNextItem = (InstantItemSwitch) ViewBindings.findChildViewById(id, rootView);
      if (instantNextItem == null) {
        break missingId;
      }

      id = R.id.instant_prev_item;
      InstantItemSwitch instantPrevItem = (InstantItemSwitch) ViewBindings.findChildViewById(id, rootView);
      if (instantPrevItem == null) {
        break missingId;
      }

      id = R.id.panorama_outline;
      ImageView panoramaOutline = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (panoramaOutline == null) {
        break missingId;
      }

      id = R.id.photo_brightness_controller;
      MediaSideScroll photoBrightnessController = (MediaSideScroll) ViewBindings.findChildViewById(id, rootView);
      if (photoBrightnessController == null) {
        break missingId;
      }

      id = R.id.photo_details;
      TextView photoDetails = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (photoDetails == null) {
        break missingId;
      }

      // The root is cast here partway through the sequence. Because this is not a lookup, it can
      // never be the id reported.
      RelativeLayout photoHolder = (RelativeLayout) rootView;

      // This is looked up before its wrapper, so if both are absent, photo_portrait_stripe is the
      // one reported.
      id = R.id.photo_portrait_stripe;
      RecyclerView photoPortraitStripe = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (photoPortraitStripe == null) {
        break missingId;
      }

      id = R.id.photo_portrait_stripe_wrapper;
      RelativeLayout photoPortraitStripeWrapper = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (photoPortraitStripeWrapper == null) {
        break missingId;
      }

      id = R.id.slide_info;
      TextView slideInfo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (slideInfo == null) {
        break missingId;
      }

      id = R.id.subsampling_view;
      SubsamplingScaleImageView subsamplingView = (SubsamplingScaleImageView) ViewBindings.findChildViewById(id, rootView);
      if (subsamplingView == null) {
        break missingId;
      }

      // The cast rootView and photoHolder are one object, stored in both fields.
      return new PagerPhotoItemBinding((RelativeLayout) rootView, gesturesView, gifView,
          gifViewFrame, instantNextItem, instantPrevItem, panoramaOutline,
          photoBrightnessController, photoDetails, photoHolder, photoPortraitStripe,
          photoPortraitStripeWrapper, slideInfo, subsamplingView);
    }
    // Example: if only subsampling_view is absent, all eleven earlier lookups succeed, id is left
    // at subsampling_view, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
