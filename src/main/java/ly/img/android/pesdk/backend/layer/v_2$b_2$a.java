package ly.img.android.pesdk.backend.layer;

/**
 * Hands a bitmap to the segmentation when it asks for one.
 */
public interface v_2$b_2$a {
}
