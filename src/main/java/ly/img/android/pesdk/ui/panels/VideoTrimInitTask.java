/*
 * Task object whose run makes the video trim panel update its play/pause toggle.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class VideoTrimInitTask extends ThreadUtils.ThreadTask
{
  public final VideoTrimToolPanel panel;

  public VideoTrimInitTask(VideoTrimToolPanel videoTrimToolPanel)
  {
    this.panel = videoTrimToolPanel;
  }

  @Override
  public final void run()
  {
    this.panel.updatePlayPauseToggle();
  }
}
