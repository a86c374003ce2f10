/*
 * Base for GL operations that hold no GL objects, so release does nothing and toString names the
 * concrete class.
 */
package editor2;

import gl.GlReleasable;

public abstract class GlOperation extends GlReleasable {
    @Override
    public final void onRelease() {
        // no objects to release
    }

    @Override
    public final String toString() {
        return "GlOperation{"+
                "id="+this.getClass().getName()+
                '}';
    }
}
