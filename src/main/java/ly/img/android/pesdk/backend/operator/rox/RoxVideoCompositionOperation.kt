/*
 * Renders the current clip of a multi-part video composition into one output texture for each
 * requested frame. It keeps two video slots: one shows the part at the playback time and the other
 * preloads the following part, and they swap roles when playback reaches the preloaded part. The
 * frame time comes from the video state while previewing and from its own counter while exporting.
 * The same operation dispatches ready and broken-source events and starts, pauses, stops or
 * releases the audio player. It frees decoders and GL resources when released.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Matrix
import android.graphics.RectF
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlTexture
import app.opengl.texture.VideoRenderer
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.PooledMatrix
import backend.opengl.pool.LayerSource
import model.Part
import ly.img.android.pesdk.utils.LazyValue

open class RoxVideoCompositionOperation : RoxGlOperation() {
  /**
   * Selects which of the two slots is current; the other slot is reached with (index + 1) and 1.
   */
  private var activePartIndex = 0
  /**
   * The part last made current, so the slot check runs only when the part changes.
   */
  private var lastPartSettings: Part? = null
  /**
   * The part last preloaded into the other slot, so the same part is not seeked again on every
   * frame.
   */
  private var previousPartSettings: Part? = null
  /**
   * Export time base and the presentation time on the non-flipped path; it is set to 0 whenever
   * export starts or ends and seeded in glSetup.
   */
  var durationNanos: Long = 0
  var playbackActive: Boolean = false
  var totalFrames: Int = 0

  private var readyNotified: Boolean = false
  /** Whether the frame times belong to the running export (they start at its first frame). */
  private var exportFramesStarted: Boolean = false
  /**
   * Set by onRelease so the non-flipped path reloads its video source even when the part is
   * unchanged.
   */
  private var needsRefresh: Boolean = true

  /**
   * Each state is looked up from stateHandler on first use and then reused.
   */
  val loadState: LoadState by lazy { this.stateHandler.getState(LoadState::class.java) }
  protected val videoState: VideoState by lazy { this.stateHandler.getState(VideoState::class.java) }
  protected val trimSettings: TrimSettings by lazy { this.stateHandler.getState(TrimSettings::class.java) }
  protected val editorShowState: EditorShowState by lazy { this.stateHandler.getState(EditorShowState::class.java) }
  protected val editorSaveState: EditorSaveState by lazy { this.stateHandler.getState(EditorSaveState::class.java) }
  protected val videoCompositionSettings: VideoCompositionSettings by lazy { this.stateHandler.getState(VideoCompositionSettings::class.java) }
  protected val saveSettings: SaveSettings by lazy { this.stateHandler.getState(SaveSettings::class.java) }

  /**
   * The player is created only when value is first read, and release hands it to
   * ReleaseAudioPlayer.
   */
  private val audioPlayerHolder = LazyValue<AudioSourcePlayer>(destroy = ReleaseAudioPlayer) {
    AudioSourcePlayer(this.stateHandler, AudioCompositionPCMData(this.stateHandler), true, true)
  }

  private val resultTexture: GlFrameBufferTexture by SetupInit(CreateOutputTexture)

  /**
   * A video slot that remembers which Part it was loaded with, so the part can be compared before
   * its source is reset.
   */
  inner class VideoPartTexture : VideoRenderer(0) {
    var settings: Part? = null

    init {
      this.allocateStorage(GL_LINEAR, GL_LINEAR, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE)
    }
  }

  /**
   * Exactly two slots: one current and one for preloading.
   */
  private val videoTextureBuffer: Array<VideoPartTexture> by SetupInit {
    Array(2) {
      VideoPartTexture()
    }
  }

  final override val estimatedMemoryConsumptionFactor: Float = 1f

  val currentPart: VideoPartTexture
    get() = this.videoTextureBuffer[this.activePartIndex]

  private val otherPart: VideoPartTexture
    get() = this.videoTextureBuffer[(this.activePartIndex + 1) and 1]

  private val playbackTime: Long
    get() {
      return if (this.isExporting)
        this.durationNanos + this.trimSettings.startTime
      else
        this.videoState.currentTime
    }

  private val isExporting: Boolean
    get() {
      return this.editorSaveState.saving
    }


  val frameRate: Double
    get() {
      val settings = this.saveSettings as? VideoEditorSaveSettings ?: return 1.0
      return if (settings.exportFrameRate != -1)
        settings.exportFrameRate.toDouble()
      else
        this.loadState.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0
    }


  final override fun doOperation(requested: LayerSource): GlTexture? {
    if (this.videoCompositionSettings.parts.isEmpty()) {
      this.playbackActive = false
      return null
    }

    // An export's frames start at the trim start, wherever the preview stood.
    if (this.isExporting != this.exportFramesStarted) {
      // Entering or leaving export resets the counters, so export time starts from zero.
      this.exportFramesStarted = this.isExporting
      this.durationNanos = 0L
      this.totalFrames = 0
    }

    // Check if the first video is ready
    if (!this.readyNotified && this.currentPart.ready) {
      // The flag is only ever set to true, so these events fire at most once per instance.
      this.readyNotified = true
      this.videoState.let {
        if (it.autoTrim) {
          it.resetPlayback()
          it.autoTrim = false
        }
        it.dispatchEvent("VideoState.VIDEO_READY", false)
        this.loadState.dispatchEvent("LoadState.SOURCE_PRELOADED", false)
      }
    }

    if (requested.isFlipped) {
      // This path preloads the next part; the else path loads one part directly.
      this.playbackActive = true
      val clip = this.videoState.videoPart
      val settingsTime = this.playbackTime

      // Snap the time to the nearest full second.
      val partTimeNormal = settingsTime % 1000
      // Example: 2499 leaves remainder 499 and snaps to 2000, while 2500 snaps to 3000.
      val partTime = if (partTimeNormal < 1000 / 2) {
        settingsTime - partTimeNormal// snap down.
      } else {
        settingsTime + (1000 - partTimeNormal)// snap up
      }

      val currentSettings: Part
      val otherSettings: Part

      if (clip == null) {
        // Without a clip, search the part at this time and the part that follows it.
        currentSettings = this.videoCompositionSettings.getPartAt(
            partTime, 0,
            true,
            this.videoState.timerPaused)
            ?: return null
        // A missing following part falls back to the current part, and the preload step is then
        // skipped.
        otherSettings = this.videoCompositionSettings.getPartAt(
            partTime, 1,
            true,
            this.videoState.timerPaused)
            ?: currentSettings
      } else {
        // With a clip, the clip is used for both parts, so nothing is preloaded.
        currentSettings = clip
        otherSettings = clip
      }

      if (currentSettings != this.lastPartSettings) {
        // If the wanted part is already preloaded in the other slot, the slots swap and no new
        // source is set.
        if (this.currentPart.settings != currentSettings && this.otherPart.settings == currentSettings) {
          this.activePartIndex += 1
          this.activePartIndex = if (this.videoCompositionSettings.parts.isEmpty()) -1 else this.activePartIndex and 1
        }
        if (this.currentPart.settings != currentSettings) {
          this.currentPart.settings = currentSettings
          this.currentPart.setVideoSource(currentSettings.videoSource)
        }
        this.lastPartSettings = currentSettings
      }

      // Preload next part if any
      if (currentSettings != otherSettings && otherSettings != this.previousPartSettings) {
        // The slot might already hold this part, for example after the slots swapped, so
        // setVideoSource runs only when the part differs.
        if (this.otherPart.settings != otherSettings) {
          this.otherPart.settings = otherSettings
          this.otherPart.setVideoSource(otherSettings.videoSource)
        }
        val clippingDuration = otherSettings.duration
        val pointInFuture = if (this.videoState.videoPart == null)
          this.trimSettings.startTime
        else
          0L
        // The part is converted to local time at the trim start, or at 0 when a clip is set.
        val position = otherSettings.toLocalTime(pointInFuture, false)

        // The preload seeks into the part's own range, to its start at the latest for a time
        // before it.
        otherPart.setPosition(Math.min(clippingDuration, Math.max(otherSettings.offset, position)))

        this.previousPartSettings = otherSettings
      }

      val position = currentSettings.toLocalTime(partTime, false)
      // The time is measured from the trim start (unless a clip is set) and rounded to a frame at
      // frameRate.
      val presentationTime = VideoSource.durationSnapToFrame(
          partTime - if (this.videoState.videoPart == null)
            this.trimSettings.startTime
          else
            0L, this.frameRate)
      this.videoState.setPresentationTime(presentationTime)

      this.currentPart.setPosition(position)

      // Report a decoder that cannot play the current part.
      val currentPartSettings = this.currentPart.settings
      if (currentPartSettings != null) {
        // A slot with no decoder counts as playable.
        val positiveStatus = this.currentPart.decoder?.supportStatus?.positiveStatus ?: true
        if (!positiveStatus) {
          val state = this.videoState
          // If the broken part uses the loaded main source, both source events are sent; otherwise
          // only VIDEO_BROKEN is sent.
          if (this.loadState.videoSource == currentPartSettings.videoSource) {
            this.loadState.dispatchEvent("LoadState.SOURCE_IS_BROKEN", false)
            state.dispatchEvent("VideoState.SOURCE_VIDEO_BROKEN", false)
          } else {
            state.dispatchEvent("VideoState.VIDEO_BROKEN", false)
          }
        }
      }
    } else {
      // No part at this time leaves the video state not ready and loads nothing.
      val currentSettings = this.videoCompositionSettings.getPartAt(this.playbackTime, 0, false)
      if (currentSettings != null) {
        this.playbackActive = true
        if (currentSettings != this.lastPartSettings || this.needsRefresh) {
          this.needsRefresh = false
          this.currentPart.settings = currentSettings
          this.currentPart.setVideoSource(currentSettings.videoSource)
          this.lastPartSettings = currentSettings
        }
        val position = currentSettings.toLocalTime(this.playbackTime, false)
        // The state is ready if the frame just before the position can be played, or if more parts
        // follow.
        this.videoState.ready = this.currentPart.isPlayableAt(position - 1) || !currentSettings.isLast()
        this.videoState.setPresentationTime(this.durationNanos)
      } else {
        this.videoState.ready = false
      }
    }

    // Width and height are passed in order here.
    resultTexture.setSize(
        requested.width,
        requested.height)
    // When the current slot is not ready, the texture is only activated and deactivated, with no
    // part drawn; deactivate runs even if activate throws.
    if ((requested.isFlipped && !this.currentPart.ready)) {
      try {
        this.resultTexture.activate(0, true)
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        this.resultTexture.deactivate()
      }
    } else {
      val rect = requested.transform
      // A pooled copy of the requested transform, which the part matrix maps before drawing.
      val allocateRect = GlRect.obtain().also { it.setFrom(rect) }

      val partTransform = PooledMatrix.obtain()
      // With 90° or 270° rotation, width and height are swapped when fitting the part into the
      // source size.
      val displayRotated = this.currentPart.rotation % 180 != 0

      val partRect = GlRect.obtainFitted(
          (if (displayRotated) this.currentPart.getHeight() else this.currentPart.getWidth()).toFloat(),
          (if (displayRotated) this.currentPart.getWidth() else this.currentPart.getHeight()).toFloat(),
          this.loadState.getSourceSize().width.toFloat(),
          this.loadState.getSourceSize().height.toFloat())
      // Horizontal crops are scaled by part width and vertical crops by part height.
      val widthScale = partRect.width() / this.currentPart.getWidth()
      val heightScale = partRect.height() / this.currentPart.getHeight()

      val newTop = partRect.top + (this.currentPart.decoder?.cropTop ?: 0) * heightScale
      // With clipping on, the cropped top never rises above the clip rectangle's top.
      partRect.top = if (partRect.clippingEnabled)
        Math.max(newTop, partRect.clipRect.top)
      else
        newTop
      partRect.setLeft(partRect.left + (this.currentPart.decoder?.cropLeft ?: 0) * widthScale)
      partRect.setRight(partRect.right - (this.currentPart.decoder?.cropRight ?: 0) * widthScale)
      partRect.setBottom(partRect.bottom - (this.currentPart.decoder?.cropBottom ?: 0) * heightScale)
      // The matrix maps the view rectangle onto the cropped part rectangle, centred.
      partTransform.setRectToRect(
          RectF(this.editorShowState.viewRect), partRect, Matrix.ScaleToFit.CENTER)

      // Pooled objects are recycled as soon as their values are used.
      partRect.recycle()

      partTransform.mapRect(allocateRect)
      partTransform.recycle()

      this.resultTexture.drawRotatedTexture(
          this.currentPart,
          allocateRect)

      allocateRect.recycle()
    }
    flagAsDirty()
    val c = this.resultTexture
    // The texture starts at 1×1, so a size of 1 or less on either side returns null.
    return if (c.getWidth() > 1 && c.getHeight() > 1) {
      c
    } else {
      null
    }
  }

  final override fun glSetup(): Boolean {
    // The counters are seeded from the current presentation time, so the frame count matches where
    // playback stands.
    val success = super.glSetup()
    this.durationNanos = this.videoState.presentationTime
    this.totalFrames = VideoSource.durationInNanoToFrame(this.durationNanos, this.frameRate)
    this.videoState.ready = true
    updateAudioPlayback(true)
    return success
  }

  fun updateAudioPlayback(start: Boolean) {
    // The local "parts" is true when the composition has no parts.
    val editorShowFlag = this.editorShowState.audioDisabled
    val parts = videoCompositionSettings.parts.isEmpty()
    // First create if we have to start the audio playback
    if (
        start &&
        !this.isHeadlessRendered &&
        !this.isExporting &&
        !editorShowFlag &&
        !parts) {
      // Accessing the value creates the player.
      this.audioPlayerHolder.value.toString()
    } else if (editorShowFlag || parts) {
      // Release the audio player if it is not needed
      LazyValue.release(this.audioPlayerHolder)
    }

    // Playback control from here
    this.audioPlayerHolder.tryLockAndUseIfInitialized {
      // This runs only if the player exists; a paused timer pauses it, and anything else that is
      // not active playback stops it.
      if (this.videoState.isPlaying && !this.videoState.timerPaused && !isExporting) {
        if (!it.isPlaying) {
          it.play()
        }
      } else {
        if (this.videoState.timerPaused) {
          it.pause()
        } else {
          it.stop()
        }
      }
    }
  }

  final override fun onOperatorReleased() {
    // Before setup has run, there are no slots or player to free.
    if (this.needSetup) {
      return
    }
    LazyValue.release(this.audioPlayerHolder)
    currentPart.let {
      it.ready = false
      val d = it.decoder
      // The decoder field is cleared before release, so the slot never holds a released decoder.
      it.decoder = null
      d?.release()
      it.renderTarget.release(true)
    }
    otherPart.let {
      it.ready = false
      val d = it.decoder
      it.decoder = null
      d?.release()
      it.renderTarget.release(true)
    }
  }

  final override fun onRelease() {
    // Nothing was set up yet (a photo's chain never asks for its frames), so there are no slots to drop.
    if (this.needSetup) return super.onRelease()
    super.onRelease()
    LazyValue.release(this.audioPlayerHolder)
    currentPart.releaseGlContext()
    otherPart.releaseGlContext()
    // The next frame on the non-flipped path then reloads its video source.
    needsRefresh = true
  }

}
