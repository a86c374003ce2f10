package app.coroutines;

import fd.Segment;

public interface Dispatchable {
    /**
     * Takes the containing segment and an offset counted in blocks.
     */
    public abstract void dispatch(Segment<?> containingSegment, int blocksOffset);
}
