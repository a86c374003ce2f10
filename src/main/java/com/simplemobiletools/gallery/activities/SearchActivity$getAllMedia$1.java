package com.simplemobiletools.gallery.activities;

import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;

/** The search screen's loading task (off the main thread): reads all media, then filters them by the current query. */
public final class SearchActivity$getAllMedia$1 {
    private SearchActivity$getAllMedia$1() {
    }

    public static void runOn(SearchActivity activity) {
        ArrayList<Medium> media = MediaFetcher.getAllMedia(activity.getConfig());
        // The list is swapped and filtered on the main thread, so textChanged never sees it change
        // midway, and what was typed during the load is applied.
        activity.runOnUiThread(() -> {
            activity.allMedia = media;
            activity.textChanged(activity.getQuery());
        });
    }
}
