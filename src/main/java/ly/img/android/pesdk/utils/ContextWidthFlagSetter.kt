/*
 * Function object that sets the target's sourcePosition.contextWidth to true.
 */
package ly.img.android.pesdk.utils

class ContextWidthFlagSetter(private val target: TransformedVector) : () -> Unit {
    override fun invoke() {
        target.sourcePosition.contextWidth = true
    }
}
