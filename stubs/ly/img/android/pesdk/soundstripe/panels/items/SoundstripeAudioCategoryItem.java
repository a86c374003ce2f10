// Compile-only stand-in: the optional editor module that holds this class is not part of this program.
// The code reaches it only inside its own catch (NoClassDefFoundError); .ci/compile-only.sh removes the
// class after compiling, so at run time it is missing, as on a device without the module.
package ly.img.android.pesdk.soundstripe.panels.items;

import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;

public final class SoundstripeAudioCategoryItem extends AbstractIdItem {
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o == this;
    }
}
