package com.simplemobiletools.gallery.activities;

/** Shows the emptied recycle bin. */
public final class SettingsActivity$setupEmptyRecycleBin$1 {
    public static void runOn(SettingsActivity activity) {
        // Shows zero directly instead of counting the bin's rows again.
        activity.binding.settingsEmptyRecycleBinSize.setText("0");
    }
}
