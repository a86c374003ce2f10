package com.simplemobiletools.gallery.activities;

import android.content.Context;

import androidx.room.Room;

import com.simplemobiletools.commons.activities.BaseSimpleActivity;
import com.simplemobiletools.commons.dialogs.SecurityDialog;
import com.simplemobiletools.gallery.prp.databases.GalleryDatabase;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The base of the gallery's screens: their settings and their database. */
public abstract class SimpleActivity extends BaseSimpleActivity {
    /**
     * One database for the whole process, kept with the application context it was built on.
     */
    private static GalleryDatabase db;
    private static Context dbContext;

    /**
     * A new Config on each call, so every read goes through it afresh.
     */
    public Config getConfig() {
        return new Config(this);
    }

    /** Runs the action, after the password stored under the key (a protection of the settings) when one is set. */
    void protect(String key, Runnable action) {
        // With no hash stored under the key there is no password, and the action runs at once.
        String hash = getConfig().getString(key, null);
        if (hash == null) {
            action.run();
        } else {
            // The cancel action is null, so cancelling the password simply leaves the action
            // undone.
            new SecurityDialog(this, hash, accepted -> action.run(), null);
        }
    }

    /** Deletes the medium's file, into the recycle bin when it is on, else for good, and keeps the database in step. */
    boolean deleteMedium(Medium medium, MediumDao dao, boolean useRecycleBin) {
        File file = new File(medium.getPath());
        if (useRecycleBin) {
            // The bin copies the full original path under the app's files, e.g. "/storage/x/a.jpg"
            // becomes filesDir + "/.trash/storage/x/a.jpg".
            File binFile = new File(getFilesDir(), ".trash" + medium.getPath());
            // The bin's folders are made first, because a move into a missing folder fails.
            binFile.getParentFile().mkdirs();
            if (moveFile(file, binFile)) {
                // The row keeps the bin path and the deletion time, and is found by the old path.
                dao.updateDeleted(binFile.getPath(), System.currentTimeMillis(), medium.getPath());
                return deleted(file);
            }
        } else if (file.delete()) {
            dao.deleteMediumPath(medium.getPath());
            return deleted(file);
        }
        return false;
    }

    /** Moves the binned medium back to its path and marks it live again in the database. */
    boolean restoreMedium(Medium medium, MediumDao dao) {
        // The original folder may no longer exist, so it is made again before the move.
        File file = new File(medium.getParentPath(), medium.getName());
        file.getParentFile().mkdirs();
        if (moveFile(new File(medium.getPath()), file)) {
            // A deletion time of 0 marks the medium as live again.
            dao.updateDeleted(file.getPath(), 0, medium.getPath());
            return true;
        }
        return false;
    }

    /** Moves the file, copying it and deleting the source when a rename cannot cross filesystems. */
    private static boolean moveFile(File from, File to) {
        // A rename is tried first; it fails across filesystems, and then the copy takes over.
        if (from.renameTo(to)) {
            return true;
        }
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A partly written target is removed, so a failed copy leaves only the source.
            to.delete();
            return false;
        }
        if (from.delete()) {
            return true;
        }
        // When the source cannot be deleted, the copy goes, so the file never exists twice.
        to.delete();
        return false;
    }

    /** The deleted file's folder goes too when that left it empty and the settings say so. */
    private boolean deleted(File file) {
        if (getConfig().getFlag("delete_empty_folders", false)) {
            // File.delete removes a folder only when it is empty, so a folder with other files
            // stays.
            file.getParentFile().delete();
        }
        return true;
    }

    /** The one gallery database of the application. */
    public static synchronized GalleryDatabase getGalleryDB(Context context) {
        // The application context, so the database never holds on to an activity.
        Context app = context.getApplicationContext();
        // A different application context closes the old database and builds a new one.
        if (db == null || dbContext != app) {
            if (db != null) {
                db.close();
            }
            db = Room.databaseBuilder(app, GalleryDatabase.class, "gallery.db").build();
            dbContext = app;
        }
        return db;
    }
}
