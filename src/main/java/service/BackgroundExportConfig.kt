package service

import android.app.Service

/**
 * Whether an export also runs a foreground service (so that it goes on while the editor is in the
 * background), and the service's class. Off unless the app turns it on.
 */
object BackgroundExportConfig {
    @JvmStatic
    var enabled: Boolean = false

    /** The service started for an export; read only while [enabled]. */
    @JvmStatic
    lateinit var serviceClass: Class<out Service>
}
