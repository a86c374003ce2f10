/*
 * Keeps an integer state as the last replayed value of a shared flow, read and shifted by a delta
 * under one lock.
 */
package flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

internal class IntStateFlow(initialValue: Int) :
  SharedFlowImpl<Int>(
    replay = 1,
    bufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  ),
  StateFlow<Int> {
  init {
    tryEmit(initialValue)
  }

  override val value: Int
    get() = synchronized(this) { lastReplayedLocked }

  fun addValue(delta: Int) {
    synchronized(this) { tryEmit(lastReplayedLocked + delta) }
  }
}
