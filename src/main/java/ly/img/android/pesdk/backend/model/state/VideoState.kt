package ly.img.android.pesdk.backend.model.state

import kotlin.concurrent.read
import model.Part
import model.PartListener
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.PlaybackClock

/**
 * This is the state that manages the playback of videos.
 *
 */
public open class VideoState : ImglyState(), PartListener {

  public var videoPart: Part? = null
    set(part) {
      // Only a new part moves the listener, so assigning the same part again keeps it listening.
      if (field != part) {
        field?.removeListener(this)
        field = part
        playbackClock.apply {
          // Without a part, the clock falls back to the trim range.
          if (part != null) {
            part.addListener(this@VideoState)
            onPartAttached(part)
            // A running clock restarts at zero, while a paused one is parked at the part's own
            // start time.
            if (running) setPosition(0L) else setPosition(part.startTime)
          } else {
            // A negative duration marks that no part is attached, which lets updateTrimRange apply
            // the trim range again.
            partDuration = -1L
            setRange(getTrimSettings().trimStart, getTrimSettings().trimEnd)
            setPosition(0L)
          }
        }
        // Dispatched only when the part really changed, never on a repeated assignment.
        dispatchEvent("VideoState.VIDEO_SELECTED", false)
      }
    }

  /** Sets the presentation time and dispatches an event when it changed. */
  public fun setPresentationTime(theNanoseconds: Long) {
    // Skips the event when the time is unchanged, so listeners are not notified repeatedly for the
    // same frame.
    if (presentationTime != theNanoseconds) {
      presentationTime = theNanoseconds
      dispatchEvent("VideoState.PRESENTATION_TIME", false)
    }
  }

  public var presentationTime: Long = 0L
    private set

  public var partDuration: Long = 0L
    private set

  /** Where the composition's last clip ends; -1 without clips. */
  public var compositionEnd: Long = -1L

  public var looping: Boolean = false
  public var timerPaused: Boolean = false

  private val loadState: Lazy<LoadState> = lazy { getState(LoadState::class.java) }
  private val trimSettings: Lazy<TrimSettings> = lazy { getState(TrimSettings::class.java) }

  public val playbackClock = PlaybackClock()

  public var autoTrim: Boolean = true

  public fun getTrimSettings(): TrimSettings = trimSettings.value

  private var durationNano = -1L

  /**
   * Whether the video is playing or not.
   */
  public var playing: Boolean = true
    private set

  /** Whether the video plays; setting it starts or stops the playback. */
  public var isPlaying: Boolean
    get() = playing
    set(value) = if (value) startPlayback() else stopPlayback()

  /** A drag on the time line is seeking; [seekExact] asks for the exact frame. */
  public var isSeeking: Boolean = false
  public var seekExact: Boolean = false

  /** The time that a seek asks for; the playback clock moves there. */
  public val seekTime: SeekTime = SeekTime()

  public inner class SeekTime {
    @Volatile private var time = -1L
    public fun get(): Long = time
    public fun set(value: Long) { time = value }
    public fun requestTime(value: Long) {
      time = value
      playbackClock.setPosition(value)
    }
  }

  /** A video is there to play. */
  public fun canPlay(): Boolean = totalDuration() > 0L

  /** The length of the composition, else of the loaded video. */
  public fun totalDuration(): Long = if (compositionEnd >= 0L) compositionEnd + 1L else getDuration()

  /** Ends a seek: the presentation time is the time that was sought. */
  public fun commitSeeking() {
    if (seekTime.get() >= 0L) setPresentationTime(seekTime.get())
  }

  /**
   * Resumes the playback of the video.
   */
  public fun startPlayback() {
    playing = true
    syncPlaybackClock()
    dispatchEvent("VideoState.VIDEO_START", false)
  }

  /**
   * Pauses the playback of the video.
   */
  public fun stopPlayback() {
    playing = false
    syncPlaybackClock()
    dispatchEvent("VideoState.VIDEO_STOP", false)
  }

  public fun syncPlaybackClock() {
    // The clock runs only while playback is on and the timer is not paused; either flag alone
    // pauses it at the current time.
    if (playing && !timerPaused) {
      if (!playbackClock.running) {
        // The resume point is read under the clock's read lock so anchor and offset come from one
        // consistent state.
        val resumeTime = playbackClock.lock.read {
          playbackClock.anchorNano - playbackClock.offsetNano
        }
        playbackClock.resume(resumeTime)
        playbackClock.running = true
      }
    } else {
      playbackClock.pause(playbackClock.currentTime())
    }
  }

  public override fun onPartAttached(part: Part) {
    // Uses the stored videoPart, not the argument, so the range always follows the currently
    // selected part.
    videoPart?.let {
      val startTimeNano = it.startTime
      val durationNano = it.duration
      partDuration = durationNano
      playbackClock.setRange(startTimeNano, durationNano)
    }
  }

  fun resetPlayback() {
    if (playing) {
      playbackClock.resume(0L)
      playbackClock.running = true
    } else {
      playbackClock.pause(0L)
    }
  }

  public fun getDuration(): Long {
    // A value of -1 means not yet known; the lookup repeats on each call until a source reports a
    // duration.
    if (durationNano == -1L) {
      durationNano =
          loadState.value.videoSource?.fetchFormatInfo()?.durationInNano ?: durationNano
    }

    return durationNano
  }

  public val currentTime: Long get() {
    return playbackClock.currentTime()
  }

  @Volatile
  public var ready: Boolean = true

  /** An export of the video runs (set when it starts). */
  @JvmField
  public var isExporting: Boolean = false

  public fun updateTrimRange() {
    // Trim settings drive the range only when no part with a positive duration is attached.
    if (partDuration <= 0) {
      playbackClock.setRange(getTrimSettings().trimStart, getTrimSettings().trimEnd)
    }
  }

  public companion object {
    /** Holds the playback clock where it stands: during an export its frames, not the clock, move the time. */
    @JvmStatic
    public fun prepareExport(state: VideoState) {
      state.playbackClock.pause(state.playbackClock.currentTime())
    }
  }
}
