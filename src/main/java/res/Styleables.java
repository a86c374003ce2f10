package res;

import com.simplemobiletools.gallery.prp.R;

/**
 * The styleable attribute arrays of the editor's views (res/values/attrs_editor_ui.xml); the views
 * read each attribute by its index in the array.
 */
public final class Styleables {
    /**
     * These fields hold the same arrays as R, not copies, so writing into one changes it for every
     * view.
     */
    public static final int[] SeekSlider = R.styleable.SeekSlider;
    public static final int[] HorizontalListView = R.styleable.HorizontalListView;
    public static final int[] GRID_LIST_VIEW = R.styleable.GridListView;
    public static final int[] ImgLyTitleBar = R.styleable.ImgLyTitleBar;
    public static final int[] CropAspectView = R.styleable.CropAspectView;
}
