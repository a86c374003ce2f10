package com.simplemobiletools.gallery.prp.helpers;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Finds the photos and videos in the files of the device's shared storage. */
public final class MediaFetcher {
    /**
     * Type 0 means the file is not a medium.
     */
    public static final int TYPE_IMAGES = 1;
    public static final int TYPE_VIDEOS = 2;
    /** The path of the virtual folder that lists the favourites. */
    public static final String FAVORITES = "favorites";
    /** The path of the virtual folder that lists the recycle bin. */
    public static final String RECYCLE_BIN = "recycle_bin";

    private static final List<String> PHOTO_EXTENSIONS = List.of("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    private static final List<String> VIDEO_EXTENSIONS = List.of("mp4", "mkv", "webm", "3gp", "mov", "avi");

    private MediaFetcher() {
    }

    /** The media type of a file name by its extension, or 0 for other files. */
    public static int getType(String name) {
        // Extensions are matched case-insensitively: "A.JPG" is an image. A name without a dot is
        // taken whole as its extension, and a name ending in a dot gives "", which is type 0.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return PHOTO_EXTENSIONS.contains(extension) ? TYPE_IMAGES : VIDEO_EXTENSIONS.contains(extension) ? TYPE_VIDEOS : 0;
    }

    /** Whether the path is one of the folders or lies inside one. */
    public static boolean isInside(String path, Set<String> folders) {
        for (String folder : folders) {
            // The "/" stops "/a/b" from matching "/a/bc". Folders are therefore stored without a
            // trailing slash.
            if (path.equals(folder) || path.startsWith(folder + "/")) {
                return true;
            }
        }
        return false;
    }

    /** All media of the storage and the included folders, outside excluded folders, and hidden items as the settings say. */
    public static ArrayList<Medium> getAllMedia(Config config) {
        return getAllMedia(config, config.getFlag("show_hidden_items", false));
    }

    /** The same, with hidden items (hidden folders, names that start with a dot) taken in or not. */
    public static ArrayList<Medium> getAllMedia(Config config, boolean showHidden) {
        ArrayList<Medium> media = new ArrayList<>();
        Set<String> excluded = config.getExcludedFolders();
        Set<String> hidden = config.getHiddenFolders();
        Set<String> included = config.getIncludedFolders();
        Set<String> seen = new HashSet<>();
        ArrayList<File> folders = new ArrayList<>();
        // The walk starts at the storage root. Included folders are walked from directly, so a
        // folder the walk would skip for its dot name still gets listed.
        folders.add(Environment.getExternalStorageDirectory());
        for (String folder : included) {
            folders.add(new File(folder));
        }
        while (!folders.isEmpty()) {
            // Taking from the end walks depth-first. The media come back in walk order, unsorted.
            File folder = folders.remove(folders.size() - 1);
            File[] files = folder.listFiles();
            // Unreadable and excluded folders are skipped before being marked as seen. Their
            // contents are never queued. A folder reached twice, such as an included folder that
            // also lies under the storage root, is listed only once.
            if (files == null || isInside(folder.getPath(), excluded) || !seen.add(folder.getPath())) {
                continue;
            }
            for (File file : files) {
                // Dot-named files and folders are skipped alike unless hidden items are shown.
                if (file.getName().startsWith(".") && !showHidden) {
                    continue;
                }
                if (file.isDirectory()) {
                    folders.add(file);
                } else if (showHidden || !hidden.contains(folder.getPath())) {
                    Medium medium = toMedium(file);
                    if (medium != null) {
                        media.add(medium);
                    }
                }
            }
        }
        return media;
    }

    /**
     * The media of one folder (not its subfolders), newest first, with their favourite flags; they are written to the
     * database so that favourites and the recycle bin can refer to them.
     */
    public static ArrayList<Medium> getFolderMedia(String folder, MediumDao dao) {
        ArrayList<Medium> media = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        // The stored rows are read first because the media built from files carry no favourite
        // flags.
        List<Medium> known = dao.getMediaFromPath(folder);
        for (File file : files == null ? new File[0] : files) {
            Medium medium = toMedium(file);
            if (medium == null) {
                continue;
            }
            for (Medium old : known) {
                if (old.getPath().equals(medium.getPath())) {
                    // The stored flag is carried over, so the rows written next keep it.
                    medium.setFavorite(old.isFavorite());
                }
            }
            media.add(medium);
        }
        // The rows are written before sorting; the order in the database is not the order
        // returned.
        dao.insertAll(media);
        // Newest modification comes first. The sort is stable, so ties keep their listing order.
        Collections.sort(media, (a, b) -> Long.compare(b.getModified(), a.getModified()));
        return media;
    }

    /** The favourites among the media (those that the gallery shows), newest first. */
    public static ArrayList<Medium> getFavorites(List<Medium> media, MediumDao dao) {
        // Favourites missing from the given media, such as deleted or excluded files, are left
        // out.
        Set<String> paths = new HashSet<>();
        for (Medium favorite : dao.getFavorites()) {
            paths.add(favorite.getPath());
        }
        ArrayList<Medium> favorites = new ArrayList<>();
        for (Medium medium : media) {
            if (paths.contains(medium.getPath())) {
                // The flag is set on the caller's own objects.
                medium.setFavorite(true);
                favorites.add(medium);
            }
        }
        Collections.sort(favorites, (a, b) -> Long.compare(b.getModified(), a.getModified()));
        return favorites;
    }

    /** The video's length in seconds, 0 when it can't be read. */
    public static long getVideoDuration(String path) {
        // The metadata duration is in milliseconds and is truncated to whole seconds: 90500 gives
        // 90. Missing metadata makes parseLong throw, which gives 0.
        return readVideo(path, retriever -> Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000, 0L);
    }

    /** What the read takes from the video through Android's retriever, or the fallback when the video can't be read. */
    public static <T> T readVideo(String path, java.util.function.Function<MediaMetadataRetriever, T> read, T fallback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return read.apply(retriever);
        } catch (RuntimeException e) {
            return fallback;
        } finally {
            // Failures of release are ignored, so the result or fallback still stands.
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static Medium toMedium(File file) {
        int type = getType(file.getName());
        // The name is checked before the filesystem is asked. isFile refuses a directory named
        // like "clip.mp4".
        if (type == 0 || !file.isFile()) {
            return null;
        }
        Medium medium = new Medium();
        medium.setName(file.getName());
        medium.setPath(file.getPath());
        medium.setParentPath(file.getParent());
        medium.setModified(file.lastModified());
        // The date taken is the modification time; no metadata is read for it.
        medium.setTaken(file.lastModified());
        medium.setSize(file.length());
        medium.setType(type);
        return medium;
    }
}
