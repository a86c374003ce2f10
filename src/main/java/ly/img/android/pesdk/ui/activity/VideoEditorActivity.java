/*
 * An editor activity whose configuration mode is fixed to VESDK; the override is final.
 */
package ly.img.android.pesdk.ui.activity;

import license.ConfigMode;

public class VideoEditorActivity extends EditorActivity {
    @Override
    public final ConfigMode getConfigMode() {
        return ConfigMode.VESDK;
    }
}
