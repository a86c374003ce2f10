package state

/**
 * Told of every event that a state model dispatches (null when the model only notifies its own
 * callbacks).
 */
fun interface StateChangeListener {
    /**
     * Implementations must accept a null event.
     */
    fun onStateChangeEvent(event: String?)
}
