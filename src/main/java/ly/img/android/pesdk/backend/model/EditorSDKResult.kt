package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri
import license.ConfigMode
import state.SettingsList

/**
 * The editor's result as the caller gets it back: an intent whose extras hold the result's
 * status, the product, the source and result Uris and the settings the editor ended with.
 */
class EditorSDKResult(@JvmField val a: Intent) {
    /** The extra key of one field of the result. */
    class Key(@JvmField val a: String)

    /**
     * Each result holds its own Key objects; the names are the same for every result.
     */
    @JvmField val b = Key("EDITOR_PRODUCT")
    @JvmField val c = Key("EDITOR_SOURCE_URI")
    @JvmField val d = Key("EDITOR_RESULT_URI")
    @JvmField val g = Key("EDITOR_SETTINGS_LIST")

    /**
     * Null where the intent has no status extra. STATUS sits in the companion so a_2 can write it
     * before any result exists.
     */
    val status: d_2? get() = a.getSerializableExtra(STATUS) as d_2?
    val product: ConfigMode? get() = a.getSerializableExtra(b.a) as ConfigMode?
    val sourceUri: Uri? get() = a.getParcelableExtra(c.a)
    val resultUri: Uri? get() = a.getParcelableExtra(d.a)
    val settingsList: SettingsList? get() = a.getParcelableExtra(g.a)

    /** How the editor ended; the editor sets an activity result for CANCELED, DONE_WITHOUT_EXPORT and EXPORT_DONE. */
    enum class d_2 { CANCELED, CLOSED, DONE_WITHOUT_EXPORT, EXPORT_STARTED, EXPORT_DONE }

    /** A result being built: [b] is the intent that is returned or broadcast, [c] its fields. */
    class a_2(@JvmField val a: d_2) {
        /**
         * The status goes in at construction, so every built intent carries it.
         */
        @JvmField val b: Intent = Intent().putExtra(STATUS, a)
        @JvmField val c = EditorSDKResult(b)
    }

    companion object {
        const val STATUS = "EDITOR_RESULT_STATUS"
    }
}
