/*
 * Inflates or binds the bottom_video_time_holder layout and keeps typed references to its
 * RelativeLayout root, two TextViews, three ImageViews and a MySeekBar. Both inflate overloads end
 * in bind, which checks six children by id in a fixed order and casts the root partway through. A
 * missing child ends bind with a NullPointerException naming the first absent id, and each
 * reference is final once built.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simplemobiletools.commons.views.MySeekBar;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class BottomVideoTimeHolderBinding implements ViewBinding {
  /**
   * Unlike the other bottom bars, the root type here is RelativeLayout, so getRoot returns that
   * type.
   */
  private final RelativeLayout rootView;

  public final TextView videoCurrTime;

  public final TextView videoDuration;

  public final ImageView videoNextFile;

  public final ImageView videoPrevFile;

  public final MySeekBar videoSeekbar;

  /**
   * The same object as the root, assigned by a cast in bind rather than by an id lookup.
   */
  public final RelativeLayout videoTimeHolder;

  public final ImageView videoTogglePlayPause;

  private BottomVideoTimeHolderBinding(RelativeLayout rootView,
      TextView videoCurrTime, TextView videoDuration,
      ImageView videoNextFile, ImageView videoPrevFile,
      MySeekBar videoSeekbar, RelativeLayout videoTimeHolder,
      ImageView videoTogglePlayPause) {
    this.rootView = rootView;
    this.videoCurrTime = videoCurrTime;
    this.videoDuration = videoDuration;
    this.videoNextFile = videoNextFile;
    this.videoPrevFile = videoPrevFile;
    this.videoSeekbar = videoSeekbar;
    this.videoTimeHolder = videoTimeHolder;
    this.videoTogglePlayPause = videoTogglePlayPause;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BottomVideoTimeHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomVideoTimeHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only when attachToParent is true. In that
    // case a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_video_time_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomVideoTimeHolderBinding bind(View rootView) {
    // Every required child must exist; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.video_curr_time;
      TextView videoCurrTime = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (videoCurrTime == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_next_file;
      ImageView videoNextFile = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (videoNextFile == null) {
        break missingId;
      }

      id = R.id.video_prev_file;
      ImageView videoPrevFile = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (videoPrevFile == null) {
        break missingId;
      }

      id = R.id.video_seekbar;
      // A view under this id that is not a MySeekBar throws a ClassCastException instead of the
      // missing-view exception.
      MySeekBar videoSeekbar = (MySeekBar) ViewBindings.findChildViewById(id, rootView);
      if (videoSeekbar == null) {
        break missingId;
      }

      // The root is cast between lookups. After five children are found, a non-RelativeLayout root
      // fails here before video_toggle_play_pause is checked.
      RelativeLayout videoTimeHolder = (RelativeLayout) rootView;

      id = R.id.video_toggle_play_pause;
      ImageView videoTogglePlayPause = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (videoTogglePlayPause == null) {
        break missingId;
      }

      return new BottomVideoTimeHolderBinding((RelativeLayout) rootView, videoCurrTime, videoDuration,
          videoNextFile, videoPrevFile, videoSeekbar, videoTimeHolder, videoTogglePlayPause);
    }
    // id names the first failing check in the order above. If video_duration and video_seekbar are
    // both absent, video_duration is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
