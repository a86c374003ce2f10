package ly.img.android.serializer._3.type

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs

/**
 * A wrapper class for the JSON date values, it extend [java.util.Date].
 */
@WriteAsString
class IMGLYJsonDate : Date() {

    /**
     * Force check between Date instances.
     * Ignores time values less than a second to be equal too!
     */
    override fun equals(other: Any?): Boolean = (other as? Date)?.let {
        // Only an instance of this exact class can be equal, and times under one second apart
        // count as equal.
        javaClass == other::class.java && (abs(time - it.time) < 1000)
    } ?: false

    fun parseRaw(value: String) {
        // A trailing Z is rewritten as +00:00 so the offset pattern accepts UTC; if parsing yields
        // null the old time stays.
        time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ROOT).parse(
            value.replace(
                "Z", "+00:00"
            )
        )?.time ?: time
    }

    override fun toString(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ROOT).format(this)
}
