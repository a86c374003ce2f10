package app.coroutines;

/**
 * A single getter for the coroutine context this object carries.
 */
public interface CoroutineScope {
    kotlin.coroutines.CoroutineContext getCoroutineContext();
}
