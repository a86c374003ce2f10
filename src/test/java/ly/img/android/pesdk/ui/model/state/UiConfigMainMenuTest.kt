package ly.img.android.pesdk.ui.model.state

import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class UiConfigMainMenuTest {
    private fun menu(mode: ConfigMode) =
        StateHandler(RuntimeEnvironment.getApplication(), SettingsList(mode))[UiConfigMainMenu::class.java]

    @Test
    fun withNoLicenceNoToolIsListedAndThePhotoEditorsQuickOptionsKeepTheirLength() {
        val photo = menu(ConfigMode.PESDK)
        val video = menu(ConfigMode.VESDK)
        // Every tool is licence-gated, and no licence ships
        assertEquals(0, photo.toolList.size)
        assertEquals(0, video.toolList.size)

        assertEquals(video.quickOptionsList.size, photo.quickOptionsList.size)
        val playAndMute = video.quickOptionsList.indices.filter { video.quickOptionsList[it].mode in setOf(2, 3) }
        assertEquals(2, playAndMute.size)
        assertTrue(playAndMute.all { photo.quickOptionsList[it] is SpaceItem })
    }
}
