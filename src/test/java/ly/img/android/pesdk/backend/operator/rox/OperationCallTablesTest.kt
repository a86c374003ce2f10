package ly.img.android.pesdk.backend.operator.rox

import app.asset.filter.DuoToneAsset
import android.graphics.Color
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The preview's operations hear their settings through the call tables the app's registries give them. */
@RunWith(RobolectricTestRunner::class)
class OperationCallTablesTest {
    private val handler = StateHandler(RuntimeEnvironment.getApplication())
    private val context = EditorContext(handler, false).apply {
        // A preview chain with no source loaded: the operations are only checked for the dirty
        // marks their events set.
        chainOperations(arrayOf(RoxFilterOperation::class.java, RoxAdjustOperation::class.java,
            RoxClarityOperation::class.java, RoxSharpnessOperation::class.java, RoxFocusOperation::class.java), false)
    }

    /** The operations marked dirty while [change] runs, all of them clean before. */
    private fun dirtiedBy(change: () -> Unit): List<String> {
        // Reset every mark so only those set by the change remain.
        context.operations.values.forEach { it.isDirty = false }
        change()
        // Names come out in chain order, which the expected lists follow.
        return context.operations.values.filter { it.isDirty }.map { it.javaClass.simpleName }
    }

    @Test
    fun aFilterChangeMarksTheFilterOperationDirty() {
        val filter = handler[FilterSettings::class.java]
        assertEquals(listOf("RoxFilterOperation"), dirtiedBy { filter.filter = DuoToneAsset("duo", Color.BLUE, Color.YELLOW) })
        assertEquals(listOf("RoxFilterOperation"), dirtiedBy { filter.intensity = 0.5f })
    }

    @Test
    fun anAdjustmentMarksItsOperationsDirty() {
        val adjustments = handler[ColorAdjustmentSettings::class.java]
        assertEquals(listOf("RoxAdjustOperation"), dirtiedBy { adjustments.contrast = 0.3f })
        // Clarity also dirties the adjust operation, since both hear that setting.
        assertEquals(listOf("RoxAdjustOperation", "RoxClarityOperation"), dirtiedBy { adjustments.clarity = 0.3f })
        assertEquals(listOf("RoxAdjustOperation", "RoxSharpnessOperation"), dirtiedBy { adjustments.sharpness = 0.3f })
    }

    @Test
    fun aFocusChangeMarksTheFocusOperationDirty() {
        val focus = handler[FocusSettings::class.java]
        assertEquals(listOf("RoxFocusOperation"), dirtiedBy { focus.focusType = FocusSettings.FocusType.RADIAL })
        assertEquals(listOf("RoxFocusOperation"), dirtiedBy { focus.intensity = 0.8f })
        // Moving the focus geometry alone marks it dirty too.
        assertEquals(listOf("RoxFocusOperation"), dirtiedBy { focus.setFocus(0.3, 0.4, 0.1, 0.2, 10f) })
    }
}
