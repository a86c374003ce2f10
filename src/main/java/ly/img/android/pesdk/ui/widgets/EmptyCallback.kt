/*
 * Shared do-nothing handler that ignores which trim slider thumb was dragged.
 */
package ly.img.android.pesdk.ui.widgets

internal val EmptyCallback: (TrimSlider.DraggedThumb) -> Unit = { _ -> }
