package ly.img.android.pesdk.backend.model.state.manager

/**
 * A setting value kept with [ly.img.android.pesdk.backend.model.constant.RevertStrategy.REVERTIBLE_INTERFACE]:
 * a history snapshot holds the copy it makes, and undo/redo hand that copy back to the value itself.
 */
interface Revertible {
    /**
     * The result is stored in a SettingsSnapshot and compared by equals when two snapshots are
     * checked for a difference.
     */
    fun createSavedState(): Any

    fun revertState(savedState: Any?)
}
