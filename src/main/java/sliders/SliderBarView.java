package sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of the colour picker: a touch at height y reports the progress y / height, 0 at the
 * top and 1 at the bottom, and the thumb is drawn as a bar across it.
 */
public abstract class SliderBarView extends View {
	public final RectF bounds = new RectF();
	public final RectF contentRect = new RectF();
	public final float density;
	public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SliderBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		density = getResources().getDisplayMetrics().density;
		thumbPaint.setStyle(Paint.Style.STROKE);
		thumbPaint.setColor(Color.WHITE);
		thumbPaint.setStrokeWidth(2 * density);
		// Shadow of one dp blur, one dp below the thumb, in half-transparent black.
		thumbPaint.setShadowLayer(density, 0, density, 0x7F000000);
	}

	public abstract void onProgressChanged(float progress);

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Progress and thumb are measured inside the padding, so progress 0 is the content's top
		// edge.
		contentRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
	}

	protected void drawThumb(Canvas canvas, float progress) {
		float y = contentRect.top + contentRect.height() * progress;
		// The thumb is 6 dp tall, centred on the progress line, and reaches one dp past both sides
		// of the content.
		canvas.drawRoundRect(contentRect.left - density, y - 3 * density, contentRect.right + density, y + 3 * density, density, density, thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With content top 10 and height 200, a touch at y 110 gives 0.5. Touches beyond either
		// end are clamped to 0 or 1.
		float progress = (event.getY() - contentRect.top) / contentRect.height();
		onProgressChanged(Math.max(0f, Math.min(1f, progress)));
		invalidate();
		// Every event is consumed, so the view keeps getting the moves of the gesture.
		return true;
	}
}
