package com.simplemobiletools.gallery.activities;

import android.content.Intent;

/** The splash's start task: opens the folder screen and closes the splash. */
public final class SplashActivity$initActivity$1 {
    private SplashActivity$initActivity$1() {
    }

    public static void runOn(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the splash keeps the back key from returning to it.
        activity.finish();
    }
}
