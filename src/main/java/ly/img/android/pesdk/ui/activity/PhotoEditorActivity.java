/*
 * An editor activity whose configuration mode is fixed to PESDK; the override is final.
 */
package ly.img.android.pesdk.ui.activity;

import license.ConfigMode;

public class PhotoEditorActivity extends EditorActivity {
    @Override
    public final ConfigMode getConfigMode() {
        return ConfigMode.PESDK;
    }
}
