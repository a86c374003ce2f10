/*
 * Binds IMGLYFileWriter to a SettingsList, adding no members of its own.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.IMGLYFileWriter

import state.SettingsList

@Suppress("DEPRECATION")
class PESDKFileWriter(settingsList: SettingsList) : IMGLYFileWriter(settingsList) {

}
