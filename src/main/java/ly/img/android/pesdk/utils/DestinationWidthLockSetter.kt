/*
 * Function object that sets the target's destinationWidth.lock to true.
 */
package ly.img.android.pesdk.utils

class DestinationWidthLockSetter(private val target: TransformedVector) : () -> Unit {
    override fun invoke() {
        target.destinationWidth.lock = true
    }
}
