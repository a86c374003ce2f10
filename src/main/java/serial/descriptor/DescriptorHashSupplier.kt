/*
 * Computes a descriptor's hash from the descriptor and its type arguments.
 */
package serial.descriptor

import androidx.activity.c0_2

internal class DescriptorHashSupplier(private val owner: ContextualDescriptor) : () -> Int {
    override fun invoke(): Int = c0_2.o(owner, owner.typeArguments)
}
