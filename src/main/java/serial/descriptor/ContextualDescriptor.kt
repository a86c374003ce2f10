/*
 * Describes a contextual serializer: element names, descriptors and annotations are copied from
 * the delegate at construction and then read by index, while kind and element count come from the
 * constructor arguments. Equality and toString walk the first elementsCount elements, and the hash
 * is computed once on first use through DescriptorHashSupplier.
 */
package serial.descriptor

import androidx.activity.f0_2
import naming.SerialDescriptor

internal class ContextualDescriptor(
    kind: SerialKind.ContextualKind,
    elementsCount: Int,
    typeParameters: List<TypeDescriptor>,
    delegate: AbstractPanelItem,
) : TypeDescriptor, SerialDescriptor {
    override val serialName: String = "kotlinx.serialization.ContextualSerializer"

    override val kind: SerialKind = kind

    override val elementsCount: Int = elementsCount

    override val annotations = delegate.annotations as List<Annotation>

    /**
     * A set, so duplicate names collapse here while the array below keeps each position.
     */
    override val elementNames = delegate.elementNames.toHashSet()

    private val elementNameArray = delegate.elementNames.toTypedArray()

    private val elementDescriptors = f0_2.j(delegate.elementDescriptors)

    private val elementAnnotations = delegate.elementAnnotations.toTypedArray()

    override val isInline: Boolean
        get() = false

    override val isNullable: Boolean
        get() = false

    init {
        // Unboxes every optionality flag; the resulting array is not kept.
        delegate.elementOptionality.toBooleanArray()
    }

    /**
     * Name-to-position lookup; with duplicate names, the last position wins.
     */
    private val elementIndices: Map<String, Int> = run {
        val indexed = elementNameArray.withIndex()

        val pairs = indexed.map { entry -> Pair(entry.value, entry.index) }
        pairs.toMap()
    }

    override fun getElementName(index: Int): String = elementNameArray[index]

    val typeArguments = f0_2.j(typeParameters)

    override fun getElementDescriptor(index: Int): TypeDescriptor = elementDescriptors[index]

    /**
     * Element names and annotations are not compared; only the name, type-argument contents,
     * count, and each element descriptor's name and kind.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextualDescriptor) return false

        return serialName == other.serialName &&
            typeArguments.contentEquals(other.typeArguments) &&
            elementsCount == other.elementsCount &&
            (0 until elementsCount).all {
                getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName &&
                    getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
            }
    }

    /**
     * lazy runs the supplier on the first hashCode call, after construction has set typeArguments.
     */
    private val lazyHashCode: Int by lazy(DescriptorHashSupplier(this))

    override fun hashCode(): Int = lazyHashCode

    override fun toString(): String = (0 until elementsCount).joinToString(
        ", ",
        "$serialName(",
        ")",
    ) { index -> "${elementNameArray[index]}: ${elementDescriptors[index].serialName}" }
}
