package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import model.ImageSize
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * [State] for save settings of video export.
 *
 */
public open class VideoEditorSaveSettings : SaveSettings {

  /**
   * Delegates with a null parcel, so a plain instance starts from the declared setting defaults
   * instead of restored values.
   */
  constructor() : this(null)

  public constructor(parcel: Parcel?) : super(parcel)

  /**
   * The requested bit rate of the exported video.
   */
  public var bitRate: Int by Setting(-1, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * The bits per pixel of the exported video, null if not set.
   */
  public var bitsPerPixel: Float? by Setting(null, Float::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * The requested resolution of the exported video.
   */
  public var exportSize: ImageSize by Setting(DEFAULT_EXPORT_SIZE, ImageSize::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * The I frame interval with which keyframes are saved.
   */
  public var iFrameIntervalInSeconds: Int by Setting(2, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * Whether fast trimming of the video is allowed.
   */
  public var allowFastTrim: Boolean by Setting(false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * Whether the orientation of the output video may be stored as matrix metadata.
   */
  public var allowOrientationMatrixMetadata: Boolean by Setting(false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * The requested frame rate of the exported video, -1 by default.
   */
  public var exportFrameRate: Int by Setting(-1, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * Final so subclasses cannot change copying; the copy is whatever the superclass clone produces.
   */
  @Throws(CloneNotSupportedException::class)
  public final override fun clone(): Any = super.clone()

  public companion object {

    // Exposed as a static field because the Android parcel framework looks up CREATOR by
    // reflection when restoring this type.
    @JvmField
    public val CREATOR: Parcelable.Creator<VideoEditorSaveSettings> =
        object : Parcelable.Creator<VideoEditorSaveSettings> {
          override fun newArray(size: Int): Array<VideoEditorSaveSettings?> = arrayOfNulls(size)
          // Every parcel produces a new instance whose values come from the superclass parcel
          // constructor.
          override fun createFromParcel(source: Parcel): VideoEditorSaveSettings? =
            VideoEditorSaveSettings(source)
        }

    // An empty size is the default for exportSize until a resolution is requested.
    private val DEFAULT_EXPORT_SIZE = ImageSize.EMPTY
  }
}
