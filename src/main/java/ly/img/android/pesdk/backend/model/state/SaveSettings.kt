/*
 * Shared export settings: where the result goes (folder, name or Uri), when and in which format it
 * is written, and a listener for finished exports. Every stored value is a Setting delegate with
 * RevertStrategy.NONE, and history is switched off. The properties are open so subclasses can
 * override them. The companion supplies a fixed US locale and a function that expands <...>
 * placeholders in names.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import java.util.Locale
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import format.ExportFormat
import output.OutputMode
import output.OutputType

abstract class SaveSettings : ImglySettings {

    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

    open var outputFolder: String? by ImglySettings.Setting<String?>(
        null, String::class.java, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )
    open var outputName: String? by ImglySettings.Setting<String?>(
        null, String::class.java, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )
    open var outputUri: Uri? by ImglySettings.Setting<Uri?>(
        null, Uri::class.java, RevertStrategy.NONE, true,
        arrayOf("AbstractSaveSettings.OUTPUT_URI"), null, null, null, null, null
    )
    open var outputMode: OutputMode by ImglySettings.Setting<OutputMode>(
        OutputMode.ALWAYS_SAVE, OutputMode::class.java, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )
    open var exportFormat: ExportFormat by ImglySettings.Setting<ExportFormat>(
        ExportFormat.AUTO, ExportFormat::class.java, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )
    open var outputTypeValue: OutputType by ImglySettings.Setting<OutputType>(
        OutputType.APP_INTERNAL, OutputType::class.java, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )

    /** Told (on the GL thread) when an export has been written. */
    @Transient
    @JvmField
    var exportDoneListener: ExportDoneListener? = null

    /**
     * A single-method functional interface, so Kotlin callers can pass a lambda.
     */
    fun interface ExportDoneListener {
        fun onExportDone()
    }


    final override fun isHistoryEnabled() = false

    public override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val locale: Locale = Locale.US

        // Replaces every <...> placeholder in a name
        @JvmField
        val replacer: (String) -> String = { name: String ->
            Regex("[<]([^<]*)[>]").replace(name, DateStampFormatter)
        }
    }
}
