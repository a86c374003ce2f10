/*
 * Creates a new PrimaryProgram on every call, used as a no-argument function object.
 */
package ly.img.android.pesdk.ui.panels

import program.PrimaryProgram

internal object PrimaryModelFactory : () -> PrimaryProgram {
    override fun invoke(): PrimaryProgram =
        PrimaryProgram()
}
