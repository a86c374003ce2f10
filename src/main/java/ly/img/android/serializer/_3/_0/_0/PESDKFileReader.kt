/*
 * Ties the shared IMGLYFileReader to this format version and passes the given state owner to it.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.IMGLYFileReader

import state.StateOwner

@Suppress("SpellCheckingInspection")
class PESDKFileReader : IMGLYFileReader {

  constructor(settingsList: StateOwner) : super(settingsList)
}
