package ly.img.android.pesdk.ui.viewholder

import android.content.ContextWrapper
import android.view.LayoutInflater
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class ColorViewHolderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun theSelectedPipetteEntryFollowsThePipettePosition() {
        val item = PipetteColorItem()
        // cloneInContext gives the inflated views editor as their context, the StateHolder whose
        // handler the pipette is set on.
        val holder = ColorViewHolder(LayoutInflater.from(editor).cloneInContext(editor).inflate(item.layout, null))
        holder.bindData(item)
        holder.setSelectedState(true)
        // The holder is both selected and attached before the pipette moves, so the entry can
        // follow it.
        holder.onAttached()

        editor.stateHandler.getStateModel(ColorPipetteState::class.java).setPipettePosition(120f, 45f)
        // The position reaches the item only once the main looper runs.
        ShadowLooper.idleMainLooper()
        assertEquals(120f, item.pickedX)
        assertEquals(45f, item.pickedY)
    }
}
