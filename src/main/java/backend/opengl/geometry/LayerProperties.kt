package backend.opengl.geometry

/**
 * An object that an [ObjectPool] hands out and takes back: recycle returns it to its pool, which
 * calls onRecycled then, and reset when it hands the object out again.
 */
interface LayerProperties : Resettable {
    /** The object this one belongs to, if any. */
    var parent: LayerProperties?

    fun recycle()

    /**
     * release calls this after parent is cleared and before the object is queued.
     */
    fun onRecycled() {}

    override fun reset() {}
}
