package com.simplemobiletools.gallery.prp.databases;

import androidx.room.RoomDatabase;

import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.interfaces.WidgetsDao;

/**
 * The gallery's Room database (tables `media` and `widgets`). Room.databaseBuilder builds it as
 * {@link GalleryDatabase_Impl}.
 */
public abstract class GalleryDatabase extends RoomDatabase {
    /**
     * Each call returns the same DAO for this database, made on first use.
     */
    public abstract MediumDao mediumDao();

    public abstract WidgetsDao widgetsDao();
}
