/*
 * Implements the MediumDao queries over the media table of a RoomDatabase. Writes go through
 * helpers built once in the constructor: an insertion adapter that binds every Medium property, a
 * deletion adapter keyed on id, and reusable shared statements for path-based updates and bulk
 * clears. Every write method runs inside a transaction that commits only when its statement
 * finishes without throwing. Reads build a Medium for each cursor row. Across these queries, a
 * deleted_ts of 0 marks a live item and any other value marks an item in the recycle bin. Paths
 * are matched with COLLATE NOCASE.
 */
package com.simplemobiletools.gallery.prp.interfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediumDao_Impl implements MediumDao {
  // Every write here runs in a transaction on this database, and every read runs a query on it;
  // all helper statements below are bound to it.
  private final RoomDatabase __db;

  // Writes a whole Medium row; OR REPLACE makes a row whose values clash with an existing unique
  // key replace the stored row instead of failing.
  private final EntityInsertionAdapter<Medium> __insertionAdapterOfMedium;

  // Deletes by the id column only; no other Medium property is consulted.
  private final EntityDeletionOrUpdateAdapter<Medium> __deletionAdapterOfMedium;

  // Shared statements like this one are reused across calls, so every method that acquires one
  // releases it in a finally block for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMediumPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMedium;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeleted;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteDateTaken;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  private final SharedSQLiteStatement __preparedStmtOfClearFavorites;

  private final SharedSQLiteStatement __preparedStmtOfClearRecycleBin;

  // Only creates the helper objects; none of them runs SQL until a method below uses it.
  public MediumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedium = new EntityInsertionAdapter<Medium>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the bind indexes used in bind below: 1 is id and 12 is
        // media_store_id.
        return "INSERT OR REPLACE INTO `media` (`id`,`filename`,`full_path`,`parent_path`,`last_modified`,`date_taken`,`size`,`type`,`video_duration`,`is_favorite`,`deleted_ts`,`media_store_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Medium value) {
        // A null id is bound as SQL NULL; unboxing it for bindLong would throw a
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getPath());
        stmt.bindString(4, value.getParentPath());
        stmt.bindLong(5, value.getModified());
        stmt.bindLong(6, value.getTaken());
        stmt.bindLong(7, value.getSize());
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getVideoDuration());
        // The favorite flag is stored as an integer, true as 1 and false as 0.
        final int _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        stmt.bindLong(11, value.getDeletedTS());
        stmt.bindLong(12, value.getMediaStoreId());
      }
    };
    this.__deletionAdapterOfMedium = new EntityDeletionOrUpdateAdapter<Medium>(__db) {
      @Override
      public String createQuery() {
        // A NULL id matches no row, because id = NULL is never true in SQL.
        return "DELETE FROM `media` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Medium value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteMediumPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NOCASE folds ASCII letters only, so /DCIM/A.jpg matches /dcim/a.jpg, but non-ASCII
        // letters that differ only in case do not match.
        final String _query = "DELETE FROM media WHERE full_path = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMedium = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If the new values break a unique constraint, OR REPLACE makes SQLite delete the
        // conflicting existing rows, so the update goes through instead of failing.
        final String _query = "UPDATE OR REPLACE media SET filename = ?, full_path = ?, parent_path = ? WHERE full_path = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves a row to a new full_path and stamps deleted_ts in one statement, with the same OR
        // REPLACE conflict handling.
        final String _query = "UPDATE OR REPLACE media SET full_path = ?, deleted_ts = ? WHERE full_path = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavoriteDateTaken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE media SET date_taken = ? WHERE full_path = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE media SET is_favorite = ? WHERE full_path = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfClearFavorites = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it touches every row, including items in the recycle bin.
        final String _query = "UPDATE media SET is_favorite = 0";
        return _query;
      }
    };
    this.__preparedStmtOfClearRecycleBin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with a nonzero deleted_ts, which is the same set getDeletedMedia
        // returns.
        final String _query = "DELETE FROM media WHERE deleted_ts != 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Medium medium) {
    // Room guard against calling this blocking method in a way that conflicts with a
    // coroutine-based transaction; every query method here starts with it.
    __db.assertNotSuspendingTransaction();
    // The transaction begins before the try, so endTransaction in finally only runs for a
    // transaction that actually began.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMedium.insert(medium);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Medium> media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so a failure on any item rolls back the ones already
      // written; an empty list writes nothing.
      __insertionAdapterOfMedium.insert(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMedia(final Medium... media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-based delete once for each element; an empty varargs array deletes nothing.
      __deletionAdapterOfMedium.handleMultiple(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMediumPath(final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMediumPath.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, path);
    // The transaction is nested inside this try, so the statement is released whether the delete
    // commits or fails.
    try {
      __db.beginTransaction();
      try {
        // Removes every row whose path matches case-insensitively, whether or not it is in the
        // recycle bin.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMediumPath.release(_stmt);
    }
  }

  @Override
  public void updateMedium(final String path, final String newParentPath, final String newFilename,
      final String newPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMedium.acquire();
    // Values bind in SQL order, not argument order: newFilename, newPath, newParentPath, then path
    // for the WHERE clause. For example, updateMedium("/a/x.jpg", "/b", "y.jpg", "/b/y.jpg") sets
    // filename y.jpg, full_path /b/y.jpg and parent_path /b on the row found at /a/x.jpg.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, newFilename);
    _argIndex = 2;
    _stmt.bindString(_argIndex, newPath);
    _argIndex = 3;
    _stmt.bindString(_argIndex, newParentPath);
    _argIndex = 4;
    _stmt.bindString(_argIndex, path);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMedium.release(_stmt);
    }
  }

  @Override
  public void updateDeleted(final String path, final long ts, final String oldPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeleted.acquire();
    int _argIndex = 1;
    // path becomes the new full_path and oldPath selects the row. A ts of 0 makes the row live
    // again for the queries below; any other value puts it in the recycle bin set.
    _stmt.bindString(_argIndex, path);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ts);
    _argIndex = 3;
    _stmt.bindString(_argIndex, oldPath);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDeleted.release(_stmt);
    }
  }

  @Override
  public void updateFavoriteDateTaken(final String path, final long taken) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteDateTaken.acquire();
    int _argIndex = 1;
    // Only date_taken changes, and is_favorite is not checked, so the update applies to any row at
    // that path.
    _stmt.bindLong(_argIndex, taken);
    _argIndex = 2;
    _stmt.bindString(_argIndex, path);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFavoriteDateTaken.release(_stmt);
    }
  }

  @Override
  public void updateFavorite(final String path, final boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
    int _argIndex = 1;
    // Uses the same 1/0 encoding as the insertion adapter, so getFavorites, which filters on
    // is_favorite = 1, sees the change.
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindString(_argIndex, path);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFavorite.release(_stmt);
    }
  }

  @Override
  public void clearFavorites() {
    __db.assertNotSuspendingTransaction();
    // This statement takes no arguments, so it is executed exactly as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavorites.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearFavorites.release(_stmt);
    }
  }

  @Override
  public void clearRecycleBin() {
    __db.assertNotSuspendingTransaction();
    // Only database rows are removed by this statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRecycleBin.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearRecycleBin.release(_stmt);
    }
  }

  @Override
  public List<Medium> getMediaFromPath(final String path) {
    // Returns only live items directly in this folder: parent_path must equal the argument, so
    // files in subfolders are left out.
    final String _sql = "SELECT filename, full_path, parent_path, last_modified, date_taken, size, type, video_duration, is_favorite, deleted_ts, media_store_id FROM media WHERE deleted_ts = 0 AND parent_path = ? COLLATE NOCASE";
    // The second argument is the number of placeholders; release in the finally block returns the
    // pooled query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front; no matching rows gives an empty list, never null.
      final List<Medium> _result = new ArrayList<Medium>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Medium _item;
        _item = new Medium();
        final String _tmpName;
        // Column indexes follow the SELECT list order, so adding or reordering columns in the
        // query means shifting every index here.
        _tmpName = _cursor.getString(0);
        _item.setName(_tmpName);
        final String _tmpPath;
        _tmpPath = _cursor.getString(1);
        _item.setPath(_tmpPath);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(2);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(3);
        _item.setModified(_tmpModified);
        final long _tmpTaken;
        _tmpTaken = _cursor.getLong(4);
        _item.setTaken(_tmpTaken);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(5);
        _item.setSize(_tmpSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(6);
        _item.setType(_tmpType);
        final int _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getInt(7);
        _item.setVideoDuration(_tmpVideoDuration);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(8);
        // Any nonzero value reads as true, so stored values of 1 and 2 both give a favorite.
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final long _tmpDeletedTS;
        _tmpDeletedTS = _cursor.getLong(9);
        _item.setDeletedTS(_tmpDeletedTS);
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(10);
        _item.setMediaStoreId(_tmpMediaStoreId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both success and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Medium> getFavorites() {
    // Favorites in the recycle bin are left out by the deleted_ts = 0 condition.
    final String _sql = "SELECT filename, full_path, parent_path, last_modified, date_taken, size, type, video_duration, is_favorite, deleted_ts, media_store_id FROM media WHERE deleted_ts = 0 AND is_favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row mapping matches getMediaFromPath, so a column change must be made in every copy.
      final List<Medium> _result = new ArrayList<Medium>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Medium _item;
        _item = new Medium();
        final String _tmpName;
        _tmpName = _cursor.getString(0);
        _item.setName(_tmpName);
        final String _tmpPath;
        _tmpPath = _cursor.getString(1);
        _item.setPath(_tmpPath);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(2);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(3);
        _item.setModified(_tmpModified);
        final long _tmpTaken;
        _tmpTaken = _cursor.getLong(4);
        _item.setTaken(_tmpTaken);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(5);
        _item.setSize(_tmpSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(6);
        _item.setType(_tmpType);
        final int _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getInt(7);
        _item.setVideoDuration(_tmpVideoDuration);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(8);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final long _tmpDeletedTS;
        _tmpDeletedTS = _cursor.getLong(9);
        _item.setDeletedTS(_tmpDeletedTS);
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(10);
        _item.setMediaStoreId(_tmpMediaStoreId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getFavoritesCount() {
    // COUNT(filename) skips rows with a NULL filename and otherwise counts the same rows
    // getFavorites returns.
    final String _sql = "SELECT COUNT(filename) FROM media WHERE deleted_ts = 0 AND is_favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query returns one row even when nothing matches, which gives 0; the else
      // branch covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Medium> getDeletedMedia() {
    // Returns every recycle bin item, whatever its folder or favorite state.
    final String _sql = "SELECT filename, full_path, parent_path, last_modified, date_taken, size, type, video_duration, is_favorite, deleted_ts, media_store_id FROM media WHERE deleted_ts != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Medium> _result = new ArrayList<Medium>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Medium _item;
        _item = new Medium();
        final String _tmpName;
        _tmpName = _cursor.getString(0);
        _item.setName(_tmpName);
        final String _tmpPath;
        _tmpPath = _cursor.getString(1);
        _item.setPath(_tmpPath);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(2);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(3);
        _item.setModified(_tmpModified);
        final long _tmpTaken;
        _tmpTaken = _cursor.getLong(4);
        _item.setTaken(_tmpTaken);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(5);
        _item.setSize(_tmpSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(6);
        _item.setType(_tmpType);
        final int _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getInt(7);
        _item.setVideoDuration(_tmpVideoDuration);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(8);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final long _tmpDeletedTS;
        _tmpDeletedTS = _cursor.getLong(9);
        _item.setDeletedTS(_tmpDeletedTS);
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(10);
        _item.setMediaStoreId(_tmpMediaStoreId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Medium> getOldRecycleBinItems(final long timestamp) {
    // Keeps rows stamped strictly before timestamp and excludes live rows. With timestamp 1000, a
    // row stamped 500 is returned, while rows stamped 1000, 1500 or 0 are not.
    final String _sql = "SELECT filename, full_path, parent_path, last_modified, date_taken, size, type, video_duration, is_favorite, deleted_ts, media_store_id FROM media WHERE deleted_ts < ? AND deleted_ts != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Medium> _result = new ArrayList<Medium>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Medium _item;
        _item = new Medium();
        final String _tmpName;
        _tmpName = _cursor.getString(0);
        _item.setName(_tmpName);
        final String _tmpPath;
        _tmpPath = _cursor.getString(1);
        _item.setPath(_tmpPath);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(2);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(3);
        _item.setModified(_tmpModified);
        final long _tmpTaken;
        _tmpTaken = _cursor.getLong(4);
        _item.setTaken(_tmpTaken);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(5);
        _item.setSize(_tmpSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(6);
        _item.setType(_tmpType);
        final int _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getInt(7);
        _item.setVideoDuration(_tmpVideoDuration);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(8);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final long _tmpDeletedTS;
        _tmpDeletedTS = _cursor.getLong(9);
        _item.setDeletedTS(_tmpDeletedTS);
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(10);
        _item.setMediaStoreId(_tmpMediaStoreId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getDeletedMediaCount() {
    // Counts the same rows getDeletedMedia returns, except any with a NULL filename.
    final String _sql = "SELECT COUNT(filename) FROM media WHERE deleted_ts != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column maps directly to SQL integer or text, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
