package flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/** Counts the context elements that match the collector's context; a mismatch yields Int.MIN_VALUE. */
internal class ContextCountFold(private val collector: EditorContext<*>) :
  (Int, CoroutineContext.Element) -> Int {
  override operator fun invoke(countBefore: Int, element: CoroutineContext.Element): Int {
    var count = countBefore
    val key = element.key
    // This is null when the collector's context holds no element under this key.
    val collectorJob = collector.controlCalls[key]
    // Job elements are compared by ancestry, not by identity.
    if (key === Job) {
      var collectedJob = element as Job?
      // Walk up through scope coroutines until the collector's job is reached
      while (collectedJob != null && collectedJob !== collectorJob && collectedJob is fd.r_2<*>) {
        // The walk ends at null for a job outside the collector's chain, which then fails the
        // check below.
        collectedJob = collectedJob.parent
      }
      // Emission must come from the collector's own coroutine
      if (collectedJob !== collectorJob) {
        error(
          "Flow invariant is violated:\n" +
            "\t\tEmission from another coroutine is detected.\n" +
            "\t\tChild of $collectedJob, expected child of $collectorJob.\n" +
            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'",
        )
      }
      // A job counts only when the collector's context also has one.
      return if (collectorJob != null) count + 1 else count
    }
    // Other elements must be the same instance. MIN_VALUE keeps the running total negative, so
    // later matches cannot hide a mismatch.
    return if (element !== collectorJob) Integer.MIN_VALUE else count + 1
  }
}
