package ly.img.android.pesdk.utils

/**
 * A touch on the editor's preview, handed to its layers.
 */
class TouchEvent
