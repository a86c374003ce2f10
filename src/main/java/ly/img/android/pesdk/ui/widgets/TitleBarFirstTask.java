/*
 * Wraps one title bar so that showing its title from state can run as a thread task;
 * TitleBarSecondTask does the animated variant.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Shows the title from the state.
 */
public final class TitleBarFirstTask extends ThreadUtils.ThreadTask {
  public final ImgLyTitleBar titleBar;

  public TitleBarFirstTask(ImgLyTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public final void run() {
    titleBar.showTitleFromState();
  }
}
