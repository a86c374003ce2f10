package ly.img.android.pesdk.ui.widgets;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.simplemobiletools.gallery.prp.R;

import java.util.ArrayList;

import app.views.StateView;
import res.Styleables;
import math.MathUtils;
import view.state.DrawableState;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A horizontal slider with an optional snap value and a neutral start point.
 */
public class SeekSlider extends StateView {
  public static final int DEFAULT_ACCENT_COLOR = Color.argb(255, 51, 181, 229);
  public final Bitmap thumbBitmap;
  public final Bitmap pressedThumbBitmap;
  public final RectF trackRect = new RectF();
  /**
   * Dead zone in pixels on each side of the snap point, for example 20 px at a density of 2.0.
   */
  public final int snapThreshold = Math.round(density * 10.0f);
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final int neutralColor;
  public final int highlightColor;
  public final float thumbHalfWidth;
  public final float thumbHalfHeight;
  public final float trackPadding;
  public final float edgeInset;
  public final int touchSlop;
  public OnSeekBarChangeListener listener;
  public boolean isTouchActive;
  public boolean isDragging;
  public float percentageProgress = 0.0f;
  public float max;
  public float min;
  public float touchStartX;
  /**
   * 255 marks that no pointer has been captured yet; ACTION_DOWN always replaces it before any
   * lookup by id.
   */
  public int activePointerId = 255;
  public Float snapValue = null;
  public float neutralStartPoint = 0;
  public final Rect leftGestureRect = new Rect();
  public final Rect rightGestureRect = new Rect();
  public final ArrayList<Rect> gestureExclusionRects = new ArrayList<>();

  public SeekSlider(Context context, AttributeSet attrs) {
    super(context, attrs, 0, 0);

    final TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.SeekSlider, 0, 0);

    final ImageSource thumbSource = ImageSource.create(attributes.getResourceId(4, R.drawable.imgly_slider_thumb));
    thumbBitmap = thumbSource.getBitmap(new DrawableState(android.R.attr.state_enabled));
    pressedThumbBitmap = thumbSource.getBitmap(new DrawableState(android.R.attr.state_enabled, android.R.attr.state_pressed));

    min = attributes.getFloat(1, -100);
    max = attributes.getFloat(0, 100);
    neutralColor = attributes.getColor(2, Color.GRAY);
    highlightColor = attributes.getColor(3, DEFAULT_ACCENT_COLOR);

    attributes.recycle();

    thumbHalfWidth = thumbBitmap.getWidth() * 0.5f;
    thumbHalfHeight = thumbBitmap.getHeight() * 0.5f;

    trackPadding = density * 2.0f;

    // Keeps the track ends half a thumb from each edge, so the thumb at 0 or 1 is drawn fully
    // inside the view.
    edgeInset = thumbHalfWidth;

    setFocusable(true);
    setFocusableInTouchMode(true);

    ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
    touchSlop = viewConfiguration.getScaledTouchSlop();

