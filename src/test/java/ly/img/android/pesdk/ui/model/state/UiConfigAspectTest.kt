package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import license.ConfigMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class UiConfigAspectTest {
    @Test
    fun theCropConfigurationReachesTheEditorWithItsModeAndAspects() {
        val settings = SettingsList(ConfigMode.PESDK)
        settings[UiConfigAspect::class.java].aspectMode = 3
        val parcel = Parcel.obtain()
        parcel.writeParcelable(settings, 0)
        parcel.setDataPosition(0)
        val received = parcel.readParcelable<SettingsList>(SettingsList::class.java.classLoader)!!

        val config = received[UiConfigAspect::class.java]
        assertEquals(3, config.aspectMode)
        val kinds = listOf("ResetCropItem", "CropItem", "CropItem", "ToggleAspectItem", "ToggleAspectItem", "ToggleAspectItem")
        assertEquals(kinds, config.aspects.map { it.javaClass.simpleName })
        assertEquals("imgly_crop_free", config.aspects[1].itemIdentifier)
    }
}
