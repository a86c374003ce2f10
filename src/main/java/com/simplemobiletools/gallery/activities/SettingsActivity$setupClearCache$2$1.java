package com.simplemobiletools.gallery.activities;

/** Shows the cache size again after it was cleared. */
public final class SettingsActivity$setupClearCache$2$1 {
    public static void runOn(SettingsActivity activity) {
        // Measures again rather than showing zero, since deletions can leave files behind.
        activity.binding.settingsClearCacheSize.setText(SettingsActivity.formatSize(SettingsActivity.sizeOf(activity.getCacheDir())));
    }
}
