package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ProgressValue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the editor is loading or exporting, and how far an export has come.
 */
class ProgressState : ImglyState() {
    @JvmField
    val isExporting = AtomicBoolean(false)

    @JvmField
    val isLoading = AtomicBoolean(false)

    @JvmField
    val progress = ProgressValue()

    /** Sets the export progress to [done] of [total] steps and dispatches EXPORT_PROGRESS. */
    fun setExportProgress(total: Number, done: Number) {
        // Example: 30 of 120 gives 0.25. A total of 0 gives 0 rather than a division by zero, and
        // more done than total clamps to 1.
        progress.value = if (total.toDouble() > 0) (done.toDouble() / total.toDouble()).toFloat().coerceIn(0f, 1f) else 0f
        dispatchEvent("ProgressState.EXPORT_PROGRESS", false)
    }
}
