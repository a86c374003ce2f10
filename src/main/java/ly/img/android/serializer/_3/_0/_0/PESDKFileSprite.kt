/*
 * Base type for sprites stored in a file. Each sprite is tagged by its type string, and the nested
 * enum maps each tag to its concrete subclass. fromValue lowercases the map's "type" entry and
 * finds the matching enum entry. FileMapper's reader for that subclass then builds the object from
 * the same map.
 */
package ly.img.android.serializer._3._0._0

import kotlin.reflect.KClass

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required

open class PESDKFileSprite {
  @Required
  open var type: String = ""

  enum class SpriteType(
    val value: String,
    val clazz: KClass<out PESDKFileSprite>
  ) {
    STICKER("sticker", PESDKFileStickerSprite::class),
    TEXT("text", PESDKFileTextSprite::class),
    TEXT_DESIGN("textdesign", PESDKFileTextDesignSprite::class),
    BRUSH("brush", PESDKFileBrushSprite::class),
    OVERLAY("overlay", PESDKFileOverlaySprite::class),
    FRAME("frame", PESDKFileFrameSprite::class);

    /**
     * Returns the file tag, so TEXT_DESIGN prints as "textdesign".
     */
    override fun toString(): String = value
  }

  companion object {
    @JvmStatic
    fun fromValue(value: Map<String, Any>): PESDKFileSprite? {
      // For example, "Sticker" becomes "sticker" and selects STICKER. A missing type gives null,
      // which matches no entry, so fromValue returns null. A type value that is not a String
      // throws a ClassCastException.
      val typeValue = (value["type"] as String?)?.lowercase()
      val foundType = SpriteType.values().find { it.value == typeValue }
      return if (foundType != null) {
        FileMapper.getReader(foundType.clazz.java).readObjectMap(value)
      } else null
    }
  }
}
