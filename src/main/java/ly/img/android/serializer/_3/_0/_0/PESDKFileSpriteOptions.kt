/*
 * Sprite options that keep sprites in a private mutable list and expose them as an array property.
 * Each read of sprites returns a new array copy. Setting sprites replaces the list contents.
 * addSprite appends one sprite, skips null, and returns this for chaining.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileSpriteOptions : PESDKFileOperation.Options {
  private val spriteListDummy = ArrayList<PESDKFileSprite>()
  @Required
  var sprites: Array<PESDKFileSprite>
    get() = spriteListDummy.toTypedArray()
    set(value) {
      spriteListDummy.clear()
      value.forEach {
        spriteListDummy.add(it)
      }
    }

  fun addSprite(sprite: PESDKFileSprite?): PESDKFileSpriteOptions = apply {
    sprite?.apply(spriteListDummy::add)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileSpriteOptions
    if (this.sprites.contentEquals(other.sprites).not()) return false
    return true
  }

  /**
   * Hashes the backing list. This is consistent with the contentEquals check in equals, because
   * both depend on element order and element equality.
   */
  override fun hashCode(): Int = spriteListDummy.hashCode()

  override fun toString(): String {
    val sprites = this.sprites.contentToString()
    return "PESDKFileSpriteOptions(sprites=$sprites)"
  }
}
