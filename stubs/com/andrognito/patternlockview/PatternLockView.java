// Stand-in for the pattern lock view library (com.andrognito.patternlockview, not served by Maven Central): a 3x3 grid
// of dots; a drag joins the dots that it crosses (no parent scrolls or pages meanwhile), and when it ends the listeners
// hear the dots in the order crossed (their indices, row * 3 + column).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
  /** Hears a pattern being drawn. */
  public interface PatternLockViewListener {
    /**
     * Only completion is heard here, as dot indices. The library's listener also hears start,
     * progress and clearing, and gets Dot objects.
     */
    void onComplete(List<Integer> pattern);
  }

  private final List<PatternLockViewListener> listeners = new ArrayList<>();
  private final List<Integer> pattern = new ArrayList<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public PatternLockView(Context context) {
    super(context);
  }

  public PatternLockView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void addPatternLockListener(PatternLockViewListener listener) {
    listeners.add(listener);
  }

  public void clearPattern() {
    pattern.clear();
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      clearPattern();
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    float cellWidth = getWidth() / 3f;
    float cellHeight = getHeight() / 3f;
    int column = (int) Math.floor(event.getX() / cellWidth);
    int row = (int) Math.floor(event.getY() / cellHeight);
    float dx = event.getX() - (column + 0.5f) * cellWidth;
    float dy = event.getY() - (row + 0.5f) * cellHeight;
    float radius = Math.min(cellWidth, cellHeight) / 3;
    if (column >= 0 && column < 3 && row >= 0 && row < 3 && dx * dx + dy * dy < radius * radius
        && !pattern.contains(row * 3 + column)) {
      pattern.add(row * 3 + column);
      invalidate();
    }
    if (event.getActionMasked() == MotionEvent.ACTION_UP && !pattern.isEmpty()) {
      List<Integer> drawn = new ArrayList<>(pattern);
      for (PatternLockViewListener listener : listeners) {
        listener.onComplete(drawn);
      }
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float cellWidth = getWidth() / 3f;
    float cellHeight = getHeight() / 3f;
    paint.setStrokeWidth(Math.min(cellWidth, cellHeight) / 12);
    paint.setColor(0xFF2196F3);
    for (int i = 1; i < pattern.size(); i++) {
      int from = pattern.get(i - 1);
      int to = pattern.get(i);
      canvas.drawLine((from % 3 + 0.5f) * cellWidth, (from / 3 + 0.5f) * cellHeight,
          (to % 3 + 0.5f) * cellWidth, (to / 3 + 0.5f) * cellHeight, paint);
    }
    for (int dot = 0; dot < 9; dot++) {
      paint.setColor(pattern.contains(dot) ? 0xFF2196F3 : 0xFF9E9E9E);
      canvas.drawCircle((dot % 3 + 0.5f) * cellWidth, (dot / 3 + 0.5f) * cellHeight, Math.min(cellWidth, cellHeight) / 8, paint);
    }
  }
}
