/*
 * Tracks one save run through a volatile saving flag, the output Uri, export options, a callback
 * and the output format. The outputFormat getter turns AUTO into a concrete format and stores it.
 * hasUnsavedChanges ORs the enabled state of a fixed set of settings with the layer list's
 * changed-layer check.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri

import format.ExportFormat

import export.ExportOptions

import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

import license.ConfigMode

class EditorSaveState : ImglyState() {
  /**
   * Volatile makes a write from one thread visible to reads on other threads.
   */
  @Volatile
  var saving = false

  @JvmField
  var outputUri: Uri? = null

  var outputFormat: ExportFormat? = ExportFormat.AUTO
    get() {
      // SaveSettings is consulted only when the field is null, and the field starts as AUTO.
      var outputFormat = field ?: getState(SaveSettings::class)
          .let { it as SaveSettings }
          .exportFormat

      if (outputFormat == ExportFormat.AUTO) {
        val loadState: LoadState = getStateModel(LoadState::class.java) as LoadState

        // Example: sourceState 3 with a GIF source gives IMAGE_PNG, while any other or unknown
        // image format gives IMAGE_JPEG; every other sourceState gives VIDEO_MP4.
        outputFormat = when (loadState.sourceState) {
          3 -> when (loadState.getImageSource()?.getImageFormat()) {
            ImageFileFormat.PNG, ImageFileFormat.GIF ->
                ExportFormat.IMAGE_PNG
            else ->
                ExportFormat.IMAGE_JPEG
          }
          else ->
              ExportFormat.VIDEO_MP4
        }

        val editorShowState: EditorShowState = getState(EditorShowState::class)
            .let { it as EditorShowState }

        // A transparent layer background is exported as PNG.
        if (editorShowState.isLayerBackgroundTransparent) {
          outputFormat = ExportFormat.IMAGE_PNG
        }
      }

      // Storing the result lets later reads skip resolution, so an AUTO choice is fixed after the
      // first read.
      field = outputFormat
      return outputFormat
    }

  var exportOptions: ExportOptions? = null

  var saveCallback: SaveCallback? = null

  /**
   * Any change in the listed settings, or a changed layer in the layer list, counts as unsaved.
   */
  fun hasUnsavedChanges(ignoreTrim: Boolean): Boolean {
    // The non-short-circuit or runs every isSettingEnabled call. For example, with ignoreTrim
    // true, only TrimSettings enabled and no changed layers, the result is false.
    var changed = isSettingEnabled("ly.img.android.pesdk.backend.model.state.TransformSettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.FilterSettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.FocusSettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.AudioOverlaySettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings")
    if (getConfigMode() == ConfigMode.VESDK) {
      changed = changed or isSettingEnabled("ly.img.android.pesdk.backend.model.state.VideoCompositionSettings")
    }
    // Trim settings are checked only when ignoreTrim is false.
    if (!ignoreTrim) {
      changed = changed or isSettingEnabled("ly.img.android.pesdk.backend.model.state.TrimSettings")
    }
    // If stateHandler is not a StateHandler, or no LayerListSettings model is returned, the layers
    // count as unchanged.
    val layerList = (stateHandler as? StateHandler)?.getSettingsModel(LayerListSettings::class.java)?.hasChangedLayers() ?: false

    return layerList or changed
  }

  interface SaveCallback {
    fun onSaved(stateHandler: StateHandler, outputUri: Uri, sourceUri: Uri)
  }
}
