/*
 * Declares four watermark settings (image, size, inset and corner alignment), each through a
 * Setting delegate with a default value and a string key, and lets instances be rebuilt from a
 * parcel through CREATOR.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * [State] for watermark settings.
 *
 */
public open class WatermarkSettings : ImglySettings {
  /**
   * Null by default, so no image is set until one is assigned.
   */
  public var image: ImageSource? by Setting(null, ImageSource::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("WatermarkSettings.IMAGE"), null, null, null, null, null)
  /**
   * Float::class.javaObjectType hands Setting the boxed java.lang.Float class rather than the
   * primitive float class.
   */
  public var sizeValue: Float by Setting(0.2f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("WatermarkSettings.SIZE"), null, null, null, null, null)
  public var insetValue: Float by Setting(0.05f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("WatermarkSettings.INSET"), null, null, null, null, null)
  /**
   * Defaults to TOP_RIGHT, one of the five Alignment values.
   */
  public var alignment: Alignment by Setting(Alignment.TOP_RIGHT, Alignment::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("WatermarkSettings.ALIGNMENT"), null, null, null, null, null)

  /**
   * Delegates to the parcel constructor with a null parcel.
   */
  public constructor() : this(null)

  public constructor(parcel: Parcel?) : super(parcel)

  /**
   * Final, so subclasses cannot override clone; it defers to the superclass.
   */
  @Throws(CloneNotSupportedException::class)
  public final override fun clone(): Any = super.clone()

  public enum class Alignment {
    CENTER, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
  }

  public companion object {

    @JvmField
    public val CREATOR: Parcelable.Creator<WatermarkSettings> =
        object : Parcelable.Creator<WatermarkSettings> {
          override fun newArray(size: Int): Array<WatermarkSettings?> = arrayOfNulls(size)
          // Rebuilds through the parcel constructor, which hands the parcel to ImglySettings.
          override fun createFromParcel(source: Parcel): WatermarkSettings? = WatermarkSettings(source)
        }
  }
}
