/*
 * Base for GL-rendered layers. It keeps dirty flags, a shader program and a buffer, and leaves
 * preparation checks and drawing to subclasses.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import app.opengl.programs.GlBuffer;
import app.opengl.canvas.ConfigPreset;
import backend.opengl.pool.LayerSource;
import app.opengl.texture.GlFrameBufferTexture;

abstract public class RenderableLayerBase extends RenderLayerBase {

  /**
   * Both flags start true, so the first draw reloads and redraws. LayerDirtyTask sets them again
   * after a GL release or rebound.
   */
  public boolean needsRedraw = true;
  public boolean needsReload = true;
  public ConfigPreset shaderProgram;
  public GlBuffer glBuffer;
  public LayerDirtyTask reboundListener;

  public RenderableLayerBase(StateHandler stateHandler) {
    super(stateHandler);
  }

  @Override
  public boolean glSetup() {
    // Builds the full-quad program and a buffer, and always reports that setup succeeded.
    shaderProgram = new ConfigPreset(ConfigPreset.FULL_QUAD, true);
    glBuffer = new GlBuffer();
    return true;
  }

  public abstract boolean isPrepared();

  public abstract void draw(LayerSource source, GlFrameBufferTexture target);
}
