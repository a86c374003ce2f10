/*
 * A video trim timeline: it draws thumbnail frames for the whole composition or for one selected
 * part, dims the area outside the trim range, and lets the user drag the start handle, the end
 * handle or the playhead, or scroll the whole range. Times map to x positions through timeToX and
 * xToTime, which depend on timeViewZoom and timeViewOffset; animateZoomToRange sets those two so
 * the trim range fills the content width. While drawing, getFrameThumbnail reads a per-source
 * bitmap cache and queues generator requests, and thumbnailCallback fills the cache under
 * rangeLock and posts a redraw. A touch-down picks a DraggedThumb and starts seeking, moves change
 * the times, and the isTracking branch commits the seek and re-zooms; updatePosition reposts
 * itself during a drag to auto-scroll, flag limits and update the tooltip. Start, end and current
 * time go through replaceable lambdas, which by default read and write the selected Part or the
 * TrimSettings and VideoState models.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import attrs.StyleableAttributes
import app.views.StateView
import com.simplemobiletools.gallery.prp.R
import model.Part
import fonts.DrawableFont
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.RectPool
import backend.opengl.geometry.RecyclerScope
import java.io.Closeable
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.VideoThumbnailGenerator
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.BitmapLruCache
import ly.img.android.pesdk.utils.NumberEvaluator
import ly.img.android.pesdk.utils.PlaceholderBitmaps
import ly.img.android.pesdk.utils.ThemeColors
import ly.img.android.pesdk.utils.TimeUtils
import ly.img.android.pesdk.utils.TouchEvent
import ly.img.android.pesdk.ui.widgets.TooltipView.Companion.hangIn
import theme.StyledAttributes
import theme.ThemeReader

/**
 * The state models below are resolved lazily through stateHandler.getStateModel on first use, so
 * the default time lambdas, draw and touch handling all depend on that handler being available
 * when they first run.
 */
