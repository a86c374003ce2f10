/*
 * Passes a constant identifier, a drawable image source and the integers 8, 8 and 512 to
 * LutSource, keeping no state of its own.
 */
package app.lut;

import com.simplemobiletools.gallery.prp.R;

import app.asset.filter.LutSource;
import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class SinLutImage extends LutSource {
    public SinLutImage() {
        super("imgly_lut_sin", ImageSource.create(R.drawable.imgly_lut_sin), 8, 8, 512);
    }
}
