package ly.img.android.pesdk.backend.operator.rox.saver

import app.opengl.texture.GlTexture
import backend.opengl.geometry.GlRect
import backend.opengl.pool.RenderRequestState
import export.ExportOptions
import gl.GlReleasable
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

/**
 * An export done in numbered chunks: [startExport] once, then [processChunk] for each chunk in turn until one is
 * DONE, then [finishingExport]. Each pass (a bench) runs chunks for a limited time between [startChunkBench] and
 * [interruptChunkBench].
 */
abstract class ChunkSaver(operation: RoxSaveOperation) : ExportOptions(operation) {

    enum class ChunkResult {
        /** The chunk's source is not ready yet: the same chunk is asked for again on the next pass. */
        INIT_PHASE,
        /**
         * The chunk is finished, and the next number is asked for in the same bench if time is
         * left.
         */
        PROCESSING,
        DONE
    }

    private val caches = ArrayList<Cache<*>>()
    /**
     * Never reset, so startExport runs once per saver.
     */
    private var isStarted = false
    private var chunk = 0
    private var previewTexture: GlTexture? = null

    abstract fun startExport()

    abstract fun processChunk(chunk: Int): ChunkResult?

    abstract fun finishingExport()

    abstract fun startChunkBench()

    abstract fun interruptChunkBench()

    override fun doAChunkOfWork(): GlTexture? {
        if (!isStarted) {
            isStarted = true
            startExport()
        }
        startChunkBench()
        // 100 ms per bench, or 20 ms at low priority. The deadline is checked only after a chunk,
        // so at least one chunk runs and the last may overrun it.
        val end = System.nanoTime() + if (lowPriority) LOW_PRIORITY_BENCH_NS else BENCH_NS
        var done = false
        do {
            // INIT_PHASE or null ends the bench without advancing, so the same chunk is asked for
            // on the next call.
            when (processChunk(chunk)) {
                ChunkResult.DONE -> done = true
                ChunkResult.PROCESSING -> chunk++
                else -> break
            }
        } while (!done && System.nanoTime() < end)
        // Runs after every bench, the last one included, before finishingExport.
        interruptChunkBench()
        if (done) {
            finishingExport()
            // After this, a cached value would be made anew on its next use.
            caches.forEach { it.release() }
            isFinished = true
        }
        // The preview is handed out once. The next pass returns null unless a new one is set.
        return previewTexture.also { previewTexture = null }
    }

    /** The export source inside [rect] (image coordinates), [scale] image pixels to one tile pixel; null until it is loaded. */
    fun requestTile(rect: GlRect, scale: Float = 1f): GlTexture? {
        // A pooled state, recycled once the tile is fetched. isPreview false asks for export
        // rendering.
        val request = RenderRequestState.obtain()
        request.isPreview = false
        request.setClipping(rect, scale)
        val texture = operation.requestSourceAsTextureIfDone(request)
        request.recycle()
        return texture
    }

    /** Shows [texture] in the preview after this pass. */
    fun updatePreviewTexture(texture: GlTexture) {
        previewTexture = texture
    }

    override fun onGlContextCreated() {
        // A new context: values are dropped without releaseGlContext, and each is made again on
        // its next use.
        caches.forEach { it.reset() }
    }

    /** A value made on first use in the export's GL context, made anew after the context is lost and released at the end. */
    class Cache<T>(private val initializer: () -> T) {
        /**
         * The Unset marker tells a value not yet made from one that is null.
         */
        private var value: Any? = Unset

        operator fun provideDelegate(thisRef: ChunkSaver, property: KProperty<*>): Cache<T> {
            // Registers the cache with its saver where the property is declared, so reset and
            // release reach it.
            thisRef.caches.add(this)
            return this
        }

        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: ChunkSaver, property: KProperty<*>): T {
            if (value === Unset) value = initializer()
            return value as T
        }

        fun reset() {
            value = Unset
        }

        fun release() {
            (value as? GlReleasable)?.releaseGlContext()
            value = Unset
        }

        private object Unset
    }

    companion object {
        const val BENCH_NS = 100_000_000L
        const val LOW_PRIORITY_BENCH_NS = 20_000_000L
    }
}
