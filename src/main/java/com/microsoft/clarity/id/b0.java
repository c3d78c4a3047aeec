/*
 * Implements a0 on the content_bundle table with Room. It uses an insert adapter that ignores
 * conflicts, an update adapter that rewrites every column by bundle_id, two shared statements for
 * the download flag and for deletion, and one private query helper that getAll and get both read
 * rows through. bindBundle fills the six columns in the same order for insert and update, and the
 * update adds the key as a seventh parameter. Each write runs in its own transaction, which joins
 * any transaction the caller already holds.
 */
package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.ContentBundleEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** ContentBundleDao_Impl. */
public final class b0 implements a0 {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContentBundleEntity> __insertionAdapterOfContentBundleEntity;

  private final EntityDeletionOrUpdateAdapter<ContentBundleEntity> __updateAdapterOfContentBundleEntity;

  /**
   * Shared statements are compiled once and reused. acquire hands out the cached statement, or a
   * fresh one while it is in use, and release returns it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetDownloadComplete;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public b0(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentBundleEntity = new EntityInsertionAdapter<ContentBundleEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR IGNORE leaves a conflicting row as it was, which is how insertIfAbsent keeps
        // an existing bundle's download state.
        return "INSERT OR IGNORE INTO `content_bundle` (`bundle_id`,`bundle`,`code`,`is_download_complete`,`name`,`update_datetime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ContentBundleEntity entity) {
        bindBundle(statement, entity);
      }
    };
    this.__updateAdapterOfContentBundleEntity = new EntityDeletionOrUpdateAdapter<ContentBundleEntity>(__db) {
      @Override
      protected String createQuery() {
        // The id is bound twice, as the new bundle_id and in WHERE, both from entity.getId(), so a
        // bundle's id never changes through this update.
        return "UPDATE OR ABORT `content_bundle` SET `bundle_id` = ?,`bundle` = ?,`code` = ?,`is_download_complete` = ?,`name` = ?,`update_datetime` = ? WHERE `bundle_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ContentBundleEntity entity) {
        bindBundle(statement, entity);
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfSetDownloadComplete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the flag; update_datetime and the other columns stay as they were.
        return "UPDATE `content_bundle` SET `is_download_complete` = ? WHERE `bundle_id` = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `content_bundle` WHERE `bundle_id` = ?";
      }
    };
  }

  private static void bindBundle(SupportSQLiteStatement statement, ContentBundleEntity entity) {
    statement.bindLong(1, entity.getId());
    bindText(statement, 2, entity.getBundle());
    bindText(statement, 3, entity.getCode());
    // A null flag is stored as SQL NULL, not 0. Reading turns NULL back into null, and a's
    // toBundle counts that as not downloaded.
    if (entity.isDownloadComplete() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.isDownloadComplete() ? 1 : 0);
    }
    bindText(statement, 5, entity.getName());
    bindText(statement, 6, entity.getUpdateDateTime());
  }

  /**
   * bindString rejects null, so nullable text columns go through this helper to bind NULL instead.
   */
  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insertIfAbsent(final ContentBundleEntity bundle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentBundleEntity.insert(bundle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ContentBundleEntity bundle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated, which is 0 when no bundle has the id; a.H turns
      // that 0 into null.
      final int _total = __updateAdapterOfContentBundleEntity.handle(bundle);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ContentBundleEntity> getAll() {
    // Ordered by bundle_id, so a.p lists bundles from the lowest id up.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM `content_bundle` ORDER BY `bundle_id`", 0));
  }

  @Override
  public ContentBundleEntity get(final long bundleId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `content_bundle` WHERE `bundle_id` = ?", 1);
    _statement.bindLong(1, bundleId);
    final List<ContentBundleEntity> _result = query(_statement);
    // The first row is taken; since the WHERE is on bundle_id, null means there is no such bundle.
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Shared by getAll and get. It releases the statement itself in finally, so callers must not use
   * it afterwards.
   */
  private List<ContentBundleEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfBundle = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfIsDownloadComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_download_complete");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_datetime");
      final List<ContentBundleEntity> _result = new ArrayList<ContentBundleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ContentBundleEntity(_cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfBundle) ? null : _cursor.getString(_cursorIndexOfBundle),
            _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode),
            _cursor.isNull(_cursorIndexOfIsDownloadComplete) ? null : _cursor.getInt(_cursorIndexOfIsDownloadComplete) != 0,
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfUpdateDateTime) ? null : _cursor.getString(_cursorIndexOfUpdateDateTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int setDownloadComplete(final long bundleId, final boolean complete) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDownloadComplete.acquire();
    // true is bound as 1 and false as 0, and the parameters are bound before the transaction
    // begins.
    _stmt.bindLong(1, complete ? 1 : 0);
    _stmt.bindLong(2, bundleId);
    try {
      __db.beginTransaction();
      try {
        // The rows changed: 0 when no bundle has this id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement is released in the outer finally, so it goes back even when beginning the
      // transaction or executing throws.
      __preparedStmtOfSetDownloadComplete.release(_stmt);
    }
  }

  @Override
  public void delete(final long bundleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, bundleId);
    try {
      __db.beginTransaction();
      try {
        // Removes only the content_bundle row; a.n deletes the bundle's components and ranges
        // itself before calling this.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  public static List<Class<?>> l() {
    return Collections.emptyList();
  }
}
