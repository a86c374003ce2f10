package ly.img.android.pesdk.ui.model.state

import org.robolectric.RuntimeEnvironment
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class UiConfigTextTest {
    private fun toFrontOptions(mode: ConfigMode) =
        StateHandler(RuntimeEnvironment.getApplication(), SettingsList(mode))[UiConfigText::class.java]
            .optionList.count { it.mode == 13 }

    @Test
    fun theTextOptionsOfferToFrontOnlyInTheVideoEditor() {
        assertEquals(0, toFrontOptions(ConfigMode.PESDK))
        assertEquals(1, toFrontOptions(ConfigMode.VESDK))
    }
}
