package ly.img.android.serializer._3

import state.SettingsList

/**
 * The base of the settings file writers; it holds the settings list they write from.
 */
open class IMGLYFileWriter(protected val settingsList: SettingsList)
