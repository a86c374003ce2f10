package state

import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.manager.Settings

/**
 * Holds state models: the editor's StateHandler, or a SettingsList before the editor starts.
 */
interface StateOwner {
    fun getMode(): ConfigMode

    /**
     * Returns the model held for the class. SettingsList makes it on first request.
     */
    fun <T : Settings> getSettingsModel(settingsClass: Class<T>): T

    /** The live model of a class that a parcel or snapshot holds only by its class (a layer reference). */
    fun <T : Settings> restoreSettings(settingsClass: Class<T>): T = getSettingsModel(settingsClass)
}
