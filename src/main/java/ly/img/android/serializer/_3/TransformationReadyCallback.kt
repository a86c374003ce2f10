/*
 * Callback with no arguments that sets the reader's transform sync value to null and then calls
 * open() on it.
 */
package ly.img.android.serializer._3

import kotlin.jvm.functions.Function0

internal class TransformationReadyCallback(private val reader: IMGLYFileReader) : Function0<Unit> {
    override fun invoke() {
        with(reader.transformSync) {
            value = null
            open()
        }
    }
}
