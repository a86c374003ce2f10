package com.simplemobiletools.gallery.activities;

import android.content.Context;

import androidx.room.Room;

import com.simplemobiletools.commons.activities.BaseSimpleActivity;
import com.simplemobiletools.gallery.prp.databases.GalleryDatabase;
import com.simplemobiletools.gallery.prp.helpers.Config;

/** The base of the gallery's screens: their settings and their database. */
public abstract class SimpleActivity extends BaseSimpleActivity {
    private static GalleryDatabase db;
    private static Context dbContext;

    public Config getConfig() {
        return new Config(this);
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