    // A hardware layer makes the bitmap and track redraws during a drag cheaper.
    setLayerType(LAYER_TYPE_HARDWARE, null);
  }

  /**
   * Set the maximum value
   *
   * @param max The new max value
   */
  public void setMax(float max) {
    this.max = max;
  }

  /**
   * Set the minimum value
   *
   * @param min The new min value
   */
  public void setMin(float min) {
    this.min = min;
  }

  /**
   * Get the minimum value
   *
   * @return The current min value
   */
  public float getMin() {
    return min;
  }

  /**
   * Get the maximum value
   *
   * @return The current max value
   */
  public float getMax() {
    return max;
  }

  /**
   * Get the current value
   *
   * @return The current value
   */
  public float getValue() {
    // Maps progress 0..1 back into min..max, for example 0.75 with min -100 and max 100 gives 50.
    return MathUtils.interpolate(max, min, percentageProgress, min);
  }

  /**
   * Set the slider to a new value. Values outside of min and max are clamped to them.
   *
   * @param value The new value.
   */
  public void setValue(float value) {
    percentageProgress = valueToPercentage(value);
    invalidate();
  }

  /**
   * This method has no effect.
   *
   * @param steps The number of steps.
   */
  public void setSteps(int steps) { }

  /**
   * Assign a listener to observe changes to the slider. Only one listener can be assigned at this moment.
   *
   * @param l The listener object that implements several callbacks.
   */
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    listener = l;
  }

  /**
   * Get the current percentage position of the slider.
   *
   * @return a float, normally between 0 and 1
   */
  public float getPercentageProgress() {
    return percentageProgress;
  }

  /**
   * Set the current percentage position of the slider.
   *
   * @param percentageProgress The new progress
   */
  public void setPercentageProgress(float percentageProgress) {
    // No clamping and no invalidate here, so a value outside 0..1 is stored as given and shows
    // only on the next redraw.
    this.percentageProgress = percentageProgress;
  }

  /**
   * Get the neutral start point of the slider.
   *
   * @return the neutral start point
   */
  public float getNeutralStartPoint() {
    return neutralStartPoint;
  }

  /**
   * Set the neutral point of the slider.
   *
   * @param neutralStartPoint the new neutral start point
   */
  public void setNeutralStartPoint(float neutralStartPoint) {
    this.neutralStartPoint = neutralStartPoint;
  }

  /**
   * Get the current snap value
   *
   * @return The current snap value, or null.
   */
  public Float getSnapValue() {
    return snapValue;
  }

  /**
   * Set an optional snap value and add visual snapping to it. By default it is set to null.
   *
   * @param snapValue The new snap value, or null.
   */
  public void setSnapValue(Float snapValue) {
    this.snapValue = snapValue;
  }

  /**
   * @return The value of the snapValue normalized between min and max.
   */
  private float getNormalizedSnapValue() {
    // The snap value is clamped first, so a snap value outside min..max lands on an end of the
    // track.
    return valueToPercentage(RangesKt.coerceIn((float) snapValue, min, max));
  }

  private void setNormalizedValue(float value) {
    // Only the lower bound is enforced here; callers keep the value at or below 1.
    percentageProgress = Math.max(0, value);
    invalidate();
  }

  /**
   * With a snap value, the track is split at the snap point and a gap of snapThreshold is kept on
   * each side, so the thumb jumps across the dead zone.
   */
  public final int valueToX(float percentage) {
    int innerWidth = Math.round(getWidth() - edgeInset * 2);
    if (snapValue == null) {
      return (int) (percentage * innerWidth + edgeInset);
    } else {
      // Make sure snap value is between these points for linear distribution.
      float snapPercentage = getNormalizedSnapValue();
      float x = innerWidth * snapPercentage;
      float ifx = percentage - snapPercentage;

      if (ifx > 0) {
        float dax = (innerWidth - x - snapThreshold);
        // Example: innerWidth 400, snap at 0.5 and threshold 20 give x 200; progress 0.75 maps to
        // 200 + 20 + 180 * 0.5 = 310, plus edgeInset.
        return (int) (x + snapThreshold + edgeInset + dax * (ifx / (1 - snapPercentage)));
      } else if (ifx < 0 && snapPercentage > 0) {
        float bax = (x - snapThreshold);
        return (int) (x - snapThreshold + edgeInset + bax * (ifx / snapPercentage));
      } else {
        return (int) (x + edgeInset);
      }
    }
  }

  public final float valueToPercentage(float value) {
    value = RangesKt.coerceIn(value, min, max);
    float range = max - min;
    // When min equals max, the range is empty and 0 is returned, which avoids a division by zero.
    if (0 == range) {
      return 0;
    }
    return (value - min) / range;
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Exclude the system gesture areas at the left and right edge from system gestures.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // On Android 10 and later, the edge-swipe zones overlap the track ends; excluding them lets
      // the thumb be dragged there without firing back gestures.
      Insets systemGestureIncs = getRootView().getRootWindowInsets().getSystemGestureInsets();
      leftGestureRect.set(0, 0, systemGestureIncs.left, getHeight());
      rightGestureRect.set(getWidth() - systemGestureIncs.right, 0, getWidth(), getHeight());
      gestureExclusionRects.clear();
      gestureExclusionRects.add(leftGestureRect);
      gestureExclusionRects.add(rightGestureRect);
      setSystemGestureExclusionRects(gestureExclusionRects);
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width;
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      width = MeasureSpec.getSize(widthMeasureSpec);
    } else {
      width = 200;
    }

    int height = thumbBitmap.getHeight();

    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      height = MeasureSpec.getSize(heightMeasureSpec);
      // The height never exceeds the thumb bitmap, so the thumb sets the tallest size.
      height = Math.min(height, thumbBitmap.getHeight());
    }

    setMeasuredDimension(width, height);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // This local value shadows the field. It is only a 1 dp visual gap around the snap point, not
    // the touch dead zone.
    float snapThreshold = density * 1.0f;

    float neutralX = valueToX(valueToPercentage(neutralStartPoint));
    float startX = valueToX(valueToPercentage(0));
    float snapX = snapValue != null ? valueToX(valueToPercentage(snapValue)) : startX;
    float minX = valueToX(valueToPercentage(min));
    float maxX = valueToX(valueToPercentage(max));

    final RectF trackRect = this.trackRect;

    // draw the left side
    trackRect.set(
      edgeInset,
      (int) ((getHeight() - this.trackPadding) * 0.5f),
      snapX - ((snapValue != null && snapX < maxX - snapThreshold * 2) ? snapThreshold : 0),
      (int) ((getHeight() + this.trackPadding) * 0.5f)
    );
    paint.setColor(this.neutralColor);
    canvas.drawRect(trackRect, paint);

    // draw the right side
    trackRect.set(
      snapX + ((snapValue != null && snapX > minX + snapThreshold * 2) ? snapThreshold : 0),
      (int) ((getHeight() - this.trackPadding) * 0.5f),
      getWidth() - edgeInset,
      (int) ((getHeight() + this.trackPadding) * 0.5f)
    );
    canvas.drawRect(trackRect, paint);

    // draw the highlighted track between the neutral point and the current progress
    if (neutralX < valueToX(this.percentageProgress)) {
      trackRect.left = neutralX + ((snapValue != null && snapX > minX + snapThreshold * 2) ? snapThreshold : 0);
      trackRect.right = valueToX(this.percentageProgress);
    } else {
      trackRect.right = neutralX - ((snapValue != null && snapX < maxX - (snapThreshold * 2)) ? snapThreshold : 0);
      trackRect.left = valueToX(this.percentageProgress);
    }

    paint.setColor(this.highlightColor);
    canvas.drawRect(trackRect, paint);

    canvas.drawBitmap(
      this.isTouchActive ? this.pressedThumbBitmap : this.thumbBitmap,
      valueToX(this.percentageProgress) - thumbHalfWidth,
      canvas.getHeight() * 0.5f - thumbHalfHeight,
      paint
    );
  }

  public final void updateValueFromEvent(MotionEvent event) {
    // The x position is read from the tracked pointer, not from index 0, so the slider follows the
    // finger that owns the drag.
    float x = event.getX(event.findPointerIndex(activePointerId));
    float trackWidth = getWidth() - 2 * edgeInset;

    // A view narrower than two half-thumbs has no usable track, so the value is pinned to 0.
    if (trackWidth <= 0) {
      setNormalizedValue(0f);
      return;
    }

    float normalized;
    if (snapValue == null) {
      normalized = Math.min(1.0f, Math.max(0, (x - this.edgeInset) / (Math.round(trackWidth))));
    } else {
      float ifx = x - edgeInset;
      float width = Math.round(trackWidth);
      float snapOffset = this.getNormalizedSnapValue();
      float snapX = width * snapOffset;
      ifx = ifx - snapX;

      // Within snapThreshold pixels of the snap point the value locks to the snap value exactly.
      if (Math.abs(ifx) < this.snapThreshold) {
        normalized = snapOffset;
      } else {
        if (ifx > 0) {
          // The dead zone is removed before scaling, so movement resumes from the snap value
          // instead of jumping. This mirrors valueToX.
          ifx -= this.snapThreshold;
        } else {
          ifx += this.snapThreshold;
        }

        if (ifx > 0) {
          float factor = ifx / (width - snapX - this.snapThreshold);
          normalized = MathUtils.interpolate(1, snapOffset, factor, snapOffset);
          normalized = Math.min(1.0f, Math.max(0, normalized));
        } else {
          float factor = ifx / (snapX - this.snapThreshold);
          normalized = snapOffset + factor * (snapOffset);
          normalized = Math.min(1.0f, Math.max(0, normalized));
        }

      }
    }
    setNormalizedValue(normalized);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }

    final int action = event.getAction();
    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = event.getPointerId(event.getPointerCount() - 1);
        float x = event.getX(event.findPointerIndex(activePointerId));
        this.touchStartX = x;
        // A drag starts only when the touch lands within half a thumb width of the thumb.
        // Otherwise the event goes to the superclass.
        isTouchActive = Math.abs(x - valueToX(this.percentageProgress)) <= this.thumbHalfWidth;
        if (!this.isTouchActive) {
          return super.onTouchEvent(event);
        }
        this.setPressed(true);
        this.invalidate();
        this.isDragging = true;
        this.updateValueFromEvent(event);
        if (this.getParent() != null) {
          // Stops parent scrolling containers from taking over the gesture during the drag.
          this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.isTouchActive) {
          if (this.isDragging) {
            this.updateValueFromEvent(event);
          } else if (Math.abs(event.getX(event.findPointerIndex(activePointerId)) - touchStartX) > this.touchSlop) {
            this.setPressed(true);
            this.invalidate();
            this.isDragging = true;
            this.updateValueFromEvent(event);
            if (this.getParent() != null) {
              this.getParent().requestDisallowInterceptTouchEvent(true);
            }
          }
          if (listener != null) {
            // The listener gets the value in min..max, computed the same way as getValue.
            listener.onProgressChanged(this, (this.percentageProgress * (max - min)) + min);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (this.isDragging) {
          this.updateValueFromEvent(event);
          this.isDragging = false;
          setPressed(false);
        } else {
          // For a tap on the thumb, isDragging is raised briefly so the value is still taken from
          // the release position.
          this.isDragging = true;
          this.updateValueFromEvent(event);
          this.isDragging = false;
        }
        this.isTouchActive = false;
        this.invalidate();
        if (listener != null) {
          listener.onProgressChanged(this, (this.percentageProgress * (max - min)) + min);
          listener.onStopTrackingTouch(this);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        if (this.isDragging) {
          this.isDragging = false;
          setPressed(false);
        }
        this.invalidate();
        break;
      case MotionEvent.ACTION_POINTER_DOWN: {
        final int index = event.getPointerCount() - 1;
        touchStartX = event.getX(index);
        activePointerId = event.getPointerId(index);
        this.invalidate();
        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
          // This was our active pointer going up.
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          touchStartX = event.getX(newPointerIndex);
          activePointerId = event.getPointerId(newPointerIndex);
        }
        this.invalidate();
        break;
      }
    }
    return true;
  }

  public interface OnSeekBarChangeListener {
    void onProgressChanged(SeekSlider slider, float value);

    void onStopTrackingTouch(SeekSlider slider);
  }
}
