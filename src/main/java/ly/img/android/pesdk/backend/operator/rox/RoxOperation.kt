/*
 * Base class for one step of a pull-based rendering chain: an operation renders by asking its
 * previous operation for a source layer or texture, then doing its own work in doOperation. Each
 * operation holds preview and export links in both directions, and the chain's render(Boolean)
 * jumps to the tail, which pulls results back toward the head. Results are cached per operation
 * and reused while the request matches and nothing upstream is dirty. Values declared with
 * SetupInit are computed on the first render after creation or release, just before setup().
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.util.Log
import gl.GlReleasable
import kotlin.reflect.KProperty
import license.SdkContext
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import backend.opengl.pool.BitmapLayer
import backend.opengl.pool.LayerController
import backend.opengl.pool.LayerSource
import backend.opengl.pool.LayerStateHolder
import backend.opengl.pool.RenderRequestState
import backend.opengl.pool.RenderResult
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner
import app.opengl.texture.GlTexture

abstract class RoxOperation : GlReleasable(), StateHandlerOwner {

  private val setupBlocks = mutableListOf<SetupInit<*>>()
  val uiDensity: Float = SdkContext.getResources().displayMetrics.density
  private var callback: OperationCallback? = null
  override lateinit var stateHandler: StateHandler

  /**
   * Property delegate that adds itself to setupBlocks when the owning operation is built; its
   * value stays Placeholder until render fills it, so read it only once the first render has
   * started.
   */
  inner class SetupInit<T>(val initializer: () -> T) {
    var value: Any? = Placeholder

    init {
      setupBlocks.add(this)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value as T

    override fun toString(): String = (value as T).toString()
  }

  object Placeholder

  /**
   * Caching is only possible if the previous operation can cache as well (the head of a chain has none).
   */
  var canCache: Boolean = true
    get() = field && prevOperation?.canCache != false
  var isDirty = true
  var needSetup = true
    private set
  abstract val estimatedMemoryConsumptionFactor: Float
  /**
   * Largest estimatedMemoryConsumptionFactor from this operation back to the head, following
   * preview links only; for factors 1.0, 2.5 and 1.5 it returns 2.5.
   */
  val necessaryMemory: Float
    get() {
      var curr: RoxOperation? = this
      var memory = 0f
      while (curr != null) {
        memory = Math.max(memory, curr.estimatedMemoryConsumptionFactor)
        curr = curr.prevOperation
      }
      return memory
    }
  var cache = RenderResult.obtain()
  var cachedRequest = RenderRequestState.obtain()
  private val sourceTextureId: Int = -1

  fun setCallback(callback: OperationCallback) {
    this.callback = callback
  }

  /**
   * The previous operators of this chain
   */
  private var prevOperation: RoxOperation? = null

  /**
   * The next operation of this chain. Setting it links the new operation back to this one.
   */
  var nextOperation: RoxOperation? = null
    set(value) {
      value?.prevOperation = this
      field = value
    }

  private var prevExportOperation: RoxOperation? = null
  var nextExportOperation: RoxOperation? = null
    set(value) {
      // Mirrors nextOperation for the export chain.
      value?.prevExportOperation = this
      field = value
    }
  var isHeadlessRendered = false

  override fun bindStateHandler(handler: StateHandler) {
    super<StateHandlerOwner>.bindStateHandler(handler)
  }

  open fun flagAsDirty() {
    isDirty = true
    // The owner is notified; in EditorContext this reaches its listener.
    callback?.onOperationDirty(this)
  }

  /**
   * Checks the back link of the chosen mode: the preview link when isExport is false, the export
   * link otherwise.
   */
  fun hasPrevOperation(isExport: Boolean) = !isExport && prevOperation != null || isExport && prevExportOperation != null

  open fun isDirtyFor(requested: LayerSource): Boolean {
    // Any one condition forces a new render: caching is off, this operation is dirty, the request
    // is not flipped, the cached status equals 1, the request differs from the cached one, or an
    // earlier preview operation is dirty for the same request.
    return !canCache
      || isDirty
      || !requested.isFlipped()
      || cache.status == 1
      || cachedRequest != requested
      || prevOperation?.isDirtyFor(requested) == true
  }

  open fun onOperatorReleased() {

  }

  override fun toString() = "RoxOperation{" +
    "id=" + javaClass.name +
    "}"

  /**
   * Renders this operation for the given request, reusing the cached result while it is still valid.
   *
   * @param requested Info where the result should be rendered to and in which order.
   */

  open fun render(requested: LayerSource): LayerController {
    // needSetup is cleared here and set again only by onRelease, so initializers and setup() run
    // once after construction and once after each release.
    if (needSetup) {
      needSetup = false
      setupBlocks.forEach {
        it.value = it.initializer()
      }
      setup()
    }


    val result = RenderResult.obtain()
    if (isDirtyFor(requested)) {
      // isDirty is cleared before doOperation, so a flagAsDirty call made during doOperation keeps
      // the operation dirty for the next render.
      isDirty = false
      doOperation(requested, result)
      // Only flipped requests are stored, matching isDirtyFor, which never reuses the cache for an
      // unflipped request.
      if (canCache && requested.isFlipped()) {
        cache.apply {
          texture = result.texture
          status = result.status
          offsetX = result.offsetX
          offsetY = result.offsetY
        }
        cachedRequest.copyFrom(requested)
      }
    } else {
      // A cache hit copies texture, status and offsets into a freshly obtained result rather than
      // returning the cache object itself.
      cache.also {
        result.let { to ->
          to.texture = it.texture
          to.status = it.status
          to.offsetX = it.offsetX
          to.offsetY = it.offsetY
        }
      }
    }

    return result
  }

  abstract fun setup()

  override fun onRelease() {
    // Forces setup and a full render on the next render call.
    needSetup = true
    isDirty = true
  }

  abstract fun doOperation(requested: LayerSource, result: LayerController)

  /**
   * Renders the chain up to its last operation.
   */
  fun render(isPreview: Boolean) {
    // From a non-tail operation the call moves to the tail of the same mode, because rendering
    // starts at the end and pulls backwards.
    if ((if (isPreview) nextOperation else nextExportOperation) != null) {
      if (isPreview) last().render(true) else lastAtExport().render(false)
    } else {
      // At the tail a fresh request carrying only the preview flag is rendered, then both result
      // and request are recycled.
      val request = RenderRequestState.obtain()
      request.isPreview = isPreview
      render(request).recycle()
      request.recycle()
    }
  }

  /**
   * Follows preview links only; lastAtExport does the same for export links.
   */
  fun last(): RoxOperation {
    var curr: RoxOperation = this
    while (curr.nextOperation != null) {
      curr = curr.nextOperation!!
    }
    return curr
  }


  fun lastAtExport(): RoxOperation {
    var curr: RoxOperation = this
    while (curr.nextExportOperation != null) {
      curr = curr.nextExportOperation!!
    }
    return curr
  }

  open fun requestSourceAnswer(requestI: LayerStateHolder): BitmapLayer {
    val request = requestI.getSettings()
    // The request's preview flag picks which back link to pull from.
    val prev = if (request.isPreview) prevOperation else prevExportOperation

    if (prev != null) {
      val layer = prev.render(request)
      // A null layer falls through to the error below, just as a missing previous operation does.
      layer.getLayer()?.let { return it }
    }
    Log.e("Error", "Missing previous operation for \"${javaClass.simpleName}\", please specify a start operation e.g. a loader or a content generator")

    // Reached when no previous operation gave a layer. The chain has no start operation to render from.
    throw IllegalStateException("Missing previous operation for \"${javaClass.simpleName}\"")
  }

  open fun requestSourceAsBitmap(requestI: LayerStateHolder): Bitmap {
    val layer = requestSourceAnswer(requestI)
    // Each requestSource helper pulls a layer, takes one value from it and recycles the layer
    // before returning.
    val b = layer.getBitmap()
    layer.recycle()
    return b
  }

  inline fun requestSourceAsTexture(dependOn: LayerSource, block: LayerStateHolder.() -> Unit): GlTexture {
    // Lets the caller adjust a request copied from dependOn inside block before pulling the
    // texture; the request is recycled afterwards.
    val state = RenderRequestState.obtain(dependOn)
    block(state)
    val texture = requestSourceAsTexture(state)
    state.recycle()
    return texture
  }

  open fun requestSourceAsTexture(requestI: LayerStateHolder): GlTexture {
    val layer = requestSourceAnswer(requestI)
    val t = layer.getSource()
    layer.recycle()
    return t
  }

  open fun requestSourceAsTextureIfDone(requestI: LayerStateHolder): GlTexture? {
    val layer = requestSourceAnswer(requestI)
    // Null while the layer reports it is not loaded yet.
    val t = if (layer.isLoaded()) layer.getSource() else null
    layer.recycle()
    return t
  }

  open fun requestSourceAsTextureOrNull(requestI: LayerStateHolder): GlTexture? {
    val layer = requestSourceAnswer(requestI)
    val t = if (layer.getOrientation() != 1) layer.getSource() else null
    layer.recycle()
    return t
  }


  /**
   * Returns the source texture for this operation, rendered by the previous operation.
   */
  fun sourceTextureAsRequested(dependOn: LayerSource): GlTexture {
    // Pulls with a request copied from dependOn and left unchanged.
    val state = RenderRequestState.obtain(dependOn)
    val texture = requestSourceAsTexture(state)
    state.recycle()
    return texture
  }

  fun sourceTextureAsRequestedOrNull(dependOn: LayerSource): GlTexture? {
    // Returns null at once when there is no previous operation for the mode taken from
    // dependOn.isFlipped().
    if (hasPrevOperation(!dependOn.isFlipped())) {
      val state = RenderRequestState.obtain(dependOn)
      val texture = requestSourceAsTextureOrNull(state)
      state.recycle()
      return texture
    }
    return null
  }

  interface OperationCallback {
    fun onOperationDirty(operation: RoxOperation)
  }
}
