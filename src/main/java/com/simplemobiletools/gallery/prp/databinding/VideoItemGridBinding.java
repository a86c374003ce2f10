/*
 * Gives typed access to the views of the video_item_grid layout: the favorite icon, check mark,
 * name label, square thumbnail, play outline icon and duration label. Both inflate methods build
 * the view tree and call bind, and bind can also wrap a view that already exists. The
 * RelativeLayout root also acts as the media item holder. Unlike the photo item bindings, this one
 * has no file type label but requires play_portrait_outline and video_duration. The first missing
 * required child ends binding with an exception naming its resource.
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

public final class VideoItemGridBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView favorite;

  /**
   * The same object as rootView, because bind takes it from the root instead of looking up a
   * child.
   */
  public final RelativeLayout mediaItemHolder;

  public final ImageView mediumCheck;

  public final TextView mediumName;

  public final MySquareImageView mediumThumbnail;

  public final ImageView playPortraitOutline;

  public final TextView videoDuration;

  private VideoItemGridBinding(RelativeLayout rootView, ImageView favorite,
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
   * With no parent, the root gets no parent layout parameters and is not attached.
   */
  public static VideoItemGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoItemGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added only if the flag is set, so the parent's layout
    // parameters still apply. A true attachToParent with a null parent fails when addView is
    // called.
    View root = inflater.inflate(R.layout.video_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoItemGridBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    // Lookups are checked in order, and the first one that returns null breaks out with id holding
    // that view. For example, if every view except video_duration is found, the message names
    // video_duration. A new lookup must assign id before its break, or id is not definitely
    // assigned after the block.
    missingId: {
      id = R.id.favorite;
      ImageView favorite = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (favorite == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, not with the missing-view
      // message.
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

      return new VideoItemGridBinding((RelativeLayout) rootView, favorite, mediaItemHolder,
          mediumCheck, mediumName, mediumThumbnail, playPortraitOutline, videoDuration);
    }
    // Turns the numeric id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
