/*
 * Implements a bottom panel that slides vertically between fully open (offset 0) and closed
 * (offset of its height minus the thumb's height, so only the thumb shows). A touch down counts as
 * a drag only if it lands within 10 dp of the thumb. Drag moves then shift the content, clamped
 * between the two positions, and the tracking branch snaps it open or closed with a 400 ms
 * animation. The vertical offset is stored in a field and applied to every child rather than to
 * the view itself.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.views.BaseLayout;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.utils.TouchEvent;

public class DraggableExpandView extends BaseLayout {
    public float dragStartTranslation = 0f;
    /**
     * Backs the overridden get/setTranslationY, so the view's own position never changes and only
     * its children move.
     */
    public float translationY = 0f;

    public View thumbView;

    public boolean isDragging = false;

    public DraggableExpandView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    private float getOpenPos() {
        return 0f;
    }

    /**
     * Example: a measured height of 600 with a 50 px thumb gives 550, leaving the thumb showing at
     * the bottom.
     */
    private float getClosePos() {
        int relThumbOffset = 0;
        if (thumbView != null) {
            relThumbOffset = thumbView.getMeasuredHeight();
        }
        int i = getMeasuredHeight() - relThumbOffset;
        return i;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        TouchEvent touch = TouchEvent.obtain(event, null);

        if (touch.isDown()) {

            float[] point = touch.getGesture().getPositions();
            // Hit band is the thumb's current on-screen span widened by 10 dp above and below;
            // this dereferences thumbView, which must have been found before the first touch.
            float top = translationY + thumbView.getTop() - density * 10;
            float bottom = translationY + thumbView.getBottom() + density * 10;

            if (point[1] < top || point[1] > bottom) {
                isDragging = false;
                return super.onTouchEvent(event);
            }

            isDragging = true;
            dragStartTranslation = getTranslationY();
            return true;
        } else if (touch.isTracking()) {

            // The snap is decided by the offset at drag start, not where the finger stopped.
            // Example: height 600 and a start offset of 550 is more than 300, so the panel opens.
            isDragging = false;

            if (dragStartTranslation > getMeasuredHeight() / 2) {
                animateOpen();
            } else {
                animateClose();
            }
        } else if (isDragging) {
            TouchEvent.Pointer touchPointer = touch.getGesture().obtainPointer();
            float v = dragStartTranslation + touchPointer.getDeltaY();
            touchPointer.recycle();
            // Clamps to [open, close] so the content can neither rise above its open spot nor hide
            // the thumb.
            setTranslationY(Math.min(Math.max(getOpenPos(), v), getClosePos()));
        } else {
            touch.recycle();
            return super.onTouchEvent(event);
        }
        return true;
    }

    public final void animateOpen() {
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getOpenPos())
        );

        set.setDuration(400);
        set.start();
    }

    public final void animateClose() {
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getClosePos())
        );

        set.setDuration(400);
        set.start();
    }

    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);

        // Looks the thumb up once, on the first child addition after which the id can be found;
        // until then it stays null.
        if (thumbView == null) {
            thumbView = findViewById(R.id.draggerThumb);
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        this.translationY = translationY;

        // Applied per child so the container's own bounds stay fixed and incoming touch
        // coordinates are not shifted by the slide.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).setTranslationY(translationY);
        }
    }

    @Override
    public float getTranslationY() {
        return translationY;
    }

}
