/*
 * Extends LayerProperties with a visibility flag and two RenderResult methods, one building it
 * from a given GlTexture and one returning it.
 */
package backend.opengl.pool;

import backend.opengl.geometry.LayerProperties;
import app.opengl.texture.GlTexture;

public interface LayerController extends LayerProperties {

    void setVisible(boolean visible);

    boolean isVisible();

    RenderResult createLayer(GlTexture usedSource);

    RenderResult getLayer();

}
