/*
 * Gives typed access to the views of the video_item_list layout: favorite icon, check mark, name
 * label, square thumbnail, play outline icon and duration label. The inflate methods build the
 * tree and pass it to bind, which can also be called on an existing view. The RelativeLayout root
 * doubles as the media item holder. Unlike the photo item bindings, there is no file type label,
 * and play_portrait_outline and video_duration are required. Binding stops at the first missing
 * child with an exception naming its resource.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simplemobiletools.commons.views.MySquareImageView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class VideoItemListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView favorite;

  /**
   * Refers to the same object as rootView. It is taken from the root, not found by a lookup.
   */
  public final RelativeLayout mediaItemHolder;

  public final ImageView mediumCheck;

  public final TextView mediumName;

  public final MySquareImageView mediumThumbnail;

  public final ImageView playPortraitOutline;

  public final TextView videoDuration;

  private VideoItemListBinding(RelativeLayout rootView, ImageView favorite,
      RelativeLayout mediaItemHolder, ImageView mediumCheck,
      TextView mediumName, MySquareImageView mediumThumbnail,
      ImageView playPortraitOutline, TextView videoDuration) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.mediaItemHolder = mediaItemHolder;
    this.mediumCheck = mediumCheck;
    this.mediumName = mediumName;
    this.mediumThumbnail = mediumThumbnail;
    this.playPortraitOutline = playPortraitOutline;
    this.videoDuration = videoDuration;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the view stays detached and gets no parent layout parameters.
   */
  public static VideoItemListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoItemListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Adding the view after an unattached inflate keeps the parent's layout parameters but leaves
    // attachment to the flag. When the flag is true, parent must be non-null.
    View root = inflater.inflate(R.layout.video_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoItemListBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    // Each null result breaks out with id naming the view that failed, so only the first missing
    // one is reported. If favorite, medium_check and medium_name exist but medium_thumbnail does
    // not, the message names medium_thumbnail. Every break must follow an assignment to id.
    missingId: {
      id = R.id.favorite;
      ImageView favorite = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (favorite == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mediaItemHolder = (RelativeLayout) rootView;

      id = R.id.medium_check;
      ImageView mediumCheck = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (mediumCheck == null) {
        break missingId;
      }

      id = R.id.medium_name;
      TextView mediumName = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (mediumName == null) {
        break missingId;
      }

      id = R.id.medium_thumbnail;
      MySquareImageView mediumThumbnail = (MySquareImageView) ViewBindings.findChildViewById(id, rootView);
      if (mediumThumbnail == null) {
        break missingId;
      }

      id = R.id.play_portrait_outline;
      ImageView playPortraitOutline = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (playPortraitOutline == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (videoDuration == null) {
        break missingId;
      }

      return new VideoItemListBinding((RelativeLayout) rootView, favorite, mediaItemHolder,
          mediumCheck, mediumName, mediumThumbnail, playPortraitOutline, videoDuration);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
