package com.simplemobiletools.gallery.activities;

import android.view.View;

import java.util.ArrayList;

/** Shows the given hidden folders, or the placeholder when there are none. */
public final class HiddenFoldersActivity$updateFolders$1 {
    private HiddenFoldersActivity$updateFolders$1() {
    }

    /**
     * Touches the views, so it must run on the UI thread. It keeps the given order; sorting is up
     * to the caller.
     */
    public static void showFolders(HiddenFoldersActivity activity, ArrayList folders) {
        activity.adapter.folders.clear();
        activity.adapter.folders.addAll(folders);
        activity.adapter.notifyDataSetChanged();
        activity.placeholder.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
