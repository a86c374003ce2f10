/*
 * Extends LayerProperties with a single accessor that returns a RenderRequestState settings
 * object.
 */
package backend.opengl.pool;

import backend.opengl.geometry.LayerProperties;

public interface LayerStateHolder extends LayerProperties {

    RenderRequestState getSettings();

}
