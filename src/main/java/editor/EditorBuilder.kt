package editor

import android.app.Activity
import android.content.Intent
import state.SettingsList

/**
 * How a caller starts the editor: the editor activity to run and the settings it starts with
 * (the source to edit is the settings' LoadSettings.source).
 */
class EditorBuilder(private val caller: Activity, private val editorClass: Class<out BaseEditorActivity>) {

    /** Holds the activity a task works for (permission requests run on it). */
    class ActivityHolder(@JvmField val activity: Activity?)

    /**
     * Null until set: the intent then carries a null extra, and the editor falls back to an
     * UNKNOWN-mode list.
     */
    private var settingsList: SettingsList? = null

    fun setSettingsList(settingsList: SettingsList): EditorBuilder = apply { this.settingsList = settingsList }

    /** The intent that starts the editor with these settings. */
    val intent: Intent
        get() = Intent(caller, editorClass).putExtra(SETTINGS_LIST, settingsList)

    /** Starts the editor; its EditorSDKResult comes back to the caller's onActivityResult with [requestCode]. */
    fun startActivityForResult(requestCode: Int) = caller.startActivityForResult(intent, requestCode)

    companion object {
        // Key read by BaseEditorActivity from the intent, which also stores the settings under it
        // in its saved state.
        const val SETTINGS_LIST = "SETTINGS_LIST"
        const val BROADCAST_ACTION = "BROADCAST_ACTION"
        const val BROADCAST_PERMISSION = "BROADCAST_PERMISSION"
    }
}
