package backend.opengl.geometry;

import java.io.Closeable;

/**
 * This interface marks objects that needs to
 * do something when they are going to get destroyed.
 */
public interface Releasable extends Closeable{

  /**
   * Releases the resources.
   */
  void release();
}
