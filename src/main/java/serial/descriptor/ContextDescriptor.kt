/*
 * Wraps a contextual descriptor with a concrete class: everything but the name is delegated to the
 * wrapped descriptor, and the name appends the class's simple name.
 */
package serial.descriptor

import kotlin.reflect.KClass

internal class ContextDescriptor(private val original: ContextualDescriptor, val kClass: KClass<*>) :
    TypeDescriptor {

    /**
     * For example a String class gives "kotlinx.serialization.ContextualSerializer<String>", since
     * the wrapped descriptor's name is fixed.
     */
    private val fullName = "${original.serialName}<${kClass.simpleName}>"

    override val serialName: String
        get() = fullName

    override val isNullable: Boolean
        get() = original.isNullable

    override val kind: SerialKind
        get() = original.kind

    override val elementsCount: Int
        get() = original.elementsCount

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementDescriptor(index: Int): TypeDescriptor =
        original.getElementDescriptor(index)

    override val annotations: List<Annotation>
        get() = original.annotations

    override val isInline: Boolean
        get() = original.isInline

    /**
     * Equal only to another wrapper with an equal original and the same class; the hash uses the
     * class and full name, which such pairs share.
     */
    override fun equals(other: Any?): Boolean {
        val another = other as? ContextDescriptor ?: return false

        return original == another.original && another.kClass == kClass
    }

    override fun hashCode(): Int {
        var result = kClass.hashCode()
        result = 31 * result + fullName.hashCode()
        return result
    }

    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}
