/*
 * Carries a string value to one of two static tasks when executed. The index from the constructor
 * picks both the task and the type the held activity is cast to.
 */
package com.simplemobiletools.gallery.activities;

public final class SettingsPathRunnable implements Runnable {
    // Selects which task of the activity this runnable calls
    public final int index;
    public final SimpleActivity activity;
    public final String value;

    public SettingsPathRunnable(SimpleActivity activity, String value, int index) {
        this.index = index;
        this.activity = activity;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        String value = this.value;
        SimpleActivity activity = this.activity;
        // Index 0 gives the value to a SettingsActivity task; any other value gives it to
        // WidgetConfigureActivity.onValueRun. The string is passed on here without any check.
        switch (index) {
            case 0:
                SettingsActivity$setupClearCache$1.runOn((SettingsActivity) activity, value);
                return;
            default:
                WidgetConfigureActivity.onValueRun((WidgetConfigureActivity) activity, value);
                return;
        }
    }
}
