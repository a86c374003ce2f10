/*
 * Passes a constant identifier, one drawable image source and the integers 5, 5 and 128 to
 * LutSource. The integers repeat the suffix of the drawable's resource name.
 */
package app.lut;

import com.simplemobiletools.gallery.prp.R;

import app.asset.filter.LutSource;
import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class HighCarbLutImage extends LutSource {
    public HighCarbLutImage() {
        super("imgly_lut_highcarb", ImageSource.create(R.drawable.imgly_lut_highcarb_5_5_128), 5, 5, 128);
    }
}
