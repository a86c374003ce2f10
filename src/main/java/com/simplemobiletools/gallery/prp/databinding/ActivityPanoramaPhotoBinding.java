/*
 * Wraps the activity_panorama_photo layout. inflate builds the tree, and bind resolves the
 * cardboard, explore and gradient image views plus the VrPanoramaView by id, casting each to its
 * declared type. The root RelativeLayout is also exposed as panoramaHolder. A binding is built
 * only when every lookup succeeds; otherwise bind throws a NullPointerException naming the first
 * id that came back null, checked in the order written.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityPanoramaPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardboard;

  @NonNull
  public final ImageView explore;

  @NonNull
  public final ImageView panoramaGradientBackground;

  @NonNull
  public final RelativeLayout panoramaHolder;

  @NonNull
  public final VrPanoramaView panoramaView;

  /**
   * Only bind calls this constructor, after every view has been found, so each final field is
   * non-null.
   */
  private ActivityPanoramaPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cardboard, @NonNull ImageView explore,
      @NonNull ImageView panoramaGradientBackground, @NonNull RelativeLayout panoramaHolder,
      @NonNull VrPanoramaView panoramaView) {
    this.rootView = rootView;
    this.cardboard = cardboard;
    this.explore = explore;
    this.panoramaGradientBackground = panoramaGradientBackground;
    this.panoramaHolder = panoramaHolder;
    this.panoramaView = panoramaView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanoramaPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanoramaPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params without adding
    // it to parent. Adding happens below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_panorama_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanoramaPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardboard;
      // The cast assumes this id maps to an ImageView in the layout. A different view type there
      // throws a ClassCastException instead of the missing-id error.
      ImageView cardboard = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (cardboard == null) {
        break missingId;
      }

      id = R.id.explore;
      ImageView explore = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (explore == null) {
        break missingId;
      }

      id = R.id.panorama_gradient_background;
      ImageView panoramaGradientBackground = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (panoramaGradientBackground == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check and is the same
      // object as getRoot().
      RelativeLayout panoramaHolder = (RelativeLayout) rootView;

      id = R.id.panorama_view;
      VrPanoramaView panoramaView = (VrPanoramaView) ViewBindings.findChildViewById(id, rootView);
      if (panoramaView == null) {
        break missingId;
      }

      return new ActivityPanoramaPhotoBinding((RelativeLayout) rootView, cardboard, explore,
          panoramaGradientBackground, panoramaHolder, panoramaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
