/*
 * Kind singletons whose string form and hash both come from their class's simple name.
 */
package serial.descriptor

abstract class SerialKind {
    object ContextualKind : SerialKind()
    object ObjectKind : SerialKind()

    final override fun toString(): String = this::class.simpleName!!
    final override fun hashCode(): Int = toString().hashCode()
}
