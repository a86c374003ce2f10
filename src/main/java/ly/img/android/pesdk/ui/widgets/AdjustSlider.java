/*
 * Draws a horizontal tick-mark ruler whose center always marks the current value, with the numeric
 * label drawn on top and the ruler masked out behind the label and faded toward both edges.
 * Dragging sideways moves the value by one unit per tick spacing, clamped to [min, max]. Every
 * value change goes through applyValue, which refreshes the label text and its mask rectangle,
 * redraws, and, when a listener is set, pushes the value into the transform panel's settings as a
 * rotation offset, negated while the image is flipped horizontally.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.simplemobiletools.gallery.prp.R;

import backend.opengl.geometry.GlRect;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.utils.TouchEvent;

public class AdjustSlider extends AppCompatTextView {

    /**
     * Static, so each constructor overwrites it for every slider; it falls back to white when the
     * theme attribute is absent.
     */
    public static int iconColor = 0x99FFFFFF;

    /**
     * Distance between neighbouring ticks in dp, equal to 10; one unit of value is one tick.
     */
    public final static float tickSpacing = 2f * 5f;

    public final Paint gradientPaint;

    public ChangeListener changeListener;
    public float density = 1f;

    public final RectF labelBounds = new RectF();

    public final RectF bounds = new RectF();

    public final Paint tickPaint;
    public float value = 0f;
    public final Paint labelMaskPaint;
    public float max = 360f;
    public float min = -360f;
    /**
     * Value captured on touch down; each later move is computed from it plus the total drag
     * distance, not incrementally.
     */
    public float dragStartValue = 0f;

    public AdjustSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        TypedArray a = context.obtainStyledAttributes(0, new int[]{R.attr.imgly_icon_color,});
        iconColor = a.getColor(0, Color.WHITE);
        a.recycle();

        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(iconColor);
        tickPaint.setStrokeWidth(2f);

        labelMaskPaint = new Paint();
        labelMaskPaint.setColor(0);
        // DST_IN with a fully transparent color erases whatever is already in the layer where it
        // is drawn, punching a hole in the ticks behind the label.
        labelMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        gradientPaint = new Paint();
        // Also DST_IN, so the gradient's alpha becomes the ticks' alpha: opaque at the center and
        // fading to invisible at both edges.
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        density = getResources().getDisplayMetrics().density;

        setGravity(Gravity.CENTER);
        updateLabel();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        RectF bounds = this.bounds;
        // An offscreen layer keeps the two DST_IN masks from erasing anything outside the ticks,
        // such as the background or the label text drawn later by super.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        float centerY = bounds.centerY();
        float width = bounds.width();
        float value = this.value;
        float d2 = 2f * density;
        GlRect rect = GlRect.obtain(0f, 0f, d2, d2);
        float m = (tickSpacing * density);
        // Half the view width measured in value units. Example: width 300 px at density 1 gives a
        // spacing of 10 px, so valRange is 15; with value 4.5 the loop runs i from -11 to 19 and
        // minOffset is -10.5.
        float valRange = width / m / 2f;
        float minOffset = value - valRange;
        int min = (int) Math.floor(minOffset);
        int max = (int) Math.ceil(value + valRange);

        for (int i = min; i < max; i++) {
            // Ticks beyond the allowed range are not drawn, so the ruler visibly ends at min and
            // max.
            if (i < this.min || i > this.max) {
                continue;
            }
            // Maps tick i to (i - value + valRange) units from the left edge, which puts the tick
            // equal to value exactly at the horizontal center.
            float xPos = i - minOffset;
            float xPosPx = xPos * tickSpacing * density;
            Paint tickPaint = this.tickPaint;
            // The zero tick is drawn taller (6 dp against 2 dp) to mark the neutral position.
            if (i == 0) {
                float radius = 3f * density;
                GlRect rect2 = GlRect.obtain(xPosPx, centerY - radius, xPosPx + d2, centerY + radius);
                canvas.drawRect(rect2, tickPaint);
                rect2.recycle();
            } else {
                rect.offsetTo(xPosPx, centerY - 1f * density);
                canvas.drawRect(rect, tickPaint);
            }
        }
        rect.recycle();

        canvas.drawRect(bounds, gradientPaint);
        canvas.drawRect(labelBounds, labelMaskPaint);
        canvas.restore();

        // Runs after restore, so the label text is drawn outside the masked layer and stays fully
        // visible.
        super.dispatchDraw(canvas);
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getValue() {
        return value;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // Alpha runs transparent to opaque at the midpoint and back to transparent, matching the
        // fade applied in dispatchDraw.
        LinearGradient gradient = new LinearGradient(
                0f, 0f,
                w, 0f,
                new int[]{0, Color.BLACK, 0}, new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP
        );
        gradientPaint.setShader(gradient);
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        TouchEvent touch = TouchEvent.obtain(event, null);

        if (touch.isDown()) {
            dragStartValue = this.value;
        } else {
            TouchEvent.Pointer p = touch.getGesture().obtainPointer();
            // Dragging right lowers the value. Example: density 2 makes one unit 20 px, so a 40 px
            // drag to the right from a start value of 5 gives 3.
            applyValue(dragStartValue - p.getDeltaX() / (tickSpacing * density));
            p.recycle();
        }

        touch.recycle();
        return true;
    }

    public final void applyValue(float value) {
        // Clamped before anything else reads it, so the label, the drawing and the transform
        // settings all see the bounded value.
        this.value = Math.max(Math.min(value, max), min);

        updateLabel();
        invalidate();

        if (changeListener != null) {
            // The listener is the transform panel; its rotation is mirrored while flipped.
            TransformSettings transformSettings = ((TransformToolPanel) changeListener).transformSettings;
            if (transformSettings.getHorizontalFlippedValue()) {
                transformSettings.updateOrientationOffset(-this.value);
            } else {
                transformSettings.updateOrientationOffset(this.value);
            }
        }
    }

    public final void updateLabel() {
        // Scales by 10 and truncates toward zero, keeping one decimal. Example: 12.37 becomes 123
        // and the text "12.3"; -0.05 becomes 0 and "0.0".
        float num = Math.round((int) (value * 10));
        String text;
        if (num % 10f == 0) {
            text = (num / 10f) + "";
        } else {
            text = (num / 10f) + "";
        }

        setText(text);

        float width = getPaint().measureText(text);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;

        RectF bounds1 = bounds;
        // Centers a box the size of the measured text in the view; it is recomputed only on a
        // value change, and bounds are still empty when the constructor calls this.
        labelBounds.set(
                bounds1.centerX() - width / 2f,
                bounds1.centerY() - height / 2f,
                bounds1.centerX() + width / 2f,
                bounds1.centerY() + height / 2f
        );
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Does not re-clamp the current value; the new limit applies from the next applyValue and the
     * next draw.
     */
    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    /**
     * Goes through applyValue, so setting the value also updates the transform settings when a
     * listener is attached.
     */
    public void setValue(float value) {
        applyValue(value);
    }


    /**
     * Declares no methods; applyValue reaches the transform panel only through the cast.
     */
    public interface ChangeListener {
    }
}
