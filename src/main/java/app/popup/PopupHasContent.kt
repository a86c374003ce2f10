/*
 * Reports content as present only when both popupContent and popupContentSize are non-null.
 */
package app.popup

internal class PopupHasContent(private val owner: PopupContainer) : Function0<Boolean> {
    override fun invoke(): Boolean = owner.popupContent != null && owner.popupContentSize != null
}