open class TrimSlider
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : StateView(context, attrs, defStyleAttr, 0) {

  // SCROLL shifts the whole range and keeps its duration, START and END move one edge, and TIME
  // moves the playhead; a null currentDraggingThump means no drag is in progress.
  enum class DraggedThumb { SCROLL, START, TIME, END }

  // Lower bound of the time window: timeToX subtracts it, xToTime adds it back, and
  // maxVisibleDurationInNano subtracts it from maxVisibleTimeInNano.
  var minVisibleTimeInNano: Long = 0
  // Holds the clamped time returned by setCurrentTimeInNanoseconds; while TIME is dragged,
  // currentTimeInNanoseconds returns this value instead of the model time, so the playhead follows
  // the finger before the seek lands.
  private var draggedTimeInNanoseconds: Long = 0
  // Wall-clock milliseconds of the most recent limit hit; limitReachedFraction fades out from this
  // moment.
  private var limitReachedTimeMillis = 0L
  // Captured on touch-down together with dragDuration; SCROLL offsets from this start, so a move
  // is measured against the range at the moment of the touch and not against the previous move.
  private var dragStartTime: Long = 0
  private var tooltip: TooltipView? = null
  // Trim duration at touch-down; setStartAndDuration keeps it while scrolling, and the move branch
  // derives nanoseconds per pixel from it.
  private var dragDuration: Long = 0
  // Set in the touch-down branch and cleared in the isTracking branch; draw hides the playhead
  // while it is START, END or SCROLL.
  var currentDraggingThump: DraggedThumb? = null
  // Auto-scroll speed in nanoseconds per second, negative to the left; set by touch moves past the
  // content edges and consumed by updatePosition.
  private var autoZoomSpeed: Long = 0
  private var zoomAnimator: AnimatorSet? = null
  private var thumbnailGenerator: VideoThumbnailGenerator? = null

  // Shift of the visible time window in nanoseconds; the setter redraws, so both
  // animateZoomToRange and the auto-scroll move the view through it.
  private var timeViewOffset: Long = 0
    set(value) {
      field = value
      invalidate()
    }

  // When set, every time is local to this part and is trimmed through its
  // trimStartInNano/trimEndInNano; when null, the whole composition is trimmed through
  // TrimSettings.
  var selectedVideo: Part? = null
    set(value) {
      field = value
      invalidate()
    }

  // Its attributes are read once in the first init block, before the Paint properties further down
  // are created.
  val themeReader = ThemeReader(StyleableAttributes.trimSlider)

  // region Settings
  var advancedInformationMode by themeReader.bool(1, false)
  var showTimeInMinLabel by themeReader.bool(13, false)
  var showTimeInMaxLabel by themeReader.bool(12, false)
  // Width-to-height ratio of one thumbnail slot; draw divides the content width by ratio × height
  // to get how many slots fit.
  var targetFrameImageAspect by themeReader.float(DEFAULT_FRAME_IMAGE_ASPECT, 14)
  // Read only while outsideAreaPaint is built, so changing it later does not change the dimming.
  var timeLineOutsideAlpha by themeReader.float(DEFAULT_OUTSIDE_ALPHA, 15)
  var timeLineThumpPadding by themeReader.dimension(DEFAULT_THUMB_PADDING_DP * density, 31)
  var timeLineThumbWidth by themeReader.dimension(DEFAULT_THUMB_WIDTH_DP * density, 30)
  var timeLineRangeCornerRadius by themeReader.dimension(DEFAULT_RANGE_CORNER_RADIUS_DP * density, 17)
  var timeLineRangeThumbWidth by themeReader.dimension(DEFAULT_RANGE_THUMB_WIDTH_DP * density, 27)
  var timeLineRangeBorderThickness by themeReader.dimension(DEFAULT_RANGE_BORDER_THICKNESS_DP * density, 16)
  var timeLineRangeThumbMarkWidth by themeReader.dimension(DEFAULT_MARK_WIDTH_DP * density, 25)
  var timeLineRangeThumbMarkHeight by themeReader.dimension(DEFAULT_MARK_HEIGHT_DP * density, 22)
  var timeLineRangeThumbMarkThickness by themeReader.dimension(DEFAULT_MARK_THICKNESS_DP * density, 24)
  var timeLineRangeThumbTouchOffset by themeReader.dimension(DEFAULT_TOUCH_OFFSET_DP * density, 26)
  // Extra distance past the content edges that a finger must travel before a handle drag starts
  // auto-scrolling.
  var accelerationOffset by themeReader.dimension(DEFAULT_ACCELERATION_OFFSET_DP * density, 0)
  // Pixel margin that updatePosition keeps between the moving range edges and the view edges when
  // it shifts timeViewOffset.
  var rubberBandOffset by themeReader.dimension(density * 10f, 11)
  var displayFrameInsteadOfFractionOfSecond by themeReader.bool(3, false)
  // Milliseconds over which the limit-reached color fades back to the normal color.
  var limitReachedColorAnimationTime by themeReader.int(DEFAULT_LIMIT_ANIMATION_TIME.toInt(), 9)
  var timeLineThumbColor by themeReader.int(ThemeColors.resolve(context, THUMB_COLOR_ATTR), 29)
  var timeLineRangeThumbHasDefaultColor by themeReader.int(ThemeColors.resolve(context, HAS_DEFAULT_COLOR_ATTR), 19)
  var timeLineRangeThumbLimitReachedColor by themeReader.int(ThemeColors.resolve(context, LIMIT_REACHED_COLOR_ATTR), 20)
  var timeLineRangeThumbMarkLimitColor by themeReader.int(ThemeColors.resolve(context, MARK_LIMIT_COLOR_ATTR), 23)
  var timeLineRangeThumbColor by themeReader.int(ThemeColors.resolve(context, RANGE_COLOR_ATTR), 18)
  var timeLineRangeThumbMarkColor by themeReader.int(ThemeColors.resolve(context, MARK_COLOR_ATTR), 21)
  var durationTimeBackgroundColor by themeReader.int(ThemeColors.resolve(context, DURATION_BACKGROUND_COLOR_ATTR), 6)
  var durationTimeTextColor by themeReader.int(ThemeColors.resolve(context, DURATION_TEXT_COLOR_ATTR), 7)
  var timeLineSelectedAreaColor by themeReader.int(ThemeColors.resolve(context, SELECTED_AREA_COLOR_ATTR), 28)
  var autoZoomEnabled by themeReader.bool(2, true)
  var pauseWhenSeeking by themeReader.bool(10, true)
  var drawInsideSelectedArea by themeReader.bool(4, false)
  var drawOutsideSelectedArea by themeReader.bool(5, true)
  var interpolateIndicatorColor by themeReader.bool(8, true)
  // endregion

  init {
    val theme = context.theme
    theme.obtainStyledAttributes(attrs, StyleableAttributes.trimSlider, defStyleAttr, 0).also {
      val attributes = StyledAttributes(theme, it)
      for (attribute in themeReader.themeAttributes.values) {
        attribute.read(attributes)
      }
    }.recycle()
  }

  // Zero or a negative value means no upper bound; for example, setting 0 stores Long.MAX_VALUE,
  // and maxVisibleDurationInNano then falls back to the video duration.
  var maxVisibleTimeInNano: Long = Long.MAX_VALUE
    set(value) {
      field = if (value <= 0L) Long.MAX_VALUE else value
    }

  private val videoComposition: VideoCompositionSettings by lazy {
    stateHandler.getStateModel(VideoCompositionSettings::class.java)
  }
  private val trimSettings: TrimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
  private val videoState: VideoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
  private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }

  // Fair read-write lock around thumbnailCache: thumbnailCallback and reloadThumbnails write,
  // getFrameThumbnail reads.
  private val rangeLock = ReentrantReadWriteLock(true)
  // One LRU cache per VideoSource, keyed by the source-local frame time in nanoseconds;
  // reloadThumbnails drops caches of sources that left the composition.
  private val thumbnailCache = HashMap<VideoSource, BitmapLruCache<Long, Bitmap>>()
  // Left and right edge rectangles, refilled on every layout and handed to the system as
  // gesture-exclusion areas.
  private val systemGestureRects: List<Rect> = listOf(Rect(), Rect())

  var controlsEnabled = true
    set(value) {
      field = value
      invalidate()
    }

  // Computed once, from the frame rate of the loaded source or 60 when it is unknown; later source
  // changes do not update it, whereas frameRate is read fresh each time.
  val singleFrameDuration: Long by lazy {
    VideoSource.framesDurationInNano(1, loadState.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0)
  }

  // Open thumbnail requests keyed by frame index; draw closes and removes those whose index was
  // not drawn, and onStateHandlerReady closes all of them. Guarded by pendingThumbnailsLock.
  private val pendingThumbnails = LinkedHashMap<Int, Closeable>()
  private val pendingThumbnailsLock = ReentrantLock()

  // The payload is the frame index passed by getFrameThumbnail; the bitmap is cached under its
  // frame time and the pending entry is dropped. The lock order here is rangeLock, then
  // pendingThumbnailsLock. postInvalidate is used because it may be called from any thread.
  private val thumbnailCallback: (VideoThumbnailGenerator.FrameRequest) -> Unit = { frameRequest ->
    rangeLock.write {
      val index = frameRequest.payload.toInt()

      thumbnailCache.getOrPut(frameRequest.videoSource) {
        BitmapLruCache()
      }.putBitmap(frameRequest.timeInNanoseconds, frameRequest.result)

      pendingThumbnailsLock.withLock {
        pendingThumbnails.remove(index)
      }
    }
    postInvalidate()
  }

  // Zoom factor, where 1 means maxVisibleDurationInNano spans spanWidth; ObjectAnimator in
  // animateZoomToRange drives it by the property name "timeViewZoom", so the name and setter must
  // stay.
  var timeViewZoom = 1f
    set(value) {
      field = value
      invalidate()
    }

  // When false, updatePosition skips the minimum and maximum trim-duration checks, so no min or
  // max tooltip and no limit flag come from duration.
  var checkLimits = true

  init {
    // Forces left-to-right so that later times always lie further right, even in RTL locales.
    layoutDirection = View.LAYOUT_DIRECTION_LTR
  }

  // Cleared as soon as a caller replaces the start or end setter; setStartAndDuration then goes
  // through the properties instead of writing TrimSettings directly.
  private var defaultTimeSetters = true

  private val bitmapPaint = Paint().also {
    it.isAntiAlias = true
    it.style = Paint.Style.FILL
  }

  private val outsideAreaPaint = Paint().also {
    // DST_IN keeps existing pixels scaled by this paint's alpha, so drawing it over the thumbnails
    // dims them outside the range.
    it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    // With the default alpha of 0.3: 255 × 0.3 = 76.5 rounds to 77, giving color 77 shl 24 or
    // 0xffffff, a white with alpha 77.
    it.color = (0xff * timeLineOutsideAlpha).roundToInt() shl 24 or 0xffffff
  }

  private val selectedAreaPaint = Paint().also {
    // DST_OVER paints only where the layer is still transparent, so it fills the range interior
    // that clearPaint punched out.
    it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    it.color = timeLineSelectedAreaColor
    it.style = Paint.Style.FILL
  }

  private val rangeThumbPaint = Paint().also {
    it.isAntiAlias = true
    it.color = timeLineRangeThumbColor
    it.style = Paint.Style.FILL
  }

  private val rangeThumbMarkPaint = Paint().also {
    it.isAntiAlias = true
    it.strokeWidth = timeLineRangeThumbMarkThickness
    it.color = timeLineRangeThumbMarkColor
  }

  private val durationBackgroundPaint = Paint().also {
    it.isAntiAlias = true
    it.strokeWidth = timeLineRangeThumbMarkThickness
    it.color = durationTimeBackgroundColor
    it.style = Paint.Style.FILL
  }

  private val durationTextPaint = Paint().also {
    it.isAntiAlias = true
    it.strokeWidth = timeLineRangeThumbMarkThickness
    it.color = durationTimeTextColor
  }

  private val clearPaint = Paint().also {
    it.isAntiAlias = true
    // DST_OUT erases where it draws; draw uses it to cut the range rect out of the filled frame,
    // leaving only the border and the two handles.
    it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
  }

  private val timeThumbPaint = Paint().also {
    it.isAntiAlias = true
    it.color = timeLineThumbColor
  }

  // By default this reads the selected part's trim start, or TrimSettings when no part is
  // selected.
  var getStartTimeInNanoseconds: () -> Long = {
    selectedVideo?.trimStartInNano ?: trimSettings.startTimeInNano
  }

  // Keeps at least half a second before the end: with end 3 s, a request for 2.8 s becomes 2.5 s;
  // when the end is under 0.5 s the upper bound is 0, so the start becomes 0.
  var setStartTimeInNanoseconds: (Long) -> Unit = { time ->
    val part = selectedVideo
    if (part != null) {
      part.trimStartInNano = time.coerceIn(0L, max(part.trimEndInNano - 500000000L, 0L))
    } else {
      trimSettings.startTimeInNano = time.coerceIn(0L, max(endTimeInNanoseconds - 500000000L, 0L))
    }
  }
    set(value) {
      // Replacing the setter turns off the direct TrimSettings path in setStartAndDuration.
      defaultTimeSetters = false
      field = value
    }

  // Converts the global presentation time to part-local time when a part is selected, and never
  // reports a time before the trim start.
  var getCurrentTimeInNanoseconds: () -> Long = {
    val part = selectedVideo
    max(
        if (part != null) part.toLocalTime(videoState.presentationTime, false) else videoState.presentationTime,
        startTimeInNanoseconds
    )
  }

  // The seek request adds one frame minus 1 ns to the global time. The returned value and the
  // seek are both clamped to the trim range.
  var setCurrentTimeInNanoseconds: (Long) -> Long = { time ->
    val limitedTime = time.coerceIn(startTimeInNanoseconds, endTimeInNanoseconds)
    val state = videoState
    val part = selectedVideo
    val globalTime = if (part != null) part.toGlobalTime(limitedTime, false) else limitedTime
    state.seekTime.requestTime(singleFrameDuration + globalTime - 1L)
    state.dispatchEvent("VideoState.REQUEST_SEEK", false)
    limitedTime
  }

  // A negative stored end is treated as untrimmed and resolves to the full duration.
  var getEndTimeInNanoseconds: () -> Long = {
    val part = selectedVideo
    val end = if (part != null) part.trimEndInNano else trimSettings.endTimeInNano
    if (end < 0L) videoDurationInNanoseconds else end
  }

  // Keeps the end at least 0.5 s after the start, capped by the duration: with duration 10 s and
  // start 9.8 s, the lower bound is min(10.3 s, 10 s) = 10 s, so the end is 10 s.
  var setEndTimeInNanoseconds: (Long) -> Unit = { time ->
    val part = selectedVideo
    if (part != null) {
      part.trimEndInNano = time.coerceIn(
          min(part.trimStartInNano + 500000000L, videoDurationInNanoseconds),
          part.durationInNano
      )
    } else {
      trimSettings.endTimeInNano = time.coerceIn(
          min(startTimeInNanoseconds + 500000000L, videoDurationInNanoseconds),
          videoDurationInNanoseconds
      )
    }
  }
    set(value) {
      // As with the start setter, a custom end setter disables the direct TrimSettings path.
      defaultTimeSetters = false
      field = value
    }

  init {
    // Clears the will-not-draw flag so the framework calls draw for this view.
    setWillNotDraw(false)
  }

  val drawableFont: DrawableFont by lazy {
    DrawableFont(Typeface.DEFAULT)
  }

  // Called from the isTracking branch of onTouchEvent with the thumb that was being dragged, after
  // the seek has been committed.
  var onSeekDone: (DraggedThumb) -> Unit = {}

  // Used by SCROLL drags. The first branch writes TrimSettings directly with dragDuration, so
  // start and end move together without the setters' clamps; the TimeUnit conversions are from
  // nanoseconds to nanoseconds. The min keeps the range inside the video: with duration 10 s,
  // dragDuration 3 s and start 8 s, the range becomes 7 s to 10 s.
  var setStartAndDuration: (Long, Long) -> Unit = { start, duration ->
    if (selectedVideo == null && defaultTimeSetters) {
      val settings = trimSettings
      val unit = TimeUnit.NANOSECONDS
      val startInUnit = unit.convert(start, unit)
      val durationInUnit = unit.convert(dragDuration, unit)
      val newStart = min(startInUnit, videoDurationInNanoseconds - durationInUnit)
      settings.startTimeInNano = newStart
      settings.endTimeInNano = newStart + durationInUnit
    } else {
      // Here the start is set first, so the end setter clamps against the new start.
      val newStart = min(start, videoDurationInNanoseconds - duration)
      startTimeInNanoseconds = newStart
      endTimeInNanoseconds = newStart + duration
    }
  }

  // Reused list. In draw it first gets every pending index, and each drawn index is removed, so
  // what remains are the requests to close.
  private val visibleFrameIndices = ArrayList<Int>(10000)

  // Setting it seeks through setCurrentTimeInNanoseconds and keeps the clamped result for the
  // TIME-drag getter.
  open var currentTimeInNanoseconds: Long
    get() = if (currentDraggingThump == DraggedThumb.TIME) draggedTimeInNanoseconds else getCurrentTimeInNanoseconds()
    set(value) {
      draggedTimeInNanoseconds = setCurrentTimeInNanoseconds(value)
      invalidate()
    }

  open var endTimeInNanoseconds: Long
    get() = getEndTimeInNanoseconds()
    set(value) {
      setEndTimeInNanoseconds(value)
      invalidate()
    }

  open var startTimeInNanoseconds: Long
    get() = getStartTimeInNanoseconds()
    set(value) {
      setStartTimeInNanoseconds(value)
      invalidate()
    }

  // True when the range starts at or before 0 and covers at least maxVisibleDurationInNano; draw
  // then uses the default handle color, and updatePosition never flags a limit.
  val hasDefaultValues: Boolean
    get() {
      val start = getStartTimeInNanoseconds()
      val end = getEndTimeInNanoseconds()
      return start <= 0L && end - start >= maxVisibleDurationInNano
    }

  // Never larger than the video duration; with the default maxVisibleTimeInNano it equals the
  // video duration.
  val maxVisibleDurationInNano: Long
    get() = min(videoDurationInNanoseconds, maxVisibleTimeInNano - minVisibleTimeInNano)

  val videoDurationInNanoseconds: Long
    get() {
      val part = selectedVideo
      return if (part != null) part.durationInNano else videoState.getDuration()
    }

  private val trimDurationInNanoseconds: Long
    get() = endTimeInNanoseconds - startTimeInNanoseconds

  // x = paddingLeft + spanWidth × zoom × (time − offset − minVisible) / maxVisibleDuration, with
  // the divisor at least 1. Example: padding 20, span 1000, zoom 2, duration 10 s, offset 4 s and
  // time 5 s give 20 + 1000 × 2 × 1 / 10 = 220.
  fun timeToX(time: Long): Float {
    val borderOffset = paddingLeft
    val spanWidth = spanWidth
    return (borderOffset + spanWidth * timeViewZoom *
        (time - timeViewOffset - minVisibleTimeInNano) /
        max(maxVisibleDurationInNano.toDouble(), 1.0)).toFloat()
  }

  // Inverse of timeToX: with the values from the timeToX example, x 220 gives a delta of 200 × 10
  // s / 2000 = 1 s, plus 4 s = 5 s. When limited, only the delta is clamped to [0, duration], not
  // the sum with the offset.
  fun xToTime(x: Float, limitedToVisibleDuration: Boolean): Long {
    val visibleStart = minVisibleTimeInNano + timeViewOffset
    val timeDelta = ((x - paddingLeft) * maxVisibleDurationInNano / (spanWidth * timeViewZoom)).roundToLong()

    return visibleStart + if (limitedToVisibleDuration) timeDelta.coerceIn(0L, videoDurationInNanoseconds) else timeDelta
  }

  // Falls linearly from 1 to 0 over limitReachedColorAnimationTime after the last limit hit, and
  // is 0 while a part is selected; for example, 125 ms into a 500 ms fade gives 1 − 125/500 =
  // 0.75.
  val limitReachedFraction: Float
    get() = if (selectedVideo == null &&
        System.currentTimeMillis() - limitReachedTimeMillis < limitReachedColorAnimationTime) {
      1.0f - min(
          abs(System.currentTimeMillis() - limitReachedTimeMillis),
          limitReachedColorAnimationTime.toLong()
      ).toFloat() / limitReachedColorAnimationTime
    } else {
      0f
    }

  // Draws in this order: a thumbnail layer with the outside dimming, then a layer with the handle
  // frame and the selected area, then the marks, the duration label and the playhead. Each pooled
  // GlRect is added to the transaction, which recycles them all at the end.
  final override fun draw(canvas: Canvas) {
    val outsidePaint = outsideAreaPaint
    val transaction = RecyclerScope.obtain()

    super.draw(canvas)

    val defaultValues = hasDefaultValues
    val drawInsideArea = drawInsideSelectedArea && !defaultValues

    val tR = timeLineRangeCornerRadius

    val innerHeight = height - paddingTop - paddingBottom
    val contentRight = paddingLeft + spanWidth

    val boundsRect = GlRect.obtainOfInts(0, 0, paddingRight + contentRight, paddingTop + innerHeight + paddingBottom)
    transaction.items.add(boundsRect)
    transaction.mark(boundsRect)

    val contentBounds = contentRect()
    transaction.items.add(contentBounds)
    transaction.mark(contentBounds)

    val rangeRect = rangeBounds
    transaction.items.add(rangeRect)
    transaction.mark(rangeRect)

    // rangeBounds obtains a fresh rect on every access, so widening this frame by the handle width
    // and the border thickness leaves rangeRect untouched.
    val rangeFrameRect = rangeBounds
    val rangeThumbWidth = timeLineRangeThumbWidth
    val rangeOutlineThick = timeLineRangeBorderThickness
    rangeFrameRect.top -= rangeOutlineThick
    rangeFrameRect.left -= rangeThumbWidth
    rangeFrameRect.right += rangeThumbWidth
    rangeFrameRect.bottom += rangeOutlineThick
    transaction.items.add(rangeFrameRect)
    transaction.mark(rangeFrameRect)

    val playheadRect = playheadRect()
    transaction.items.add(playheadRect)
    transaction.mark(playheadRect)

    // Each grip mark is centered in its handle: halfway between the range edge and the outer frame
    // edge.
    val leftMarkRect = markRect((rangeRect.left + rangeFrameRect.left) / 2f, rangeFrameRect.centerY())
    transaction.items.add(leftMarkRect)
    transaction.mark(leftMarkRect)

    val rightMarkRect = markRect((rangeRect.right + rangeFrameRect.right) / 2f, rangeFrameRect.centerY())
    transaction.items.add(rightMarkRect)
    transaction.mark(rightMarkRect)

    val frameHeight = contentBounds.height()
    // Example: a content width of 1000 px, a frame height of 44 and an aspect of 0.5 give 22-px
    // slots, so about 45.45 frames fit in the view.
    val framesInView = contentBounds.width() / (targetFrameImageAspect * frameHeight)
    val totalFrameCount = totalFrameCount

    // frame step and zoom step are rounded up to the next power of two
    var frameStep = (totalFrameCount / framesInView).roundToInt()
    // Smearing the highest set bit into all lower bits and adding 1 gives the next power of two: 5
    // → 4 (100) → 111 → 8. A step of 0 is left as 0 and is handled by max(frameStep, 1) below.
    if ((frameStep and (frameStep - 1)) != 0) {
      var bits = frameStep - 1
      bits = bits or (bits shr 1)
      bits = bits or (bits shr 2)
      bits = bits or (bits shr 4)
      bits = bits or (bits shr 8)
      frameStep = (bits or (bits shr 16)) + 1
    }
    // The same rounding applies to the zoom: a zoom of 3 gives a zoomStep of 4, so slot density
    // changes only at power-of-two zoom levels.
    var zoomStep = timeViewZoom.roundToInt()
    if ((zoomStep and (zoomStep - 1)) != 0) {
      var bits = zoomStep - 1
      bits = bits or (bits shr 1)
      bits = bits or (bits shr 2)
      bits = bits or (bits shr 4)
      bits = bits or (bits shr 8)
      zoomStep = (bits or (bits shr 16)) + 1
    }

    // Slots across the whole zoomed timeline: for 300 total frames, frameStep 8 and zoomStep 4,
    // 300 / 8 = 37 and 37 × 4 = 148 slots, each timeViewZoom × width / 148 px wide.
    val frameCount = totalFrameCount / max(frameStep, 1) * zoomStep
    val frameWidth = timeViewZoom * contentBounds.width() / frameCount
    val videoDuration = videoDurationInNanoseconds
    // minX and maxX bound the x range where video exists; a maxVisibleX of −1 or less is ignored.
    val minX = max(timeToX(0L), timeToX(minVisibleTimeInNano))
    val videoEndX = timeToX(videoDuration)
    val maxVisibleX = timeToX(maxVisibleTimeInNano).takeIf { it > -1f }
    val maxX = min(videoEndX, maxVisibleX ?: Float.MAX_VALUE)
    // When the timeline starts off-screen, the first slot is aligned to the slot grid so slots
    // stay fixed while scrolling: minX −250 with 100-px slots starts at −50.
    val startX = if (minX < 0f) minX % frameWidth else minX

    val sourceRect = RectPool.obtain()
    // The pooled Rect is wrapped in a holder so the transaction also recycles it.
    val sourceRectHolder = RecyclerScope.obtain()
    sourceRectHolder.value = sourceRect
    transaction.items.add(sourceRectHolder)
    transaction.mark(sourceRectHolder)

    val thumbRect = GlRect.obtain(startX, contentBounds.top, frameWidth + startX, contentBounds.bottom)
    transaction.items.add(thumbRect)
    transaction.mark(thumbRect)

    val hasSelectedVideo = selectedVideo != null
    val unusedIndices = visibleFrameIndices

    // The layer confines the DST_IN dimming in the finally block to the thumbnails.
    if (frameCount > 0 && videoDurationInNanoseconds > 1L) {
      canvas.saveLayer(boundsRect, null, Canvas.ALL_SAVE_FLAG)
      unusedIndices.clear()
      pendingThumbnailsLock.withLock {
        unusedIndices.addAll(pendingThumbnails.keys)
      }
      try {
        while (thumbRect.left < boundsRect.right) {
          val time = xToTime(thumbRect.left, false)
          // The time is first quantized to its slot, then scaled to the frame index: 5 s of 10 s
          // with 148 slots gives slot 74, and 74 × 300 / 148 = 150.
          var frameIndex = (time.toDouble() * frameCount / videoDuration).roundToInt() * totalFrameCount / frameCount
          // Without a selected part, the part under this time is looked up, with the time raised
          // to at least 1 ns; slots with no part are skipped.
          val part = selectedVideo ?: videoComposition.getPartAt(max(time, 1L), 0, limit = true)
          if (part == null) {
            thumbRect.offset(thumbRect.width(), 0f)
            continue
          }

          val partMaxX = if (hasSelectedVideo) maxX else min(maxX, timeToX(part.globalEndInNano))
          // A slot is clipped when it reaches before the video start or past the end of its part.
          val isClipped = thumbRect.left < minX || thumbRect.right > partMaxX

          if (!hasSelectedVideo) {
            // Keeps the index inside this part's frames, so a slot that straddles a boundary shows
            // a frame from the part it starts in.
            frameIndex = frameIndex.coerceIn(
                (part.globalStartInNano * totalFrameCount / videoDuration).toInt() + 1,
                (part.globalEndInNano * totalFrameCount / videoDuration).toInt()
            )
          }

          // Removing the index keeps its pending request alive in the cancel pass after the loop.
          unusedIndices.remove(frameIndex)
          val bitmap = getFrameThumbnail(frameIndex) ?: PlaceholderBitmaps.EMPTY

          if (!bitmap.isRecycled) {
            // If reading the size throws, the current sourceRect size is used instead, so no new
            // crop is computed.
            val bitmapWidth = try {
              bitmap.width
            } catch (e: Exception) {
              sourceRect.width()
            }
            val bitmapHeight = try {
              bitmap.height
            } catch (e: Exception) {
              sourceRect.height()
            }

            // Center-crops the bitmap to the slot's aspect ratio: a 100×100 bitmap in a 22×44 slot
            // gives fit = min(4.55, 2.27) = 2.27, a 50×100 crop, offset by (25, 0).
            if (bitmapWidth != sourceRect.width() || bitmapWidth != sourceRect.height()) {
              GlRect.obtainIn(transaction).also {
                val fit = min(bitmapWidth / thumbRect.width(), bitmapHeight / thumbRect.height())
                it.set(0f, 0f, thumbRect.width() * fit, thumbRect.height() * fit)
                it.offset((bitmapWidth - it.width()) / 2f, (bitmapHeight - it.height()) / 2f)
              }.round(sourceRect)
            }

            // Clipped slots are drawn inside a layer bounded by the visible part of the slot, so
            // nothing spills past the part end or the video start.
            if (isClipped) {
              val clipRect = GlRect.obtainCopy(transaction, thumbRect)
              clipRect.setLeft(max(clipRect.left, minX))
              clipRect.setRight(min(clipRect.right, partMaxX))
              canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG)
              try {
                canvas.drawBitmap(bitmap, sourceRect, thumbRect, bitmapPaint)
              } catch (e: Exception) {
                // a frame that can't be drawn is skipped
              } finally {
                canvas.restore()
              }

              // The next slot starts exactly at the part boundary instead of one slot width
              // further on.
              if (thumbRect.left < partMaxX) {
                thumbRect.offsetTo(partMaxX, thumbRect.top)
                continue
              }

              // jump to the start of the following part, if there is one
              val nextPart = selectedVideo ?: videoComposition.getPartAt(max(time, 1L), 1, limit = true)
              if (nextPart != null && nextPart.globalStartInNano >= part.globalEndInNano) {
                // The 1 px offset lands the next lookup inside the following part rather than on
                // its start.
                thumbRect.offsetTo(timeToX(nextPart.globalStartInNano) + 1, thumbRect.top)
                continue
              }
              // No following part exists, so nothing further is drawn.
              break
            }

            try {
              canvas.drawBitmap(bitmap, sourceRect, thumbRect, bitmapPaint)
            } catch (e: Exception) {
              // a frame that can't be drawn is skipped
            }
            thumbRect.offset(thumbRect.width(), 0f)
          } else {
            thumbRect.offset(thumbRect.width(), 0f)
          }
        }
      } finally {
        // This runs even when drawing throws, so the thumbnail layer is always dimmed outside the
        // range and then restored.
        if (drawOutsideSelectedArea) {
          val leftOutsideRect = GlRect.obtainCopy(transaction, boundsRect)
          leftOutsideRect.setRight(rangeRect.left)
          canvas.drawRect(leftOutsideRect, outsidePaint)
          val rightOutsideRect = GlRect.obtainCopy(transaction, boundsRect)
          rightOutsideRect.setLeft(rangeRect.right)
          canvas.drawRect(rightOutsideRect, outsidePaint)
        }
        canvas.restore()
      }
    }

    // cancel requests for frames that are no longer drawn
    pendingThumbnailsLock.withLock {
      // The keys are collected first and removed afterwards, so the map is not changed while it is
      // iterated.
      val removeList = ArrayList<Int>()
      for (entry in pendingThumbnails.entries) {
        if (unusedIndices.contains(entry.key)) {
          entry.value.close()
          removeList.add(entry.key)
        }
      }
      for (index in removeList) {
        pendingThumbnails.remove(index)
      }
    }

    // A separate layer makes clearPaint erase only the frame and not the thumbnails below it.
    canvas.saveLayer(rangeFrameRect, null, Canvas.ALL_SAVE_FLAG)
    if (controlsEnabled) {
      val thumbPaint = rangeThumbPaint
      // Order of choice: the default color while untrimmed, then a blend toward the limit color,
      // or, without blending, a hard switch once the fraction passes 0.9.
      if (defaultValues) {
        thumbPaint.color = timeLineRangeThumbHasDefaultColor
      } else if (interpolateIndicatorColor) {
        val color = timeLineRangeThumbColor
        val limitColor = timeLineRangeThumbLimitReachedColor
        val fraction = limitReachedFraction.coerceIn(0f, 1f)
        // A linear blend per channel: at fraction 0.5, a red of 0 toward a red of 200 gives 100.
        thumbPaint.color = Color.argb(
            ((Color.alpha(limitColor) - Color.alpha(color)) * fraction + Color.alpha(color)).roundToInt(),
            ((Color.red(limitColor) - Color.red(color)) * fraction + Color.red(color)).roundToInt(),
            ((Color.green(limitColor) - Color.green(color)) * fraction + Color.green(color)).roundToInt(),
            ((Color.blue(limitColor) - Color.blue(color)) * fraction + Color.blue(color)).roundToInt()
        )
      } else if (limitReachedFraction > 0.9) {
        thumbPaint.color = timeLineRangeThumbLimitReachedColor
      } else {
        thumbPaint.color = timeLineRangeThumbColor
      }
      canvas.drawRoundRect(rangeFrameRect, tR, tR, thumbPaint)
      canvas.drawRect(rangeRect, clearPaint)
    }

    if (drawInsideArea) canvas.drawRect(rangeRect, selectedAreaPaint)

    canvas.restore()

    if (controlsEnabled) {
      drawRangeMarks(canvas, leftMarkRect)
      drawRangeMarks(canvas, rightMarkRect)
    }

    // Draws the trim duration at 12 × density, right-aligned to the range's right edge and capped
    // at the view edge, with its top on the range top and 8 × density of padding around the text.
    if (advancedInformationMode && controlsEnabled) {
      val duration = max(endTimeInNanoseconds - startTimeInNanoseconds, 0L)
      if (duration > 0L) {
        val text = formatDuration(duration)
        val font = drawableFont
        val density = density

        val textBounds = font.measureText(text, 12 * density)
        transaction.items.add(textBounds)
        transaction.mark(textBounds)

        val textRect = GlRect.obtainEmpty()
        textRect.setFrom(textBounds)
        val padding = 8 * density
        textRect.top -= padding
        textRect.left -= padding
        textRect.right += padding
        textRect.bottom += padding
        transaction.items.add(textRect)
        transaction.mark(textRect)

        canvas.save()
        try {
          // The text is drawn at the origin, so this translation moves the measured text bounds to
          // that position.
          canvas.translate(min(rangeRect.right, boundsRect.right) - textRect.width() - textRect.left,
                           rangeRect.top - textRect.top)
          canvas.drawRect(textRect, durationBackgroundPaint)
          canvas.drawText(text, 0f, 0f, durationTextPaint.apply { textSize = 12 * density })
        } finally {
          canvas.restore()
        }
      }
    }

    // The playhead is hidden while a handle or the whole range is dragged.
    if (currentDraggingThump == DraggedThumb.TIME || currentDraggingThump == null) {
      canvas.drawRoundRect(playheadRect, playheadRect.width(), playheadRect.width(), timeThumbPaint)
    }

    // keep redrawing while the limit color animation runs
    if (limitReachedFraction > 0.0001f) {
      postInvalidate()
    }

    transaction.recycle()
  }

  // Draws two vertical lines at the mark's left and right edges, inset by half the stroke width so
  // the strokes stay inside the rect, using the same color blend as the handles.
  private fun drawRangeMarks(canvas: Canvas, rect: GlRect) {
    val markPaint = rangeThumbMarkPaint
    val strokePadding = markPaint.strokeWidth / 2f

    if (interpolateIndicatorColor) {
      val color = timeLineRangeThumbMarkColor
      val limitColor = timeLineRangeThumbMarkLimitColor
      val fraction = limitReachedFraction.coerceIn(0f, 1f)
      markPaint.color = Color.argb(
          ((Color.alpha(limitColor) - Color.alpha(color)) * fraction + Color.alpha(color)).roundToInt(),
          ((Color.red(limitColor) - Color.red(color)) * fraction + Color.red(color)).roundToInt(),
          ((Color.green(limitColor) - Color.green(color)) * fraction + Color.green(color)).roundToInt(),
          ((Color.blue(limitColor) - Color.blue(color)) * fraction + Color.blue(color)).roundToInt()
      )
    } else {
      markPaint.color = timeLineRangeThumbMarkColor
    }

    val leftLineX = rect.left + strokePadding
    canvas.drawLine(leftLineX, rect.top, leftLineX, rect.bottom, markPaint)
    val rightLineX = rect.right - strokePadding
    canvas.drawLine(rightLineX, rect.top, rightLineX, rect.bottom, markPaint)
  }

  // Maps an index to a time as index × 1e9 / frameRate in whole nanoseconds, so index 150 at 30
  // fps is 5 s. Without a selected part, that global time becomes the local time of the part under
  // it, or null when there is none. Returns the nearest cached bitmap, so a neighboring frame
  // shows while the exact one loads.
  private fun getFrameThumbnail(index: Int): Bitmap? {
    val payload = index.toLong()
    var frameTime = TimeUnit.NANOSECONDS.convert(payload, TimeUnit.SECONDS) / frameRate
    val source: VideoSource
    val part = selectedVideo
    if (part != null) {
      source = part.videoSource
    } else {
      val videoPart = videoComposition.getPartAt(frameTime, 0, limit = true) ?: return null
      frameTime = videoPart.toLocalTime(frameTime, false)
      source = videoPart.videoSource
    }

    val cache = thumbnailCache[source]
    rangeLock.read { cache?.get(frameTime) }

    // A new request is made only when there is no live bitmap for this exact time and none is
    // already pending for this index.
    val needsRequest = rangeLock.read {
      val hasBitmap = cache?.get(frameTime)?.isRecycled == false
      !hasBitmap && !pendingThumbnails.containsKey(index)
    }

    if (needsRequest) {
      pendingThumbnailsLock.withLock {
        // Requests a square bitmap of the view's height; with no generator, for example after
        // onStateHandlerReady, no request is made and nothing becomes pending.
        val request = thumbnailGenerator?.requestThumbnail(source, frameTime, height, height, payload, thumbnailCallback)
        if (request != null) {
          pendingThumbnails[index] = request
        }
      }
    }

    val entry = rangeLock.read {
      thumbnailCache[source]?.getNearestEntry(frameTime)
    }
    return entry?.value
  }

  // A rectangle of mark width × mark height centered on (x, y).
  private fun markRect(x: Float, y: Float): GlRect = GlRect.obtain(
      x - timeLineRangeThumbMarkWidth / 2f,
      y - timeLineRangeThumbMarkHeight / 2f,
      timeLineRangeThumbMarkWidth / 2f + x,
      timeLineRangeThumbMarkHeight / 2f + y
  )

  // Centered on the current time's x, spanning the full view height minus timeLineThumpPadding at
  // the top and the bottom.
  private fun playheadRect(): GlRect {
    val x = timeToX(currentTimeInNanoseconds)
    val padding = timeLineThumpPadding
    return GlRect.obtain(x - timeLineThumbWidth / 2f, padding, timeLineThumbWidth / 2f + x, height - padding)
  }

  private fun contentRect(): GlRect {
    val innerHeight = height - paddingTop - paddingBottom
    return GlRect.obtainOfInts(paddingLeft, paddingTop, paddingLeft + spanWidth, paddingTop + innerHeight)
  }

  // The video's whole frames at the rounded frame rate: 10 s at 30 fps gives 300.
  private val totalFrameCount: Int
    get() = TimeUnit.SECONDS.convert(videoDurationInNanoseconds * frameRate, TimeUnit.NANOSECONDS).toInt()

  private val frameRate: Int
    get() = (loadState.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0).roundToInt()

  private val spanWidth: Int
    get() = width - paddingRight - paddingLeft

  // The end time is at least 1 ns and endX is never left of startX; each access obtains a new
  // pooled rect, which callers add to a transaction.
  val rangeBounds: GlRect
    get() {
      val innerHeight = (height - paddingTop).toFloat() - paddingBottom
      val startX = timeToX(startTimeInNanoseconds)
      val endX = max(timeToX(max(endTimeInNanoseconds, 1L)), startX)
      return GlRect.obtain(startX, paddingTop.toFloat(), endX, paddingTop + innerHeight)
    }

  // Splits a duration into minutes, seconds and either the frame index within the second or tenths
  // of a second: 75.4 s gives 1, 15 and 4 in tenths.
  open fun formatDuration(duration: Long): String {
    val durSeconds = TimeUnit.SECONDS.convert(duration, TimeUnit.NANOSECONDS)
    val m = durSeconds / 60L
    val s = durSeconds - 60L * m
    val fraction = (if (displayFrameInsteadOfFractionOfSecond) {
      duration % 1000000000L / singleFrameDuration
    } else {
      TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS) % 1000 / 100
    }).toInt()
    return resources.getString(R.string.vesdk_trim_slider_duration, m, s, fraction)
  }

  private fun setLimitReached(reached: Boolean) {
    // A false value changes nothing, so the color fade keeps running to its end.
    if (reached) limitReachedTimeMillis = System.currentTimeMillis()
  }

  final override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The generator is acquired only if none is held; the reload is posted so that it runs after
    // attachment, from the message queue.
    if (thumbnailGenerator == null) {
      thumbnailGenerator = VideoThumbnailGenerator.acquire()
    }
    post {
      reloadThumbnails()
    }
  }

  final override fun onStateHandlerReady(stateHandler: StateHandler) {
    // Releases the generator and closes every pending request; thumbnails are requested again only
    // after a new generator is acquired on attach.
    thumbnailGenerator?.release()
    thumbnailGenerator = null
    pendingThumbnailsLock.withLock {
      for (entry in pendingThumbnails.entries) {
        entry.value.close()
      }
      pendingThumbnails.clear()
    }
  }

  final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // On Android 10 and later, the system edge-swipe zones at the left and right are excluded, so
    // drags there reach this view.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val insets = rootView.rootWindowInsets.systemGestureInsets
      systemGestureRects[0].set(0, 0, insets.left, height)
      systemGestureRects[1].set(width - insets.right, 0, width, height)

      systemGestureExclusionRects = systemGestureRects
    }
  }

  final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    parent
    // timeToX depends on the width, so the zoom is recomputed immediately, without animation.
    animateZoomToRange(false)
  }

  @SuppressLint("ClickableViewAccessibility")
  final override fun onTouchEvent(event: MotionEvent): Boolean {
    val transaction = RecyclerScope.obtain()
    var handled = false

    // Touches are ignored while the duration is 1 ns or less.
    if (videoDurationInNanoseconds > 1L) {
      val touchEvent = TouchEvent.obtain(event, null)

      if (touchEvent.isDown) {
        timeToX(startTimeInNanoseconds)
        dragStartTime = startTimeInNanoseconds
        dragDuration = endTimeInNanoseconds - startTimeInNanoseconds

        // Hit tests in order: the start handle, then the end handle, then the playhead, each
        // enlarged by the touch offset on every side; the start handle wins when areas overlap.
        // Without auto-zoom, any other touch drags the playhead; with auto-zoom, it scrolls the
        // range, or is not handled when the controls are off.
        handled = run findThumb@{
          if (controlsEnabled) {
            val startThumbRect = rangeBounds
            startThumbRect.setRight(startThumbRect.left)
            startThumbRect.setLeft(startThumbRect.left - timeLineRangeThumbWidth)
            transaction.items.add(startThumbRect)
            transaction.mark(startThumbRect)
            startThumbRect.inset(-timeLineRangeThumbTouchOffset, -timeLineRangeThumbTouchOffset)
            if (startThumbRect.contains(event.x, event.y)) {
              currentDraggingThump = DraggedThumb.START
              return@findThumb true
            }
          }

          if (controlsEnabled) {
            val endThumbRect = rangeBounds
            endThumbRect.setLeft(endThumbRect.right)
            endThumbRect.setRight(timeLineRangeThumbWidth + endThumbRect.right)
            transaction.items.add(endThumbRect)
            transaction.mark(endThumbRect)
            endThumbRect.inset(-timeLineRangeThumbTouchOffset, -timeLineRangeThumbTouchOffset)
            if (endThumbRect.contains(event.x, event.y)) {
              currentDraggingThump = DraggedThumb.END
              return@findThumb true
            }
          }

          if (autoZoomEnabled) {
            val timeThumbRect = playheadRect()
            transaction.items.add(timeThumbRect)
            transaction.mark(timeThumbRect)
            timeThumbRect.inset(-timeLineRangeThumbTouchOffset, -timeLineRangeThumbTouchOffset)
            if (!timeThumbRect.contains(event.x, event.y)) {
              if (controlsEnabled) {
                currentDraggingThump = DraggedThumb.SCROLL
                true
              } else {
                currentDraggingThump = null
                false
              }
            } else {
              currentDraggingThump = DraggedThumb.TIME
              true
            }
          } else {
            currentDraggingThump = DraggedThumb.TIME
            true
          }
        }

        // Starts the updatePosition loop, which reposts itself while a thumb is dragged.
        updatePosition(System.currentTimeMillis())

        if (handled) {
          tooltip?.detach()
          val rootGroup = rootView.findViewById<ViewGroup>(android.R.id.content)
          // Replaces any previous tooltip with a new one hung in the content root and anchored to
          // this view.
          tooltip = TooltipView(context).also {
            it.text = ""
            rootGroup?.let { group -> it.hangIn(group) }
            it.anchorView = this
          }

          val state = videoState
          // Playback stops only if pauseWhenSeeking is set; otherwise the seek time is re-set to
          // its own value. Exact seeking is requested for all drags except the playhead.
          val pauseVideo = currentDraggingThump != null && pauseWhenSeeking
          val exactFrames = currentDraggingThump != DraggedThumb.TIME
          if (state.isPlaying) {
            if (pauseVideo) {
              state.stopPlayback()
            } else {
              val seekTime = state.seekTime
              seekTime.set(seekTime.get())
            }
          }
          state.isSeeking = true
          state.seekExact = exactFrames
          state.dispatchEvent("VideoState.SEEK_START", false)
        }
      } else if (touchEvent.isTracking) {
        tooltip?.detach()
        tooltip = null

        val draggedThumb = currentDraggingThump
        if (draggedThumb != null) {
          val state = videoState
          state.isSeeking = false
          state.seekExact = false
          state.commitSeeking()
          state.dispatchEvent("VideoState.SEEK_STOP", false)
          onSeekDone(draggedThumb)
          currentDraggingThump = null
        }
        animateZoomToRange(true)
        handled = false
      } else {
        val borderRect = contentRect()
        transaction.items.add(borderRect)
        transaction.mark(borderRect)

        val moveDiff = touchEvent.gesture.obtainPointer()

        // Nanoseconds per pixel of the range at touch-down; it scales the auto-scroll speed.
        val nanosPerPixel = dragDuration / borderRect.width()
        val accStart = borderRect.left - accelerationOffset
        val accEnd = accelerationOffset + borderRect.right
        val touchX = moveDiff.secondX
        // dragging beyond the content edges keeps moving the range
        autoZoomSpeed = (when {
          // Speed is 20 × pixels past the threshold × ns per pixel, at least 1: 10 px past with
          // 3e6 ns/px gives 6e8 ns per second.
          touchX < accStart -> -max((accStart - touchX) * nanosPerPixel * 20, 1f)
          touchX > accEnd -> max((touchX - accEnd) * nanosPerPixel * 20, 1f)
          else -> 0f
        }).roundToLong()

        val newTime = xToTime(moveDiff.secondX, true)
        if (currentDraggingThump != null) {
          when (currentDraggingThump) {
            DraggedThumb.SCROLL -> {
              // Converts pixels to nanoseconds at the current zoom; the direction is flipped when
              // auto-zoom is off, and the start is kept at or above 0.
              val distance = if (!autoZoomEnabled) -moveDiff.deltaX else moveDiff.deltaX
              val scrolledTime = (distance * maxVisibleDurationInNano / (timeViewZoom * spanWidth.toFloat())).roundToLong()
              setStartAndDuration(max(dragStartTime - scrolledTime, 0L), dragDuration)
              currentTimeInNanoseconds = startTimeInNanoseconds
              // The view is re-zoomed at once so it keeps following the scrolled range.
              animateZoomToRange(false)
            }
            DraggedThumb.START -> {
              startTimeInNanoseconds = newTime
              // The playhead follows the handle, read back after clamping.
              currentTimeInNanoseconds = startTimeInNanoseconds
            }
            DraggedThumb.TIME -> {
              currentTimeInNanoseconds = newTime
            }
            DraggedThumb.END -> {
              endTimeInNanoseconds = newTime
              currentTimeInNanoseconds = endTimeInNanoseconds
            }
            null -> {}
          }
          handled = true
        } else {
          // Without a drag, the playhead seeks to the touched time minus 1 ns.
          currentTimeInNanoseconds = newTime - 1L
          handled = false
        }
      }
    }

    postInvalidate()

    // Unhandled events fall through to the superclass.
    val result = handled || super.onTouchEvent(event)
    transaction.recycle()
    return result
  }

  // Each run posts the next one with its own timestamp, so deltaT is the time since the previous
  // run. Auto-scroll moves the start for negative speed and the end for positive, by speed ×
  // deltaT / 1000: 6e8 ns/s over 16 ms moves 9.6e6 ns. The offset is clamped so that the moving
  // edge stays within rubberBandOffset of the view.
  fun updatePosition(lastMsgTime: Long) {
    val currentTimeMillis = System.currentTimeMillis()

    if (currentDraggingThump == DraggedThumb.START || currentDraggingThump == DraggedThumb.END) {
      val speed = autoZoomSpeed
      val deltaT = currentTimeMillis - lastMsgTime

      if (autoZoomEnabled && deltaT > 0L && speed != 0L) {
        val movement = (speed / (1000f / deltaT)).roundToLong()
        if (movement < 0L) {
          startTimeInNanoseconds += movement
        } else {
          endTimeInNanoseconds += movement
        }
        timeViewOffset = (timeViewOffset + movement).coerceIn(
            startTimeInNanoseconds -
                (rubberBandOffset * maxVisibleDurationInNano / (spanWidth * timeViewZoom)).roundToLong(),
            endTimeInNanoseconds -
                ((spanWidth - rubberBandOffset) * maxVisibleDurationInNano / (spanWidth * timeViewZoom)).roundToLong()
        )
      }
    }

    val tip = tooltip

    // A value of −1 means there is no thumb, and then no time tooltip is shown.
    val timeInNanoToValidate = when (currentDraggingThump) {
      DraggedThumb.SCROLL -> startTimeInNanoseconds
      DraggedThumb.START -> startTimeInNanoseconds
      DraggedThumb.TIME -> currentTimeInNanoseconds
      DraggedThumb.END -> endTimeInNanoseconds
      null -> -1L
    }
    val duration = trimDurationInNanoseconds

    // The duration checks apply only with checkLimits on and no part selected; "in limits" also
    // counts durations within 1 ns above the minimum, and "at max" those within 1 ns below the
    // maximum.
    val durationIsToShort =
        checkLimits && selectedVideo == null && duration < trimSettings.minimumTrimDurationInNano
    val durationIsInLimits =
        checkLimits && selectedVideo == null && duration <= trimSettings.minimumTrimDurationInNano + 1L
    val durationIsAtMax =
        checkLimits && selectedVideo == null && duration >= trimSettings.maximumTrimDurationInNano - 1L
    val timeNearStart = startTimeInNanoseconds <= 0L
    val timeNearEnd = endTimeInNanoseconds >= videoDurationInNanoseconds

    // Handle drags flag a limit at the video edge or at either duration bound; scroll and playhead
    // drags flag one only at the video edges.
    setLimitReached(
        !hasDefaultValues &&
            when (currentDraggingThump) {
              null -> false
              DraggedThumb.START -> (timeNearStart || durationIsInLimits || durationIsAtMax)
              DraggedThumb.END -> (timeNearEnd || durationIsInLimits || durationIsAtMax)
              else -> (timeNearStart || timeNearEnd)
            })

    if (tip != null) {
      val step = density
      // Tooltip priority: the min or max message while a handle sits at a duration bound, then
      // "too short", then the formatted time of the validated thumb, drawn 5 × density above.
      when {
        (durationIsInLimits || durationIsAtMax) &&
            ((currentDraggingThump == DraggedThumb.START && (!timeNearStart || !durationIsAtMax)) ||
                (currentDraggingThump == DraggedThumb.END && (!timeNearEnd || !durationIsAtMax))) -> {
          tip.text = if (durationIsInLimits) {
            if (showTimeInMinLabel) {
              context.getString(R.string.vesdk_trim_min_reached,
                  TimeUtils.formatDurationRounded(trimSettings.minimumTrimDurationInNano, TimeUnit.NANOSECONDS))
            } else {
              context.getString(R.string.vesdk_trim_min_reached)
            }
          } else {
            if (showTimeInMaxLabel) {
              context.getString(R.string.vesdk_trim_max_reached,
                  TimeUtils.formatDurationRounded(trimSettings.maximumTrimDurationInNano, TimeUnit.NANOSECONDS))
            } else {
              context.getString(R.string.vesdk_trim_max_reached)
            }
          }
          tip.updatePosition(timeToX(timeInNanoToValidate), -5 * step)
        }

        durationIsToShort && currentDraggingThump != DraggedThumb.TIME -> {
          tip.text = context.getString(R.string.vesdk_trim_too_short)
          tip.updatePosition(timeToX(timeInNanoToValidate), -5 * step)
        }

        timeInNanoToValidate >= 0L -> {
          tip.text = formatDuration(timeInNanoToValidate)
          tip.updatePosition(timeToX(timeInNanoToValidate), -5 * step)
        }
      }
    }

    if (currentDraggingThump != null) {
      // The loop stops once the drag ends.
      post {
        updatePosition(currentTimeMillis)
      }
    }
  }

  // Sets the zoom to video duration / trim duration and the offset to the trim start, so the range
  // spans the content: for a 10 s video trimmed to 2–4 s, the zoom is 5 and the offset is 2 s,
  // putting 4 s exactly at spanWidth. Does nothing without auto-zoom, and cancels any running
  // animation first.
  fun animateZoomToRange(smooth: Boolean) {
    if (autoZoomEnabled) {
      zoomAnimator?.cancel()

      val duration = max(endTimeInNanoseconds - startTimeInNanoseconds, 1L)
      val zoom = videoDurationInNanoseconds.toFloat() / duration
      val offset = startTimeInNanoseconds

      if (smooth) {
        // Animates both the zoom and the offset over 500 ms after a 100 ms delay; the offset
        // listener casts the NumberEvaluator output to Double.
        zoomAnimator = AnimatorSet().apply {
          playTogether(
              ObjectAnimator.ofFloat(this@TrimSlider, "timeViewZoom", timeViewZoom, zoom).apply {
                interpolator = AccelerateDecelerateInterpolator()
              },
              ValueAnimator.ofObject(NumberEvaluator(), timeViewOffset, offset).apply {
                addUpdateListener { animation ->
                  timeViewOffset = (animation.animatedValue as Double).roundToLong()
                }
                interpolator = DecelerateInterpolator()
              }
          )
          this.duration = 500
          startDelay = 100
          start()
        }
      } else {
        timeViewZoom = zoom
        timeViewOffset = offset
      }
    }
  }

  fun reloadThumbnails() {
    val source = thumbnailCache
    // Caches are pruned only for the whole composition: sources not used by any part are dropped,
    // and a redraw then requests their frames again as needed.
    if (selectedVideo == null) {
      rangeLock.write {
        val removeList = ArrayList(source.keys)
        for (part in videoComposition.parts) {
          removeList.remove(part.videoSource)
        }
        // Remove unused VideoSources
        for (videoSource in removeList) {
          source.remove(videoSource)
        }
      }
    }

    animateZoomToRange(true)
  }

  // The dimension defaults are in dp and are multiplied by density in the property declarations;
  // the color defaults are theme attributes resolved in the constructor.
  companion object {
    const val DEFAULT_FRAME_IMAGE_ASPECT = 0.3409091f
    const val DEFAULT_OUTSIDE_ALPHA = 0.3f
    const val DEFAULT_THUMB_PADDING_DP = 4.0f
    const val DEFAULT_THUMB_WIDTH_DP = 4.0f
    const val DEFAULT_RANGE_CORNER_RADIUS_DP = 4.0f
    const val DEFAULT_RANGE_THUMB_WIDTH_DP = 24.0f
    const val DEFAULT_RANGE_BORDER_THICKNESS_DP = 4.0f
    const val DEFAULT_MARK_WIDTH_DP = 8.0f
    const val DEFAULT_MARK_HEIGHT_DP = 20.0f
    const val DEFAULT_MARK_THICKNESS_DP = 2.0f
    const val DEFAULT_TOUCH_OFFSET_DP = 46.0f
    const val DEFAULT_ACCELERATION_OFFSET_DP = 23.0f
    const val DEFAULT_LIMIT_ANIMATION_TIME = 500L
    const val THUMB_COLOR_ATTR = R.attr.imgly_thumb_handle_color
    const val HAS_DEFAULT_COLOR_ATTR = R.attr.imgly_thumb_handle_has_default_value
    const val LIMIT_REACHED_COLOR_ATTR = R.attr.imgly_time_line_range_limit_reached_color
    const val MARK_LIMIT_COLOR_ATTR = R.attr.imgly_thumb_handle_limit_reached_color
    const val RANGE_COLOR_ATTR = R.attr.imgly_time_line_range_color
    const val MARK_COLOR_ATTR = R.attr.imgly_thumb_handle_color
    const val DURATION_BACKGROUND_COLOR_ATTR = R.attr.imgly_tooltip_background_color
    const val DURATION_TEXT_COLOR_ATTR = R.attr.imgly_text_on_image_color
    const val SELECTED_AREA_COLOR_ATTR = R.attr.imgly_time_line_selected_area_color
  }
}
