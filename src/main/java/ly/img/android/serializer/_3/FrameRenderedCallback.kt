/*
 * Callback with no arguments that sets the reader's frame-rendered sync value to null and then
 * calls open() on it.
 */
package ly.img.android.serializer._3

import kotlin.jvm.functions.Function0

internal class FrameRenderedCallback(private val reader: IMGLYFileReader) : Function0<Unit> {
    override fun invoke() {
        with(reader.frameRenderedSync) {
            value = null
            open()
        }
    }
}
