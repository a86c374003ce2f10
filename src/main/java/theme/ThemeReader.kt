package theme

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view's settings that its style may set: each property delegate keeps its default until the
 * attribute at its index in [styleable] is set in the style, or in code through [setAttribute].
 */
class ThemeReader(val styleable: IntArray) {
    /**
     * Keyed by index: a second attribute at the same index replaces the first here, while the
     * first delegate keeps its value.
     */
    val themeAttributes = LinkedHashMap<Int, Attribute<*>>()

    fun bool(index: Int, default: Boolean) = add(Attribute(index, default) { getBoolean(index, it) })
    /**
     * Unlike bool, these take the default first and the index second.
     */
    fun float(default: Float, index: Int) = add(Attribute(index, default) { getFloat(index, it) })
    fun dimension(default: Float, index: Int) = add(Attribute(index, default) { getDimension(index, it) })
    fun int(default: Int, index: Int) = add(Attribute(index, default) { getInt(index, it) })

    private fun <T> add(attribute: Attribute<T>): Attribute<T> = attribute.also { themeAttributes[it.index] = it }

    /**
     * The index must already be registered. The value's type is not checked here and must match
     * the attribute's.
     */
    @Suppress("UNCHECKED_CAST")
    fun setAttribute(index: Int, value: Any) {
        (themeAttributes[index] as Attribute<Any>).value = value
    }

    class Attribute<T>(val index: Int, var value: T, private val reader: android.content.res.TypedArray.(T) -> T) :
        ReadWriteProperty<Any?, T> {
        fun read(attributes: StyledAttributes) {
            // Attributes the style doesn't set keep their current value, including one set in
            // code.
            if (attributes.typedArray.hasValue(index)) value = attributes.typedArray.reader(value)
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
        }
    }
}
