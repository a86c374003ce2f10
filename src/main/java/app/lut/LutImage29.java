package app.lut;

import com.simplemobiletools.gallery.prp.R;

import app.asset.filter.LutSource;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * LUT filter 29 of the registry's list, laid out as an 8 by 8 grid of tiles in a 512 pixel image.
 */
public final class LutImage29 extends LutSource {
    /**
     * Eight tiles across and down in 512 pixels make each tile 64 pixels.
     */
    public LutImage29() {
        super("imgly_lut_29", ImageSource.create(R.drawable.imgly_lut_29), 8, 8, 512);
    }
}
