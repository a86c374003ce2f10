/*
 * Task object whose run makes the video composition trim panel update its time labels.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class VideoCompositionTrimInitTask extends ThreadUtils.ThreadTask
{
  public final VideoCompositionTrimToolPanel panel;

  public VideoCompositionTrimInitTask(VideoCompositionTrimToolPanel videoCompositionTrimToolPanel)
  {
    this.panel = videoCompositionTrimToolPanel;
  }

  @Override
  public final void run()
  {
    panel.updateTimeLabels();
  }
}
