package ly.img.android.pesdk.backend.model.constant

/**
 * How a setting's value is kept in a history snapshot and put back on undo/redo.
 */
enum class RevertStrategy {
    /** The value is kept as it is (immutable values). */
    PRIMITIVE,
    /** The value is not part of the history. */
    NONE,
    /** A clone of the value is kept. */
    CLONE_REVERT,
    /** The value is a settings list; a clone of it is kept. */
    SETTINGS_LIST_REVERT,
    /** The value is kept as it is and restores itself. */
    REVERTIBLE_INTERFACE
}
