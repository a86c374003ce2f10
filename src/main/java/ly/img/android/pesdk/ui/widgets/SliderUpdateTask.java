/*
 * A thread task whose run asks the given TrimSlider to reload its thumbnails.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class SliderUpdateTask extends ThreadUtils.ThreadTask {
	public final TrimSlider slider;

	public SliderUpdateTask(TrimSlider slider) {
		this.slider = slider;
	}

	@Override
	public void run() {
		slider.reloadThumbnails();
	}
}
