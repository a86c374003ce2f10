/*
 * Function object that sets the target's sourceWidth.lock to true.
 */
package ly.img.android.pesdk.utils

class SourceWidthLockSetter(private val target: TransformedVector) : () -> Unit {
    override fun invoke() {
        target.sourceWidth.lock = true
    }
}
