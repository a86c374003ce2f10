/*
 * Static helper that writes the given mode into the layoutInDisplayCutoutMode field of the
 * supplied layout params.
 */
package com.simplemobiletools.gallery.activities;

import android.view.WindowManager;

public final class WindowLayoutHelper {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
