/*
 * Extends LayerProperties with accessors for a GlRect transform, integer width and height, a float
 * scale, a PooledMatrix crop value and a flip flag.
 */
package backend.opengl.pool;

import backend.opengl.geometry.GlRect;
import backend.opengl.geometry.LayerProperties;
import backend.opengl.geometry.PooledMatrix;

public interface LayerSource extends LayerProperties {

    GlRect getTransform();

    int getWidth();

    int getHeight();

    float getScale();

    PooledMatrix getCropRect();

    boolean isFlipped();

}
