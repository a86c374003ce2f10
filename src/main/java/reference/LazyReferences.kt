package reference

/**
 * A GL object made by its factory when it is first used. After a new GL context the holder puts a
 * new object in through [value], since the old one belongs to the lost context.
 */
class LazyReferences<T> private constructor(private val factory: () -> T) {
    private var held: T? = null

    /**
     * Not synchronized: two threads reading first at once can each run the factory. A null result
     * is not kept, so the factory runs again.
     */
    var value: T
        get() = held ?: factory().also { held = it }
        set(value) {
            held = value
        }

    /** The object, made now if there is none yet. */
    fun a(): T = value

    companion object {
        @JvmStatic
        fun <T> create(factory: () -> T) = LazyReferences(factory)
    }
}
