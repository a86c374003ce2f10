package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.simplemobiletools.gallery.prp.R;

/**
 * Combines the hue bar, the saturation/value square and the alpha bar into one ARGB color.
 */
public class ColorPickerView extends LinearLayout implements
		HueView.HueListener,
		AlphaView.AlphaListener,
		SelectView.SelectListener {
	public final HueView hueView;
	public final AlphaView alphaView;
	public final SelectView selectView;

	public ColorPickerListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		inflate(context, R.layout.imgly_widget_color_picker, this);

		hueView = findViewById(R.id.color_picker_hue);
		alphaView = findViewById(R.id.color_picker_alpha);
		selectView = findViewById(R.id.color_picker_select);

		hueView.setListener(this);
		alphaView.setListener(this);
		selectView.setListener(this);
	}

	/**
	 * Should be use it to change the current selected color
	 * @param selectedColor the new selection
	 */
	public void setSelectedColor(int selectedColor) {
		// Hue is set without notifying, so loading a color does not report a change back to the
		// listener.
		float[] hsv = new float[3];
		Color.colorToHSV(selectedColor, hsv);
		float hue = hsv[0];
		hueView.setHueSelection(hue);
		selectView.setColor(selectedColor);
		alphaView.setColor(selectedColor);
		alphaView.updateAlpha(Color.alpha(selectedColor), false);
	}

	/**
	 * Set the interface which should get notified on every color change
	 * @param listener the call back interface which should be notified
	 */
	public void setListener(ColorPickerListener listener) {
		this.listener = listener;
	}

	public final void notifyListener() {
		if (listener != null) {
			int color = selectView.getColorSelection();
			int alpha = alphaView.getAlphaSelection();
			// The RGB comes from the select view and the alpha from the alpha bar, e.g. alpha 128
			// with red gives 0x80FF0000.
			color = Color.argb(
					alpha,
					Color.red(color),
					Color.green(color),
					Color.blue(color));
			listener.onColorPickerSelection(color);
		}
	}

	/**
	 * The listener interface for receiving ColorSelection events.
	 */
	public interface ColorPickerListener {
		/**
		 * Should be invoked if the color changes.
		 *
		 * @param color the new color
		 */
		void onColorPickerSelection(int color);
	}
}
