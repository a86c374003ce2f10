/*
 * Function object that sets the target's sourceRotation.lock to true.
 */
package ly.img.android.pesdk.utils

class SourceRotationLockSetter(private val target: TransformedVector) : () -> Unit {
    override fun invoke() {
        target.sourceRotation.lock = true
    }
}
