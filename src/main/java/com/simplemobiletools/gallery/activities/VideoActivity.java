/*
 * Video variant of PhotoVideoActivity: sets the video flag true before super.onCreate runs.
 */
package com.simplemobiletools.gallery.activities;

import android.os.Bundle;

public final class VideoActivity extends PhotoVideoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setMIsVideo(true);
        super.onCreate(savedInstanceState);
    }
}
