/*
 * Photo variant of PhotoVideoActivity: sets the video flag false before super.onCreate runs.
 */
package com.simplemobiletools.gallery.activities;

import android.os.Bundle;

public final class PhotoActivity extends PhotoVideoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setMIsVideo(false);
        super.onCreate(savedInstanceState);
    }
}
