/*
 * Creates a new SecondaryProgram on every call, used as a no-argument function object.
 */
package ly.img.android.pesdk.ui.panels

import program.SecondaryProgram

internal object SecondaryModelFactory : () -> SecondaryProgram {
    override fun invoke(): SecondaryProgram =
        SecondaryProgram()
}
