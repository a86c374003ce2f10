/*
 * Plays PCM audio from a source through an AudioTrack on a decoder thread that play creates and
 * stop tears down. The public calls only change flags, and the thread reads those flags on every
 * pass to decide whether to read a buffer and write it. The frame position is held in currentIndex
 * and can be pulled to a pending seekTime or, with usePreviewTime, to the video's current time.
 * stop waits for the thread to end before it releases the source.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Process
import android.util.Log
import buffer.clear
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.roundToLong
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.PcmDataSource as AudioSource
import ly.img.android.pesdk.utils.AudioUtils
import ly.img.android.pesdk.utils.DecoderThread
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.SignalGate
import playback.DecodeSwitch
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner

class AudioSourcePlayer(
  override var stateHandler: StateHandler,
  audioSource: AudioSource? = null,
  private val usePreviewTime: Boolean = false,
  private val listenToGlobalMuteState: Boolean = false
) : StateHandlerOwner {
  /**
   * Frame index where the next read starts. Only the decoder thread writes it, storing what
   * playAudioAt returns.
   */
  private var currentIndex = 0L

  var isPlaying: Boolean = false
    private set(value) {
      field = value
      updateShouldDecodeAndPlay()
    }
  var isStopped: Boolean = false
  /**
   * Caller threads write this value, and the decoder thread reads and clears it. -1 means no seek
   * is pending, and any value of zero or more is a time that the next pass jumps to.
   */
  @Volatile
  private var seekTime: Long = -1L

  var audioSource: AudioSource? = audioSource
    set(value) {
      field = value
      // A new source starts from time 0 on the next pass, unless usePreviewTime is set, because
      // that branch takes precedence in the decoder loop.
      seekTime = 0
      updateShouldDecodeAndPlay()
    }

  private val trimSettings: TrimSettings by lazy {
    stateHandler.getStateModel(TrimSettings::class.java)
  }

  private val videoPlayState: VideoState by lazy {
    stateHandler.getStateModel(VideoState::class.java)
  }

  /**
   * When listening to the global mute state, reads TrimSettings during construction, so
   * stateHandler must already hold that model.
   */
  private var isMuted: Boolean = listenToGlobalMuteState && trimSettings.isMuted
    private set(value) {
      field = value
      updateShouldDecodeAndPlay()
    }

  private var appIsInForeground: Boolean = true
    set(value) {
      field = value
      updateShouldDecodeAndPlay()
    }

  /**
   * A fair lock held while play fetches the decoder thread, so concurrent play calls reach it one
   * at a time.
   */
  private val startLock = ReentrantLock(true)

  private val doDecodeAndPlay = DecodeSwitch(!isMuted && appIsInForeground && isPlaying)

  private var recentlyPlayedIndex = -1L
  /**
   * Holds -1 and is never reassigned here, so the branch that reuses lastPlayedIndex runs only
   * when the video's current time is -1.
   */
  private val lastPreviewTime = -1L

  private val audioDecoderRunnable: (gate: SignalGate) -> Unit = { gate ->
    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
    var index: Long

    val audioTrack = AudioTrack(
      AudioManager.STREAM_MUSIC,
      SAMPLE_RATE,
      AudioFormat.CHANNEL_OUT_STEREO,
      AudioFormat.ENCODING_PCM_16BIT,
      bufferSize,
      AudioTrack.MODE_STREAM
    )

    while (gate.enabled) {
      // These flags are checked again on every pass, so pausing, muting, backgrounding or
      // auto-trim stops the writing without ending the thread.
      if (appIsInForeground && !isMuted &&
        isPlaying && !videoPlayState.autoTrim
      ) {
        index = currentIndex

        val time = AudioUtils.TimeConverter.toTime(index, SAMPLE_RATE)

        // Only one branch runs, so with usePreviewTime a pending seekTime is neither applied nor
        // cleared.
        when {
          usePreviewTime -> {
            val currentTime = videoPlayState.currentTime
            if (currentTime != lastPreviewTime) {
              // The index resyncs only when the audio is more than one bufferTime before or after
              // the video time. Smaller drift is left alone.
              if (time < currentTime - bufferTime ||
                time > currentTime + bufferTime
              ) {
                index = AudioUtils.TimeConverter.toIndex(videoPlayState.currentTime, SAMPLE_RATE)

                Log.i("audio-play", "Correct time shifted index ${AudioUtils.TimeConverter.toIndex(videoPlayState.currentTime, SAMPLE_RATE)} $currentIndex")
              }
            } else {
              // Passing the index of the last read makes playAudioAt skip reading, so this pass
              // writes the cleared buffer.
              index = lastPlayedIndex
            }
          }
          seekTime >= 0 -> {
            index = AudioUtils.TimeConverter.toIndex(seekTime, SAMPLE_RATE)
            seekTime = -1L
          }
        }

        if (audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
          audioTrack.play()
        }
        if (recentlyPlayedIndex != index) {
          currentIndex = playAudioAt(audioTrack, index)
        }
      }
      // Waits on the gate lock for at most 1000 ms, and only while the gate is enabled and
      // signaled. Otherwise the next pass starts at once, and the blocking stream-mode write sets
      // the pace.
      synchronized(gate.lock) {
        if (gate.enabled && gate.signaled) {
          try {
            (gate.lock as java.lang.Object).wait(1000)
          } catch (ignore: InterruptedException) {
          }
        }
      }
    }
    audioTrack.flush()
    audioTrack.release()
  }

  /**
   * On destroy, the gate is disabled and the thread is woken, so the loop exits and the AudioTrack
   * is released on that thread; destroy waits for that, so no read of the source is still running.
   */
  private val decoderThread = LazyValue<DecoderThread>(destroy = {
    doDecodeAndPlay.set(true)
    it.gate.enabled = false
    it.wake()
    it.join()
  }, initializer = {
    DecoderThread("AudioSourceMixPlayer decoder", audioDecoderRunnable).also { it.start() }
  })


  /**
   * bufferSize counts bytes, and each 16-bit sample takes two. The samples are interleaved stereo,
   * so the array holds size / 2 frames.
   */
  private val sourceSampleBuffer = ShortArray(bufferSize / 2)
  private var lastPlayedIndex: Long = -1L

  /**
   * Returns the frame index after the written buffer. On an exception it returns the requested
   * index, so currentIndex stays put and the next pass tries that position again.
   */
  private fun playAudioAt(audioTrack: AudioTrack, lastPlayedIndex: Long = Long.MAX_VALUE): Long {
    try {
      sourceSampleBuffer.clear()
      // Fallback when nothing is read: with 1764 shorts the index moves 882 frames ahead. A read
      // replaces it with the index that readData returns.
      var newIndex: Long = lastPlayedIndex + sourceSampleBuffer.size / 2

      audioSource?.also { source ->

        if (this.lastPlayedIndex != lastPlayedIndex) {
          newIndex = source.readData(
            sourceSampleBuffer,
            lastPlayedIndex,
            SAMPLE_RATE,
            CHANNEL_COUNT
          )

          this.lastPlayedIndex = lastPlayedIndex
        }
      }

      audioTrack.write(sourceSampleBuffer, 0, sourceSampleBuffer.size)

      return newIndex
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return lastPlayedIndex
  }

  /**
   * Updates the status if decoding and playing should be done or not.
   */
  private fun updateShouldDecodeAndPlay() {
    // Unlike the decoder loop, this status also requires a source and ignores autoTrim.
    val newStatus: Boolean = !isMuted &&
      appIsInForeground &&
      isPlaying &&
      audioSource != null

    doDecodeAndPlay.set(newStatus)
  }

  init {
    stateHandler.register(this)
  }

  fun finalize() {
    stateHandler.unregister(this)
  }

  fun onAppPause() {
    appIsInForeground = false
  }

  fun onAppResume() {
    appIsInForeground = true
  }

  fun onAppStop() {
    stop()
  }

  fun onMuteChange() {
    if (listenToGlobalMuteState) {
      isMuted = trimSettings.isMuted
    }
  }

  fun pause() {
    // Keeps the decoder thread and AudioTrack alive. The loop only stops writing until play sets
    // isPlaying again.
    isStopped = false
    isPlaying = false
  }

  fun play() {
    isStopped = false
    isPlaying = true

    startLock.withLock {
      decoderThread.value
    }
  }

  fun release() {
    // Unregisters first, so state events stop reaching this player before it stops.
    finalize()
    stop()
  }

  fun stop() {
    seekTime = 0
    isPlaying = false
    isStopped = true

    // The decoder thread is destroyed and has ended before the source is released, so no read of
    // it is still running.
    LazyValue.destroy(decoderThread)

    audioSource?.release()
  }

  companion object {
    const val SAMPLE_RATE = 44100
    const val CHANNEL_COUNT: Int = 2
    /**
     * Minimum AudioTrack buffer in bytes for 16-bit PCM at 44100 Hz. It sizes both the track and
     * each block read from the source.
     */
    private val bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_COUNT, AudioFormat.ENCODING_PCM_16BIT)
    // Duration of one audio buffer in nanoseconds.
    private val bufferTime = (bufferSize * 1E06 / 88200).roundToLong() * 1000
  }
}
