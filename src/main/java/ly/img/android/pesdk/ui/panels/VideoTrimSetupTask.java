/*
 * Task object whose run makes the video trim panel update its time labels.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class VideoTrimSetupTask extends ThreadUtils.ThreadTask
{
  public final VideoTrimToolPanel panel;

  public VideoTrimSetupTask(VideoTrimToolPanel videoTrimToolPanel)
  {
    this.panel = videoTrimToolPanel;
  }

  @Override
  public final void run()
  {
    this.panel.updateTimeLabels();
  }
}
