package license

import android.content.Context
import android.content.res.Resources

/**
 * The application context and resources for code of the editor that has no context of its own.
 */
object SdkContext {

    /**
     * The running application, as Android's ActivityThread holds it.
     */
    @JvmStatic
    fun getAppContext(): Context {
        // The application is looked up again on every call and never cached. The cast throws if
        // the call returns null because no application is running yet.
        return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }

    @JvmStatic
    fun appContext(): Context = getAppContext()

    @JvmStatic
    fun getContext(): Context = getAppContext()

    @JvmStatic
    fun getResources(): Resources = getAppContext().resources

    @JvmStatic
    fun getAppResource(): Resources = getAppContext().resources

    /**
     * Java sees this as context(), because a getter named getContext would clash with the
     * getContext function above.
     */
    @JvmStatic
    @get:JvmName("context")
    val context: Context
        get() = getAppContext()

    /**
     * This is named resources() to avoid the same clash with getResources.
     */
    @JvmStatic
    @get:JvmName("resources")
    val resources: Resources
        get() = getAppContext().resources
}
