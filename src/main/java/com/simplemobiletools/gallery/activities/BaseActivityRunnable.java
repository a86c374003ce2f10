package com.simplemobiletools.gallery.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Runnable holding an AppCompatActivity instance. The index picks the task and also the subclass the instance
 * must be.
 */
public final class BaseActivityRunnable implements Runnable {
    // Selects which task of the activity this runnable calls
    public final int index;
    public final AppCompatActivity activity;

    public BaseActivityRunnable(AppCompatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        AppCompatActivity activity = this.activity;
        // The casts fail with ClassCastException when the runnable runs if the index and the
        // instance type do not match. Any nonzero index runs the second task.
        switch (index) {
            case 0:
                MediaActivity$checkLastMediaChanged$1$1.runOn((MediaActivity) activity);
                return;
            default:
                SplashActivity$initActivity$1.runOn((SplashActivity) activity);
                return;
        }
    }
}
