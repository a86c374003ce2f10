/*
 * Wraps an Android Matrix so instances can be borrowed from and returned to a shared pool. The
 * obtain variants hand out pooled matrices, recycle() returns them, and the recycled flag blocks a
 * second release. The rotation and skew checks map two axis vectors through the matrix and compare
 * their angles. The static evaluator blends two matrices into one shared permanent matrix. The
 * per-instance buffers are overwritten by each call that uses them.
 */
package backend.opengl.geometry;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import logging.AppLog;

import math.MathUtils;

/**
 * A poolable Matrix, which also provides
 * the {@link #EVALUATOR} to animate matrixes.
 */
public final class PooledMatrix extends Matrix implements LayerProperties, Resettable {

  /**
   * New instances come from ValueSupplier kind 0 whenever the pool must create one.
   */
  public static final ObjectPool<PooledMatrix> POOL = new ObjectPool<>(1000, new ValueSupplier(0));

  public static PooledMatrix obtain() {
    return POOL.acquire();
  }

  /** A pooled matrix owned by the scope, which recycles it. */
  public static PooledMatrix obtainIn(RecyclerScope scope) {
    PooledMatrix t = obtain();
    scope.items.add(t);
    scope.mark(t);
    return t;
  }

  public static PooledMatrix obtainPermanent() {
    PooledMatrix t = obtain();
    // Such matrices are meant to stay out of recycle(); calling it anyway only logs, and the
    // matrix is still released.
    t.permanent = true;
    return t;
  }

  /**
   * Marks a matrix that should not be recycled with {@link #recycle()};
   * doing so anyway is logged as an error.
   */
  public boolean permanent = false;

  /**
   * Set by recycle() and cleared by reset(); volatile so the flag set on one thread is seen on
   * others.
   */
  public volatile boolean recycled = false;
  /**
   * Created on first use by setPolyScale and reused after that.
   */
  public Matrix scratch = null;

  /**
   * This method will return the rotation in degree.
   */
  public synchronized float getRotation() {
    // Both methods lock this instance because computeRotation writes the shared mappedPoints
    // buffer.
    float angle;
    angle = computeRotation();
    return angle;
  }

  public synchronized float computeRotation() {
    // Copying first keeps UNIT_POINTS unchanged, since mapPoints works in place.
    System.arraycopy(UNIT_POINTS, 0, mappedPoints, 0, 8);
    mapPoints(mappedPoints);
    float a = mappedPoints[2] - mappedPoints[0];
    float b = mappedPoints[3] - mappedPoints[1];

    float c = mappedPoints[6] - mappedPoints[4];
    float d = mappedPoints[7] - mappedPoints[5];

    float angleX = (float) Math.toDegrees(Math.atan2(b, a));
    float angleY = (float) Math.toDegrees(Math.atan2(d, c));

    // Without mirroring both axes then agree, e.g. rotating by 90 maps x to (0,1000), giving 90,
    // and y to (-1000,0), giving 180-90=90.
    angleY -= 90f;

    if (angleX < 0) {
      angleX += 360f;
    }

    if (angleY < 0) {
      angleY += 360f;
    }

    // Axes more than 45 degrees apart mean a mirror, e.g. scale(-1,1) gives angleX 180 and angleY
    // 0, so the result is (360-180)%360=180.
    boolean fl = Math.abs(angleY - angleX) > 45f;

    if (fl) {
      angleX = (360f - angleX) % 360f;
    }
    return angleX;
  }

  public void setPolyScale(float scale, float[] rectangle, float[] target) {
    if (scratch == null) {
      scratch = new Matrix();
    }
    Matrix matrix = scratch;
    matrix.reset();
    // With a count of 1 this only translates rectangle's first point onto target's first point,
    // which then serves as the scale pivot.
    matrix.setPolyToPoly(rectangle, 0, target, 0, 1);
    matrix.postScale(scale, scale, target[0], target[1]);
    matrix.postRotate(0, target[0], target[1]);
    set(matrix);
  }

  /**
   * These arrays are overwritten by the evaluator and by the rotation and skew checks, so their
   * contents hold only until the next such call.
   */
  public final float[] matrixValues = new float[9];
  public final float[] mappedPoints = new float[8];
  public final float[] point = new float[]{0, 0};

  /**
   * Points (0,0), (1000,0), (0,0) and (0,1000), which act as the x-axis and y-axis vectors once
   * mapped.
   */
  public static final float[] UNIT_POINTS = new float[]{0, 0, 1000f, 0, 0, 0, 0, 1000f};

