// Compile-only stand-in: the optional editor module that holds this class is not part of this program.
// The code reaches it only inside its own catch (NoClassDefFoundError); .ci/compile-only.sh removes the
// class after compiling, so at run time it is missing, as on a device without the module.
package ly.img.android.pesdk.ui.text_design;

public final class R {
    public static final class string {
        public static final int pesdk_textDesign_title_name = 0;
    }
}
