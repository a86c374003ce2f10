package output

/** When the editor writes an output: always, only when something changed, or never. */
enum class OutputMode { ALWAYS_SAVE, IF_NEEDED, NO_OUTPUT }
