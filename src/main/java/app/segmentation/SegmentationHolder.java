package app.segmentation;

import android.graphics.Bitmap;

import ly.img.android.pesdk.backend.ai.SegmentationHelper;
import ly.img.android.pesdk.backend.layer.v_2$b_2$a;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Wraps a SegmentationHelper so callers still work when its classes cannot be loaded; calls then
 * do nothing.
 */
public final class SegmentationHolder {
    public Function2<? super Bitmap, ? super Boolean, Unit> onSegmentationDone;
    // A SegmentationHelper, or null when the segmentation classes are not available.
    public final Object helper;

    public SegmentationHolder() {
        SegmentationHelper segmentationHelper = null;
        // Catching NoClassDefFoundError lets construction succeed without the segmentation
        // classes, leaving helper null.
        try {
            segmentationHelper = new SegmentationHelper(false, null, 3, null);
        } catch (NoClassDefFoundError ignored) {
        }
        helper = segmentationHelper;
    }

    public final void processBitmap(boolean flag, v_2$b_2$a bitmapProvider) {
        SegmentationHelper segmentationHelper;
        if (this.helper != null) {
            segmentationHelper = this.helper instanceof SegmentationHelper ? (SegmentationHelper) this.helper : null;
            if (segmentationHelper != null) {
                segmentationHelper.lazyProcessFromBitmap(flag, bitmapProvider);
            }
        }
    }

    public final void setOnSegmentationDone(Function2<? super Bitmap, ? super Boolean, Unit> onSegmentationDone) {
        try {
            Object obj = this.helper;
            if (!(obj instanceof SegmentationHelper)) {
                obj = null;
            }
            if (((SegmentationHelper) obj) != null) {
                ((SegmentationHelper) obj).setOnSegmentationDone(onSegmentationDone);
            }
        } catch (NoClassDefFoundError ignored) {
        }
        // The callback is kept even when there is no helper to forward it to.
        this.onSegmentationDone = onSegmentationDone;
    }

    /**
     * Does nothing when helper is null or the class is missing.
     */
    public final void release() {
        try {
            Object obj = this.helper;
            SegmentationHelper segmentationHelper = obj instanceof SegmentationHelper ? (SegmentationHelper) obj : null;
            if (segmentationHelper != null) {
                segmentationHelper.release();
            }
        } catch (NoClassDefFoundError ignored) {
        }
    }
}
