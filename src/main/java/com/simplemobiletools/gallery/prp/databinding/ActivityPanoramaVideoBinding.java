/*
 * Wraps the activity_panorama_video layout. inflate creates the tree, and bind resolves by id the
 * bottom_video_time_holder sub-layout, the cardboard and explore image views, and the VrVideoView.
 * The time holder is wrapped in its own BottomVideoTimeHolderBinding, and the root RelativeLayout
 * is exposed again as vrVideoHolder. bind returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityPanoramaVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomVideoTimeHolderBinding bottomVideoTimeHolder;

  @NonNull
  public final ImageView cardboard;

  @NonNull
  public final ImageView explore;

  @NonNull
  public final RelativeLayout vrVideoHolder;

  @NonNull
  public final VrVideoView vrVideoView;

  private ActivityPanoramaVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomVideoTimeHolderBinding bottomVideoTimeHolder, @NonNull ImageView cardboard,
      @NonNull ImageView explore, @NonNull RelativeLayout vrVideoHolder,
      @NonNull VrVideoView vrVideoView) {
    this.rootView = rootView;
    this.bottomVideoTimeHolder = bottomVideoTimeHolder;
    this.cardboard = cardboard;
    this.explore = explore;
    this.vrVideoHolder = vrVideoHolder;
    this.vrVideoView = vrVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanoramaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanoramaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached. attachToParent
    // true adds it here, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_panorama_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanoramaVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_video_time_holder;
      View bottomVideoTimeHolder = ViewBindings.findChildViewById(id, rootView);
      if (bottomVideoTimeHolder == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found. Any exception from
      // BottomVideoTimeHolderBinding.bind leaves this method before cardboard is checked.
      BottomVideoTimeHolderBinding bindingBottomVideoTimeHolder = BottomVideoTimeHolderBinding.bind(bottomVideoTimeHolder);

      id = R.id.cardboard;
      ImageView cardboard = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (cardboard == null) {
        break missingId;
      }

      id = R.id.explore;
      ImageView explore = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (explore == null) {
        break missingId;
      }

      // The root serves as this holder, so there is no lookup or null check, and vrVideoHolder is
      // the same object that getRoot() returns.
      RelativeLayout vrVideoHolder = (RelativeLayout) rootView;

      id = R.id.vr_video_view;
      VrVideoView vrVideoView = (VrVideoView) ViewBindings.findChildViewById(id, rootView);
      if (vrVideoView == null) {
        break missingId;
      }

      return new ActivityPanoramaVideoBinding((RelativeLayout) rootView,
          bindingBottomVideoTimeHolder, cardboard, explore, vrVideoHolder, vrVideoView);
    }
    // Reached only by a break, with id holding the last id assigned. For example, with cardboard
    // missing it is R.id.cardboard, and getResourceName turns it into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
