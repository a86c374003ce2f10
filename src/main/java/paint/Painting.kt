package paint

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.Revertible
import ly.img.android.pesdk.utils.LockedIterableList
import java.util.concurrent.locks.ReentrantLock

/**
 * The brush strokes of an image, one [PaintChunk] each, in drawing order. Its [listeners] (the
 * brush layer) hear each change. A history step keeps the list of chunks and puts it back; a
 * parcel carries the chunks (the brush settings' parcel path restores the painting from it).
 */
class Painting() : Revertible, Parcelable {
    @JvmField
    val paintChunks = PaintChunkList()
    @JvmField
    val listeners = LockedIterableList<Listener>()
    private var currentChunk: PaintChunk? = null

    /**
     * Reads in exactly the order writeToParcel writes: count, then per chunk size, hardness,
     * color, points and allowDots. Change both sides together.
     */
    constructor(parcel: Parcel) : this() {
        repeat(parcel.readInt()) {
            // A null point array throws here. writeToParcel always writes an array, never null.
            val chunk = PaintChunk(Brush(parcel.readDouble(), parcel.readDouble(), parcel.readInt()), parcel.createFloatArray()!!)
            chunk.allowDots = parcel.readInt() != 0
            paintChunks.add(chunk)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copied under the lock, so the parcel sees one consistent list while strokes are being
        // added.
        val chunks = paintChunks.lockedCopy()
        dest.writeInt(chunks.size)
        for (chunk in chunks) {
            dest.writeDouble(chunk.brush.size)
            dest.writeDouble(chunk.brush.hardness)
            dest.writeInt(chunk.brush.color)
            // Only the first points.size values are written.
            dest.writeFloatArray(chunk.points.values.copyOf(chunk.points.size))
            dest.writeInt(if (chunk.allowDots) 1 else 0)
        }
    }

    override fun describeContents() = 0

    interface Listener {
        fun onChunkAdded(painting: Painting, newChunk: PaintChunk)
        fun onPaintChunksChanged(painting: Painting)
        fun onPaintingChanged(painting: Painting)
        fun onChunkRemoved(painting: Painting, removedChunk: PaintChunk)
    }

    /** Ends the running stroke, so that the next one opens a chunk of its own. */
    fun startChunk() {
        currentChunk = null
    }

    /** Opens a chunk drawn with [brush] and returns it. */
    fun beginStroke(brush: Brush): PaintChunk {
        val chunk = PaintChunk(brush, FloatArray(0))
        currentChunk = chunk
        // The list changes under the lock. Listeners are told only after it is released.
        paintChunks.lock()
        try {
            paintChunks.chunks.add(chunk)
        } finally {
            paintChunks.unlock()
        }
        // Listeners run outside the lock, so a slow listener does not hold up other threads.
        for (listener in listeners) listener.onChunkAdded(this, chunk)
        return chunk
    }

    /** Adds the point (x, y), relative to the image, to the running stroke. */
    fun moveTo(x: Float, y: Float) {
        // With no running stroke, either never begun or already ended, the point is dropped.
        val chunk = currentChunk ?: return
        paintChunks.lock()
        try {
            chunk.points.add(floatArrayOf(x, y))
        } finally {
            paintChunks.unlock()
        }
        for (listener in listeners) listener.onPaintingChanged(this)
    }

    /** Ends the running stroke; true when it has points to draw. */
    fun endStroke(): Boolean {
        val chunk = currentChunk ?: return false
        currentChunk = null
        // An empty stroke stays in the list. Only the return value tells the caller it has no
        // points.
        return chunk.points.size > 0
    }

    /** True when it holds strokes. */
    fun hasChanges(): Boolean = paintChunks.size() > 0

    /**
     * A copy of the list, not of the chunks. The saved state shares the chunk objects themselves.
     */
    override fun createSavedState(): Any = paintChunks.lockedCopy()

    @Suppress("UNCHECKED_CAST")
    override fun revertState(savedState: Any?) {
        paintChunks.lock()
        try {
            // A null or non-list saved state leaves the painting empty.
            paintChunks.chunks.clear()
            (savedState as? List<PaintChunk>)?.let { paintChunks.chunks.addAll(it) }
        } finally {
            paintChunks.unlock()
        }
        // The running stroke is dropped, since it may no longer be in the list.
        currentChunk = null
        for (listener in listeners) listener.onPaintChunksChanged(this)
    }

    /**
     * The chunks, guarded by a lock that readers hold while they walk them. [add] and [clear]
     * change the list quietly; [commit] tells the listeners afterwards.
     */
    inner class PaintChunkList {
        internal val chunks = ArrayList<PaintChunk>()
        /**
         * Fair, so waiting threads get the lock in arrival order.
         */
        private val chunkLock = ReentrantLock(true)

        fun lock() = chunkLock.lock()

        fun unlock() = chunkLock.unlock()

        /**
         * size, get, add and clear take no lock. Callers sharing the painting across threads hold
         * lock() around them.
         */
        fun size(): Int = chunks.size

        operator fun get(index: Int): PaintChunk = chunks[index]

        fun add(chunk: PaintChunk) = chunks.add(chunk)

        fun clear() = chunks.clear()

        fun commit() {
            for (listener in listeners) listener.onPaintChunksChanged(this@Painting)
        }

        internal fun lockedCopy(): List<PaintChunk> {
            lock()
            try {
                return ArrayList(chunks)
            } finally {
                unlock()
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Painting> = object : Parcelable.Creator<Painting> {
            override fun createFromParcel(source: Parcel) = Painting(source)
            override fun newArray(size: Int) = arrayOfNulls<Painting>(size)
        }
    }
}
