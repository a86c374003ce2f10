package com.simplemobiletools.gallery.activities;

/** Shows the measured size of the cache. */
public final class SettingsActivity$setupClearCache$1 {
    /**
     * This sets a view's text, so it must run on the UI thread.
     */
    public static void runOn(SettingsActivity activity, String size) {
        activity.binding.settingsClearCacheSize.setText(size);
    }
}
