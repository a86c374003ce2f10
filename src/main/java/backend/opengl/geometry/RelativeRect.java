package backend.opengl.geometry;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rect whose values are relative to a reference rect.
 */
public final class RelativeRect implements Parcelable, Cloneable {

  /** The rect left */
  public double left = 0;
  /** The rect top */
  public double top = 0;
  /** The rect right */
  public double right = 0;
  /** The rect bottom */
  public double bottom = 0;


  /** The origin point to calculate the rect. */
  public double originX = 0;
  /** The origin point to calculate the rect. */
  public double originY = 0;
  /** The width of the origin */
  public double width = 1;
  /** The height of the origin */
  public double height = 1;


  /** The aspect ratio value of the of the origin point to calculate the rect. */
  public double aspectRatio = 1;


  public RelativeRect() {

  }

  /** A copy of the values (TransformSettings keeps one per history snapshot). */
  @Override
  public RelativeRect clone() {
    try {
      return (RelativeRect) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }


  public RelativeRect(double left, double top, double right, double bottom, double aspectRatio) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.aspectRatio = aspectRatio;
  }


  /**
   * Reads the nine values in exactly the order writeToParcel writes them; changing one side alone
   * corrupts every later field.
   */
  public RelativeRect(Parcel in) {
    left = (double) in.readSerializable();
    top = (double) in.readSerializable();
    right = (double) in.readSerializable();
    bottom = (double) in.readSerializable();

    originX = (double) in.readSerializable();
    originY = (double) in.readSerializable();
    width = (double) in.readSerializable();
    height = (double) in.readSerializable();

    aspectRatio = (double) in.readSerializable();
  }


  /**
   * Map this rect into the given GlRect
   *
   * @param quadPoints the quadPoints to write in
   * @param reference  the reference rect
   */
  public void mapTo(GlRect quadPoints, Rect reference) {
    // Refreshes origin and size first, so the mapping uses the given reference; a null or empty
    // reference keeps the previous values.
    setReference(reference);

    // Edges map from reference-relative units to pixels, e.g. left 0.25 with width 800 and originX
    // 100 gives 0.25*800+100 = 300.
    float left = (float) (this.left * this.width + this.originX);
    float top = (float) (this.top * this.height + this.originY);
    float right = (float) (this.right * this.width + this.originX);
    float bottom = (float) (this.bottom * this.height + this.originY);

    quadPoints.set(left, top, right, bottom);
  }

  /**
   * Sets the values of the given rectF to this rect
   *
   * @param reference the reference rect
   * @param rectF     The rect to read the values from
   */
  public void setFromRectF(Rect reference, RectF rectF) {
    float left = rectF.left;
    float top = rectF.top;
    float right = rectF.right;
    float bottom = rectF.bottom;

    // Must run before the division below, which uses the new origin and size; rect edges were read
    // first and do not depend on it.
    setReference(reference);

    // Inverse of mapTo, e.g. pixel left 300 with originX 100 and width 800 gives 0.25. Width and
    // height stay nonzero because setReference only takes positive sizes.
    this.left = (left - originX) / width;
    this.top = (top - originY) / height;
    this.right = (right - originX) / width;
    this.bottom = (bottom - originY) / height;
  }

  /**
   * Use the reference rect as the base to calculate this rect.
   *
   * @param reference the rect to use as the base to calculate this rect
   */
  public void setReference(Rect reference) {
    if (reference != null) {
      // Empty or inverted references are ignored, so width and height can never become zero here
      // and the zero checks below never trigger.
      if (reference.width() > 0 && reference.height() > 0) {
        this.originX = reference.left;
        this.originY = reference.top;
        this.width = reference.width() == 0 ? 1d : (double) reference.width();
        this.height = reference.height() == 0 ? 1d : (double) reference.height();
        // Aspect ratio is recomputed only together with a new reference; otherwise it keeps the
        // constructor or parcel value.
        this.aspectRatio = (double) reference.width() / (double) reference.height();
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    RelativeRect that = (RelativeRect) o;

    // Equality and hashCode use only the four edges; origin, size and aspect ratio are ignored, so
    // rects mapped against different references can still be equal.
    if (Double.compare(that.left, left) != 0) {
      return false;
    }
    if (Double.compare(that.top, top) != 0) {
      return false;
    }
    if (Double.compare(that.right, right) != 0) {
      return false;
    }
    return Double.compare(that.bottom, bottom) == 0;

  }

  @Override
  public int hashCode() {
    long temp;
    temp = Double.doubleToLongBits(left);
    int result = (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(top);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(right);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(bottom);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "RelativeRect(" + left + ", " + top + ", " + right + ", " + bottom + ')';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(left);
    dest.writeSerializable(top);
    dest.writeSerializable(right);
    dest.writeSerializable(bottom);

    dest.writeSerializable(originX);
    dest.writeSerializable(originY);
    dest.writeSerializable(width);
    dest.writeSerializable(height);

    dest.writeSerializable(aspectRatio);
  }

  public static final Creator<RelativeRect> CREATOR = new Creator<RelativeRect>() {
    @Override
    public RelativeRect createFromParcel(Parcel in) {
      return new RelativeRect(in);
    }

    @Override
    public RelativeRect[] newArray(int size) {
      return new RelativeRect[size];
    }
  };

}