  public LayerProperties parent = null;

  /** The NonNull evaluator to animate matrixes. */
  public static final MatrixEvaluator EVALUATOR = new MatrixEvaluator();

  @Override
  public void finalize() throws Throwable {
    super.finalize();
    POOL.getClass();
  }

  /**
   * This method will return true if the rotation of the matrix is skewed.
   */
  public boolean isSkewed() {
    // Same axis comparison as computeRotation, keeping only its mirror test, which mapAngle uses
    // to choose its formula.
    System.arraycopy(UNIT_POINTS, 0, mappedPoints, 0, 8);
    mapPoints(mappedPoints);
    final float[] ps = mappedPoints;
    float a = ps[2] - ps[0];
    float b = ps[3] - ps[1];

    float c = ps[6] - ps[4];
    float d = ps[7] - ps[5];

    float angleX = (float) Math.toDegrees(Math.atan2(b, a));
    float angleY = (float) Math.toDegrees(Math.atan2(d, c));

    angleY -= 90f;

    if (angleX < 0) {
      angleX += 360f;
    }

    if (angleY < 0) {
      angleY += 360f;
    }

    return Math.abs(angleY - angleX) > 45f;
  }

  // ------------------------ LIFECYCLE ------------------------

  /**
   * Returns this {@link PooledMatrix} into the pool.
   *
   * @see ObjectPool#release(Object)
   */
  @Override
  public void recycle() {
    if (permanent) {
      Log.e("IllegalState", "recycle of a permanent Transformation is not allowed with recycle() use forcedRecycle() instead, " + AppLog.reflectWhoCalled(1));
    }

    // A second call only logs, so the pool never receives the same instance twice.
    if (!recycled) {
      recycled = true;
      POOL.release(this);
    } else {
      Log.e("IllegalState", "recycle twice " + AppLog.reflectWhoCalled(1));
    }
  }

  @Override
  public void onRecycled() {

  }

  public static final class MatrixEvaluator implements TypeEvaluator<PooledMatrix> {

    /**
     * Every evaluate call returns this same instance, so callers must copy a result before the
     * next call.
     */
    public final PooledMatrix scratch = obtainPermanent();


    @Override
    public PooledMatrix evaluate(float fraction, PooledMatrix startValue, PooledMatrix endValue) {
      PooledMatrix m = scratch;
      // Each input's own matrixValues buffer is filled, and the end buffer f is then reused to
      // hold the blended values.
      float[] s = startValue.matrixValues;
      startValue.getValues(s);
      float[] f = endValue.matrixValues;
      endValue.getValues(f);


      for (int i = 0, l = f.length; i < l; i++) {
        f[i] *= fraction;
        f[i] = MathUtils.blend(1f, fraction, s[i], f[i]);
      }

      m.setValues(f);
      return m;
    }
  }

  @Override
  public void reset() {
    // Clearing the flag lets an instance that is reset and handed out again be recycled once more.
    recycled = false;
    super.reset();
  }

  @Override
  public void setParent(LayerProperties parent) {
    this.parent = parent;
  }

  @Override
  public LayerProperties getParent() {
    return parent;
  }

  /**
   * Maps the point using the matrix values. This will map the radius as in
   * {@link #mapRadius(float)} and {@link #mapPoints(float[])}.
   */
  public void mapRectRadius(RectF r) {
    // A uniform scale of 2 turns a 10x10 rect centered at (5,5) into a 20x20 rect centered at
    // (10,10).
    float[] center = new float[]{r.centerX(), r.centerY()};

    float rx = mapRadius(r.width()) / 2f;
    float ry = mapRadius(r.height()) / 2f;

    mapPoints(center);
    float x = center[0];
    float y = center[1];

    r.set(x - rx, y - ry, x + rx, y + ry);
  }

  /**
   * Maps the angle using the matrix values.
   */
  public synchronized float mapAngle(float angle) {
    float r;
    // Without a mirror, a rotation of 30 and an angle of 10 give 40; with a mirror the input angle
    // is reversed first.
    boolean fl = isSkewed();
    if (fl) {
      r = (360f - angle) - getRotation();
    } else {
      r = getRotation() + angle;
    }

    return r;
  }

  public PooledMatrix invertToNew() {
    PooledMatrix m = obtain();
    // Getting this same instance back means it sits in the pool while still in use.
    if (m == this) {
      throw new RuntimeException("Transformation recycle error here: " + AppLog.reflectWhoCalled(1) + "\n" + AppLog.reflectWhoCalled(1));
    }
    invert(m);
    return m;
  }

}
