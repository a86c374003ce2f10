package backend.opengl.geometry;

/**
 * This interface marks objects that needs to
 * do something when they are going to stand idly for a while,
 * eg in {@link ObjectPool#release(Object)}.
 */
public interface Resettable {

  /**
   * Resets something.
   */
  void reset();
}
