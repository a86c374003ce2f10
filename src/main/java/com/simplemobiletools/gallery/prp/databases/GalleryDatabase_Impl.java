package com.simplemobiletools.gallery.prp.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.interfaces.MediumDao_Impl;
import com.simplemobiletools.gallery.prp.interfaces.WidgetsDao;
import com.simplemobiletools.gallery.prp.interfaces.WidgetsDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Schema and DAOs of {@link GalleryDatabase}, in the place of Room's generated implementation. */
public final class GalleryDatabase_Impl extends GalleryDatabase {
  private MediumDao _mediumDao;

  private WidgetsDao _widgetsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room checks the identity hash stored in the database file against these strings. A change to
    // the tables below needs a new version and hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filename` TEXT NOT NULL, `full_path` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `last_modified` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `deleted_ts` INTEGER NOT NULL, `media_store_id` INTEGER NOT NULL)");
        // There is one row per file path, so a second insert of the same path conflicts with the
        // first.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_media_full_path` ON `media` (`full_path`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `widget_id` INTEGER NOT NULL, `folder_path` TEXT NOT NULL)");
        // There is one row per widget id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_widgets_widget_id` ON `widgets` (`widget_id`)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `media`");
        _db.execSQL("DROP TABLE IF EXISTS `widgets`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Room runs its queries through mDatabase, so it is set before the invalidation tracker
        // starts on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "gallery-media-widgets-1", "gallery-media-widgets-1");
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above, or changes to a table go unobserved.
    return new InvalidationTracker(this, "media", "widgets");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // Both deletes run in one transaction, so either both tables are emptied or neither is.
    beginTransaction();
    try {
      _db.execSQL("DELETE FROM `media`");
      _db.execSQL("DELETE FROM `widgets`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MediumDao.class, MediumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WidgetsDao.class, WidgetsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public synchronized MediumDao mediumDao() {
    // The method is synchronized, so callers on different threads share one DAO.
    if (_mediumDao == null) {
      _mediumDao = new MediumDao_Impl(this);
    }
    return _mediumDao;
  }

  @Override
  public synchronized WidgetsDao widgetsDao() {
    if (_widgetsDao == null) {
      _widgetsDao = new WidgetsDao_Impl(this);
    }
    return _widgetsDao;
  }
}
