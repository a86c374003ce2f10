/*
 * Suspending await taking a value and a Continuation, and a resume with a value.
 */
package semaphore;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface Waiter {
    Object await(Object obj, Continuation<? super Unit> continuation);

    void resume(Object obj);
}
