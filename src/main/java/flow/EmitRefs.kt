/*
 * Holds the collector's emit as a plain function that takes the collector, the value and a
 * continuation.
 */
package flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

internal object EmitRefs {
  @Suppress("UNCHECKED_CAST")
  val emitRef: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
    FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
