package ly.img.android.serializer._3._0._0

import kotlin.reflect.KClass

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required

/**
 * The options of a focus operation: one of the focus kinds, told apart by "type".
 */
open class PESDKFileFocus : PESDKFileOperation.Options {
  @Required
  open var type: String = ""

  enum class FocusType(
    val value: String,
    val clazz: KClass<out PESDKFileFocus>
  ) {
    RADIAL("radial", PESDKFileRadialFocus::class),
    MIRRORED("mirrored", PESDKFileMirroredFocus::class),
    LINEAR("linear", PESDKFileLinearFocus::class),
    GAUSSIAN("gaussian", PESDKFileGaussianFocus::class);

    /**
     * toString gives the lowercase value that fromValue matches against.
     */
    override fun toString(): String = value
  }

  companion object {
    /**
     * Picks the focus class by the lowercase "type" value; an unknown type gives null.
     */
    @JvmStatic
    fun fromValue(value: Map<String, Any>): PESDKFileFocus? {
      // Matching ignores case. A missing "type" gives no match and so null, and a value that is
      // not a String throws ClassCastException.
      val typeValue = (value["type"] as String?)?.lowercase()
      val foundType = FocusType.values().find { it.value == typeValue }
      return if (foundType != null) {
        // The chosen subclass's reader reads the whole map, "type" included.
        FileMapper.getReader(foundType.clazz.java).readObjectMap(value)
      } else null
    }
  }
}
