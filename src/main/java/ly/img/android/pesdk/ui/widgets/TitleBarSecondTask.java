/*
 * Wraps one title bar so that the animated way of showing its title from state can run as a thread
 * task; TitleBarFirstTask does the plain one.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Calls {@link ImgLyTitleBar#showTitleFromStateAnimated}.
 */
public final class TitleBarSecondTask extends ThreadUtils.ThreadTask {
  public final ImgLyTitleBar titleBar;

  public TitleBarSecondTask(ImgLyTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public final void run() {
    titleBar.showTitleFromStateAnimated();
  }
}
