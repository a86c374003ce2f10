/*
 * A Runnable that passes its stored position to the slider's updatePosition when run.
 */
package ly.img.android.pesdk.ui.widgets

class TrimSliderSeekTask(val slider: TrimSlider, val position: Long) : Runnable {

    override fun run() {
        slider.updatePosition(position)
    }
}
