package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import ly.img.android.pesdk.utils.ThreadUtils;
import sliders.SliderBarView;

/**
 * Vertical hue bar; the top is hue 360 and the bottom hue 0.
 */
public class HueView extends SliderBarView {
	public final Paint paint = new Paint();
	public float hue = 0;
	public LinearGradient gradient;
	public HueListener listener;

	public HueView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setWillNotDraw(false);
	}

	/**
	 * Update the hue selection to the correct value and call the listener
	 * @param progress a value between 0 - 1.0
	 */
	@Override
	public final void onProgressChanged(float progress) {
		// The slider runs opposite to hue: progress 0 is 360 and progress 0.25 is 270.
		updateHue(360 - 360f * progress, true);
	}

	/**
	 * Update the hue selection to the correct value and call the listener
	 * @param newHue a value between 0 - 360
	 * @param callListener true if changes should be pushed to the listener otherwise false
	 */
	public final void updateHue(float newHue, boolean callListener) {
		hue = newHue;
		// Repaints directly on the UI thread and posts the repaint from any other thread.
		if (ThreadUtils.thisIsUiThread()) {
			invalidate();
		} else {
			postInvalidate();
		}
		if (listener != null && callListener) {
			// The listener is the owning ColorPickerView; its select view gets the new hue directly
			SelectView selectView = ((ColorPickerView) listener).selectView;
			selectView.hue = hue;
			selectView.updateGradients();
			SelectView.SelectListener selectListener = selectView.listener;
			if (selectListener != null) {
				int colorSelection = selectView.getColorSelection();
				ColorPickerView pickerView = (ColorPickerView) selectListener;
				pickerView.alphaView.setColor(colorSelection);
				pickerView.notifyListener();
			}
			if (ThreadUtils.thisIsUiThread()) {
				selectView.invalidate();
			} else {
				selectView.postInvalidate();
			}
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		bounds.set(0, 0, getWidth(), getHeight());
		paint.setShader(gradient);
		canvas.drawRoundRect(contentRect, density * 2, density * 2, paint);

		// Inverse of onProgressChanged: hue 270 puts the thumb at 0.25.
		drawThumb(canvas, (360 - hue) / 360);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// 361 stops, one per degree, with hue descending from 360 at the top to 0 at the bottom.
		float[] p = new float[361];
		int[] c = new int[361];
		for (int i = 0; i <= 360; i++) {
			p[i] = i / (360f);
			float[] hsv = new float[3];
			hsv[0] = 360 - i;
			hsv[1] = 1;
			hsv[2] = 1;
			c[i] = Color.HSVToColor(hsv);
		}
		gradient = new LinearGradient(
				//Start position
				this.contentRect.top, this.contentRect.left,
				//End Position
				this.contentRect.top, this.contentRect.bottom,
				//Color array
				c,
				//Color Distance
				p,
				//Tile mode
				Shader.TileMode.CLAMP);
	}

	/**
	 * Set the new color selection and update the view
	 * @param hue a float value between 0 - 360
	 */
	public void setHueSelection(float hue) {
		updateHue(hue, false);
	}

	/**
	 * Set the interface which should get notified on every hue change
	 * @param listener the call back interface which should be notified
	 */
	public void setListener(HueListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener interface for receiving HueSelection events.
	 */
	public interface HueListener {
	}
}
