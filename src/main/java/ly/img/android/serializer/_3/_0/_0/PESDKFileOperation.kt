package ly.img.android.serializer._3._0._0

import kotlin.reflect.KClass

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required

open class PESDKFileOperation {
  @Required
  open var type: String = ""

  /** The options of an operation. */
  interface Options

  enum class OperationType(
    val value: String,
    val clazz: KClass<out PESDKFileOperation>
  ) {
    /**
     * Each value must equal the type default of its class, for example "backgroundremoval" with no
     * separator. Otherwise fromValue and the written type disagree.
     */
    ADJUSTMENTS("adjustments", PESDKFileAdjustmentsOperation::class),
    AUDIO("audio", PESDKFileAudioOperation::class),
    BACKGROUND_REMOVAL("backgroundremoval", PESDKFileBackgroundRemovalOperation::class),
    FILTER("filter", PESDKFileFilterOperation::class),
    FOCUS("focus", PESDKFileFocusOperation::class),
    ORIENTATION("orientation", PESDKFileOrientationOperation::class),
    SPRITE("sprite", PESDKFileSpriteOperation::class),
    TRANSFORM("transform", PESDKFileTransformOperation::class),
    TRIM("trim", PESDKFileTrimOperation::class);

    /**
     * toString gives the lowercase value that fromValue matches against.
     */
    override fun toString(): String = value
  }

  companion object {
    /**
     * Picks the operation class by the lowercase "type" value; an unknown type gives null.
     */
    @JvmStatic
    fun fromValue(value: Map<String, Any>): PESDKFileOperation? {
      // Matching ignores case. A missing "type" gives null, and a value that is not a String
      // throws ClassCastException.
      val typeValue = (value["type"] as String?)?.lowercase()
      // An unknown type such as "overlay" finds no entry, and the operation is skipped as null.
      val foundType = OperationType.values().find { it.value == typeValue }
      return if (foundType != null) {
        // The chosen class's reader reads the whole map, "type" included.
        FileMapper.getReader(foundType.clazz.java).readObjectMap(value)
      } else null
    }
  }
}
