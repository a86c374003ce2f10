/*
 * A thread task that invalidates the given TrimSlider when it runs, so the slider redraws.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class InvalidateTask extends ThreadUtils.ThreadTask {
	public final TrimSlider slider;

	public InvalidateTask(TrimSlider slider) {
		this.slider = slider;
	}

	@Override
	public void run() {
		slider.invalidate();
	}
}
