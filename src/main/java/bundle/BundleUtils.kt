package bundle

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KClass

/** Puts a typed value into an intent's extras, the way the editor's result carries it. */
object BundleUtils {
    @JvmStatic
    fun <T : Any> put(target: Intent, key: String, type: KClass<T>, value: T?) {
        when (value) {
            // Null removes any earlier value under the key. A value that is both Parcelable and
            // Serializable goes in as Parcelable.
            null -> target.removeExtra(key)
            is Parcelable -> target.putExtra(key, value)
            is Serializable -> target.putExtra(key, value)
            else -> throw IllegalArgumentException("${type.qualifiedName} can't be put in an intent")
        }
    }
}
