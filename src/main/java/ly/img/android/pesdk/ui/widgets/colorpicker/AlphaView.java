package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import sliders.SliderBarView;

/**
 * Vertical alpha bar; the top is opaque (255) and the bottom transparent (0).
 */
public class AlphaView extends SliderBarView {
	public final Paint paint = new Paint();
	public int color = Color.BLACK;
	public int alpha = 255;
	public AlphaListener listener;

	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setWillNotDraw(false);
	}

	@Override
	public final void onProgressChanged(float progress) {
		// Progress runs from 0 at the top to 1 at the bottom. So 0 gives 255, 1 gives 0, and 0.5
		// rounds to 128.
		updateAlpha(Math.round(255 * (1 - progress)), true);
	}

	public final void updateAlpha(int newAlpha, boolean callListener) {
		alpha = newAlpha;
		postInvalidate();
		if (listener != null && callListener) {
			// The listener is the owning ColorPickerView
			((ColorPickerView) listener).notifyListener();
		}
	}

	public int getAlphaSelection() {
		return alpha;
	}

	public void setColor(int color) {
		this.color = color;
		postInvalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int opaque = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
		// Same RGB at both ends; the mask leaves only alpha 0 at the bottom.
		paint.setShader(new LinearGradient(0, contentRect.top, 0, contentRect.bottom, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(contentRect, density * 2, density * 2, paint);
		// The reverse of onProgressChanged: alpha 255 puts the thumb at 0 (top), and 0 puts it at
		// 1.
		drawThumb(canvas, 1 - alpha / 255f);
	}

	public void setListener(AlphaListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener interface for receiving AlphaSelection events.
	 */
	public interface AlphaListener {
	}
}
