package com.simplemobiletools.gallery.activities;

import android.content.Context;

import androidx.room.Room;

import com.simplemobiletools.commons.activities.BaseSimpleActivity;
import com.simplemobiletools.gallery.prp.databases.GalleryDatabase;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.io.File;

/** The base of the gallery's screens: their settings and their database. */
public abstract class SimpleActivity extends BaseSimpleActivity {
    private static GalleryDatabase db;
    private static Context dbContext;

    public Config getConfig() {
        return new Config(this);
    }

    /** Deletes the medium's file, into the recycle bin when it is on, else for good, and keeps the database in step. */
    boolean deleteMedium(Medium medium, MediumDao dao, boolean useRecycleBin) {
        File file = new File(medium.getPath());
        if (useRecycleBin) {
            File binFile = new File(getFilesDir(), ".trash" + medium.getPath());
            binFile.getParentFile().mkdirs();
            if (file.renameTo(binFile)) {
                dao.updateDeleted(binFile.getPath(), System.currentTimeMillis(), medium.getPath());
                return true;
            }
        } else if (file.delete()) {
            dao.deleteMediumPath(medium.getPath());
            return true;
        }
        return false;
    }

    /** Moves the binned medium back to its path and marks it live again in the database. */
    boolean restoreMedium(Medium medium, MediumDao dao) {
        File file = new File(medium.getParentPath(), medium.getName());
        file.getParentFile().mkdirs();
        if (new File(medium.getPath()).renameTo(file)) {
            dao.updateDeleted(file.getPath(), 0, medium.getPath());
            return true;
        }
        return false;
    }

    /** The one gallery database of the application. */
    public static synchronized GalleryDatabase getGalleryDB(Context context) {
        Context app = context.getApplicationContext();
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
