package layout

/** A corner of a rect, by which the rect is placed at a point ([x], [y]: its place across the rect). */
enum class Anchor(val x: Float, val y: Float) {
    /**
     * x and y are each 0 or 1, fractions of width and height that AnchorRect.moveTo multiplies.
     */
    TOP_LEFT(0f, 0f), TOP_RIGHT(1f, 0f), BOTTOM_LEFT(0f, 1f), BOTTOM_RIGHT(1f, 1f)
}
