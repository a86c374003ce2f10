/*
 * Holds two layout helpers. One is a shared scroll connection that takes no part in nested
 * scrolling. The other places a measured view at an offset read from a layout node.
 */
package app.tasks;

import coroutines.Continuation;
import geometry.Offset;
import layout.Styleables;
import motion.Velocity;
import scroll.ScrollConnection;
import util.ViewBindings;

public final class ComposeLayoutHelper {
    /**
     * Both scroll callbacks return a zero offset and both fling callbacks return a zero velocity,
     * so callers see nothing consumed at any phase.
     */
    public static final ScrollConnection emptyMeasurePolicy = new ScrollConnection() {
        @Override
        public final long onPostScroll(int w, long h, long ah) {
            return Offset.ZERO;
        }

        @Override
        public final Object onPostFling(long w, long h, Continuation p2) {
            long zero = Velocity.ZERO;
            return new Velocity(zero);
        }

        @Override
        public final long onPreScroll(int w, long h) {
            return Offset.ZERO;
        }

        @Override
        public final Object onPreFling(long w, Continuation p2) {
            long zero = Velocity.ZERO;
            return new Velocity(zero);
        }
    };

    public static final void placeAtOffset(EmbeddedView locationES, androidx.compose.ui.node.d_2 scrollView) {
        long i = Styleables.toOffset(scrollView.y.b);
        int x = ViewBindings.roundToInt(Offset.getX(i));
        int y = ViewBindings.roundToInt(Offset.getY(i));
        // Moves the view and keeps its measured size: with x at 11 and a measured width of 100,
        // the right edge is 111.
        locationES.layout(x, y, locationES.getMeasuredWidth() + x, locationES.getMeasuredHeight() + y);
    }
}
