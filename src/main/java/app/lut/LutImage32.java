package app.lut;

import com.simplemobiletools.gallery.prp.R;

import app.asset.filter.LutSource;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * LUT filter 32 of the registry's list, laid out as an 8 by 8 grid of tiles in a 512 pixel image.
 */
public final class LutImage32 extends LutSource {
    /**
     * Eight tiles across and down in 512 pixels make each tile 64 pixels.
     */
    public LutImage32() {
        super("imgly_lut_32", ImageSource.create(R.drawable.imgly_lut_32), 8, 8, 512);
    }
}
