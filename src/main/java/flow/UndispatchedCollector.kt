/*
 * Wraps a collector so each value is emitted to it inside the given context without dispatching,
 * with the context's thread-local elements prepared once up front.
 */
package flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

internal class UndispatchedCollector<T>(
  private val collector: FlowCollector<T>,
  private val context: CoroutineContext,
) : FlowCollector<T> {
  private val contextState = threadContextElements(context)

  private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

  override suspend fun emit(value: T) =
    withContextUndispatched(context, value, contextState, emitRef)
}
