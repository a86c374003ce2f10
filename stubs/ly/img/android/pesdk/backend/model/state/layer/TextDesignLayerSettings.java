// Compile-only stand-in: the optional editor module that holds this class (text design) is not part of this
// program. The settings file reader reaches it only inside its own catch (NoClassDefFoundError);
// .ci/compile-only.sh removes the class after compiling, so at run time it is missing, as on a device without the module.
package ly.img.android.pesdk.backend.model.state.layer;

import ly.img.android.pesdk.backend.layer.base.LayerEventListener;
import ly.img.android.pesdk.backend.text_design.layout.TextDesign;

public final class TextDesignLayerSettings extends SpriteLayerSettings {
    public TextDesignLayerSettings(TextDesign textDesign) {
    }

    public void setPosition(float x, float y, float rotation, double width) {
    }

    public void setInverted(boolean inverted) {
    }

    public void setText(String text) {
    }

    public String getText() {
        return null;
    }

    public void setSeed(long seed) {
    }

    public void setColor(int color) {
    }

    public void setPaddingRelativeToImageSmallerSide(double padding) {
    }

    @Override
    public LayerEventListener createLayer() {
        return null;
    }

    @Override
    public String getLayerName() {
        return null;
    }

    @Override
    public String toPrefixedKey(String key) {
        return key;
    }

    @Override
    public boolean isSelectableState() {
        return false;
    }
}
