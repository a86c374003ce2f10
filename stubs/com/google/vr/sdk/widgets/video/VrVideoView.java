// Stand-in for the VR SDK's 360-degree video view (com.google.vr, not served by Maven Central; native renderer):
// a FrameLayout that plays the loaded video's sound through Android's MediaPlayer and draws no picture.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class VrVideoView extends FrameLayout {
  /** How the video is laid out: one picture, or the two eyes' pictures one over the other. */
  public static class Options {
    public static final int TYPE_MONO = 1;
    public static final int TYPE_STEREO_OVER_UNDER = 2;
    public int inputType = TYPE_MONO;
  }

  private final MediaPlayer player = new MediaPlayer();

  public VrVideoView(Context context) {
    super(context);
  }

  public VrVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadVideo(Uri uri, Options options) throws IOException {
    player.reset();
    // The options go unused here. The library's view reads inputType to lay out the picture.
    player.setDataSource(getContext(), uri);
    player.prepare();
  }

  public void playVideo() {
    player.start();
  }

  public void pauseVideo() {
    player.pause();
  }

  public void seekTo(long position) {
    player.seekTo((int) position);
  }

  public long getDuration() {
    return player.getDuration();
  }

  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  public void shutdown() {
    player.release();
  }
}
