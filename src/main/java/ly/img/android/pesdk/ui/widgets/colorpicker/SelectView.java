/*
 * A saturation/value square for the color picker. It paints a horizontal white-to-hue gradient,
 * then a vertical gradient from transparent to black over it, and draws a ring thumb at the
 * selection. saturation is the x fraction and valueOffset the y fraction of the content rect, both
 * from 0 to 1, and the color is HSV(hue, saturation, 1 - valueOffset). onSizeChanged sets the
 * rects, builds the thumb bitmap and rebuilds the gradients. A touch updates the selection, passes
 * the color to the owning ColorPickerView's alpha view and notifies its listener.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import backend.opengl.geometry.GlRect;

import ly.img.android.pesdk.utils.BitmapPool;
import ly.img.android.pesdk.utils.ThreadUtils;

public class SelectView extends View {

	public final RectF bounds = new RectF();
	public final Paint paint = new Paint();
	public final RectF contentRect = new RectF();

	public Bitmap thumbBitmap;

	/**
	 * Hue in degrees, from 0 to 360. It is set by setColor, or directly by HueView, which then
	 * calls updateGradients.
	 */
	public float hue = 0;
	public float saturation = 0;
	/**
	 * Stored as 1 minus the HSV value so it matches the y fraction: 0 at the top means full
	 * brightness.
	 */
	public float valueOffset = 0;

	public LinearGradient whiteGradient;
	public LinearGradient valueGradient;

	public SelectListener listener;

	/**
	 * Pixels per dp, used to scale the corner radius and the thumb sizes.
	 */
	public final float density;

	public SelectView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setWillNotDraw(false);
		density = getResources().getDisplayMetrics().density;
	}

	/**
	 * Rebuild the saturation and value gradients for the current hue
	 */
	public final void updateGradients() {
		int[] colors;
		colors = new int[2];
		// Alpha 0 at the top lets the hue layer show through, and opaque black at the bottom
		// darkens it.
		colors[0] = Color.HSVToColor(0, new float[]{hue, 1, 1});
		colors[1] = Color.HSVToColor(0xFF, new float[]{hue, 1, 0});

		int[] colorsWhite = new int[2];
		colorsWhite[0] = Color.HSVToColor(0xFF, new float[]{hue, 0, 1});
		colorsWhite[1] = Color.HSVToColor(0xFF, new float[]{hue, 1, 1});

		// This uses the current bounds, so it must be rebuilt after a size change, which
		// onSizeChanged does.
		whiteGradient = new LinearGradient(
				//Start position
				0, 0,
				//End Position
				bounds.width(), 0,
				//Color array
				colorsWhite,
				//Color Distance
				new float[]{0, 1},
				//Tile mode
				Shader.TileMode.CLAMP);

		valueGradient = new LinearGradient(
				//Start position
				0, 0,
				//End Position
				0, bounds.height(),
				//Color array
				colors,
				//Color Distance
				new float[]{0, 1},
				//Tile mode
				Shader.TileMode.CLAMP);
	}

	public int getColorSelection() {
		// Example: hue 120, saturation 0.5 and valueOffset 0.25 give HSV(120, 0.5, 0.75), an
		// opaque green with RGB about (96, 191, 96).
		int color = Color.HSVToColor(new float[]{hue, saturation, 1 - valueOffset});
		return color;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = this.paint;

		// The white-to-hue layer is drawn first, and the value layer is blended on top of it.
		paint.setShader(whiteGradient);
		canvas.drawRoundRect(contentRect, density * 2, density * 2, paint);

		paint.setShader(valueGradient);
		canvas.drawRoundRect(contentRect, density * 2, density * 2, paint);

		float horizontalSelectionPos = saturation;
		float verticalSelectionPos = valueOffset;

		// Draw our thumb:
		if (thumbBitmap != null) {
			// This centers the thumb on the selection point. For example, saturation 0.5 in a 200
			// px wide rect starting at 10, with a 30 px bitmap, gives x = 10 + 100 - 15 = 95.
			float x = contentRect.left
					+ contentRect.width() * horizontalSelectionPos
					- (float) thumbBitmap.getWidth() / 2;
			float y = contentRect.top
					+ contentRect.height() * verticalSelectionPos
					- (float) thumbBitmap.getHeight() / 2;
			canvas.drawBitmap(thumbBitmap, x, y, paint);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Calculate the bounds size
		bounds.set(getPaddingLeft(),
				getPaddingTop(),
				w - getPaddingRight(),
				h - getPaddingBottom());

		//Calculate the starting offset point of the content
		contentRect.set(bounds.left,
				bounds.top,
				bounds.right,
				bounds.bottom);

		//Thumb bitmap
		final float outWidth = 2 * density;
		final float innerWidth = 3 * density;
		final float innerRadius = 9 * density;
		// With density 2: outWidth is 4, innerWidth 6, innerRadius 18, innerCircleSize 48 and
		// selectionCircleSize 56, so the bitmap is 48 by 56 px.
		final float innerCircleSize = (innerRadius + innerWidth) * 2;
		final float selectionCircleSize = innerCircleSize + 2 * outWidth;

		Paint thumbPaint = new Paint();
		thumbPaint.setAntiAlias(true);
		thumbPaint.setStyle(Paint.Style.STROKE);
		thumbPaint.setColor(0xFFFFFFFF);
		thumbPaint.setStrokeWidth(outWidth);
		// The shadow is half-transparent black, blurred by innerWidth and offset downward by
		// outWidth.
		thumbPaint.setShadowLayer(innerWidth, 0, outWidth, 0x7F000000);
		// The oval is inset by innerWidth horizontally and centered vertically in the taller
		// bitmap. With density 2 it spans x 6 to 42 and y 10 to 46, which is a circle.
		GlRect shaderRect = GlRect.obtain(
				innerWidth,
				(selectionCircleSize / 2) - innerRadius,
				innerCircleSize - innerWidth,
				(selectionCircleSize / 2) + innerRadius);
		thumbBitmap = BitmapPool.obtain(
				(int) Math.ceil(innerCircleSize),
				(int) Math.ceil(selectionCircleSize), Bitmap.Config.ARGB_8888);
		// The bitmap is cleared to transparent before the ring is drawn, so no earlier pixels
		// remain.
		thumbBitmap.eraseColor(Color.TRANSPARENT);

		Canvas thumbCanvas = new Canvas(thumbBitmap);
		thumbCanvas.drawOval(shaderRect, thumbPaint);
		shaderRect.recycle();

		// The gradients depend on bounds, so they are rebuilt here after the rects change.
		updateGradients();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		RectF colorRect = contentRect;
		// This is the touch position as a fraction of the content rect, clamped below to 0..1. For
		// example, x = 250 in a rect from 10 to 210 gives 1.2, which is clamped to 1.
		float horizontalSelectionPos = (x - colorRect.left) / colorRect.width();
		float verticalSelectionPos = (y - colorRect.top) / colorRect.height();

		if (horizontalSelectionPos < 0) {
			horizontalSelectionPos = 0;
		} else if (horizontalSelectionPos > 1) {
			horizontalSelectionPos = 1;
		}

		if (verticalSelectionPos < 0) {
			verticalSelectionPos = 0;
		} else if (verticalSelectionPos > 1) {
			verticalSelectionPos = 1;
		}

		saturation = horizontalSelectionPos;
		valueOffset = verticalSelectionPos;

		if (listener != null) {
			// The listener is the owning ColorPickerView
			int colorSelection = getColorSelection();
			ColorPickerView pickerView = (ColorPickerView) listener;
			pickerView.alphaView.setColor(colorSelection);
			pickerView.notifyListener();
		}
		if (ThreadUtils.thisIsUiThread()) {
			invalidate();
		} else {
			postInvalidate();
		}

		// Returning true for every event keeps the view receiving the rest of the gesture's move
		// events.
		return true;
	}

	public void setColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		saturation = hsv[1];
		// The HSV value is inverted into valueOffset. For example, a value of 0.8 gives an offset
		// of 0.2, a point one fifth of the way down.
		valueOffset = 1 - hsv[2];
		hue = hsv[0];
		updateGradients();
		// invalidate may only be called on the UI thread, so other threads post the redraw
		// instead.
		if (ThreadUtils.thisIsUiThread()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * Sets the color selection interface.
	 *
	 * @param listener The interface for the call back.
	 */
	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener interface for receiving ColorSelection events.
	 */
	public interface SelectListener {
	}

}
