package com.simplemobiletools.gallery.activities;

import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;

/** The media screen's loading task (off the main thread): reads the folder's media, or the favourites, and hands them to the screen. */
public final class MediaActivity$getMedia$1 {
    private MediaActivity$getMedia$1() {
    }

    public static void runOn(MediaActivity activity) {
        MediumDao dao = SimpleActivity.getGalleryDB(activity).mediumDao();
        // Favourites are filtered from the whole library, the recycle bin comes from the
        // database's deleted media, and any other path is read as a folder.
        ArrayList<Medium> media = MediaFetcher.FAVORITES.equals(activity.path)
                ? MediaFetcher.getFavorites(MediaFetcher.getAllMedia(activity.getConfig()), dao)
                : MediaFetcher.RECYCLE_BIN.equals(activity.path) ? new ArrayList<>(dao.getDeletedMedia())
                : MediaFetcher.getFolderMedia(activity.path, dao);
        // Recorded here so that the periodic check reloads only when a file changes after this
        // load.
        activity.lastMediaModified = activity.getNewestModified();
        // The list goes to the main thread because views may only be changed there.
        activity.runOnUiThread(new MediaListRunnable(media, activity));
    }
}
