/*
 * Adds to LayerProperties accessors for a bitmap, a loaded flag, an orientation value and a
 * GlTexture.
 */
package backend.opengl.pool;

import android.graphics.Bitmap;

import backend.opengl.geometry.LayerProperties;
import app.opengl.texture.GlTexture;

public interface BitmapLayer extends LayerProperties {

    Bitmap getBitmap();

    boolean isLoaded();

    int getOrientation();

    GlTexture getSource();

}
