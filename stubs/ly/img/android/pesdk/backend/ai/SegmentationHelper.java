// Stand-in for the segmentation engine (a machine-learning model that separates the subject of a
// photo from its background), which these machines don't have. It holds the callback it is given
// and never reports a result, as the editor does where the engine is missing.
package ly.img.android.pesdk.backend.ai;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ly.img.android.pesdk.backend.layer.v_2$b_2$a;

public final class SegmentationHelper {
    private Function2<? super Bitmap, ? super Boolean, Unit> onSegmentationDone;

    public SegmentationHelper(boolean flag, Object model, int threads, Object listener) {
    }

    public void lazyProcessFromBitmap(boolean flag, v_2$b_2$a bitmapProvider) {
    }

    public void setOnSegmentationDone(Function2<? super Bitmap, ? super Boolean, Unit> onSegmentationDone) {
        this.onSegmentationDone = onSegmentationDone;
    }

    public void release() {
        onSegmentationDone = null;
    }
}
