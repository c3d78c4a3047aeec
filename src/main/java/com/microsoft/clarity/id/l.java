/*
 * Implements k over a RoomDatabase. insertAll writes every book row in one transaction, replacing
 * any stored row that conflicts with it. getBooks reads back the rows of one audio id. Both calls
 * block the calling thread, and both first check that they are not running inside a suspending
 * coroutine transaction.
 */
package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleBookEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** AudioBibleBookDao_Impl. */
public final class l implements k {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBibleBookEntity> __insertionAdapterOfAudioBibleBookEntity;

  public l(RoomDatabase __db) {
    this.__db = __db;
    // This adapter prepares the insert statement once and rebinds it for each entity, so a list of
    // any length reuses one statement.
    this.__insertionAdapterOfAudioBibleBookEntity = new EntityInsertionAdapter<AudioBibleBookEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes any row that conflicts with the new one before writing it, so
        // inserting the same list twice leaves one copy of each row.
        return "INSERT OR REPLACE INTO `audio_bible_book` (`audioId`,`slug`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AudioBibleBookEntity entity) {
        statement.bindLong(1, entity.getAudioId());
        statement.bindString(2, entity.getSlug());
      }
    };
  }

  @Override
  public void insertAll(final List<AudioBibleBookEntity> books) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the list land whole or not at all. If any row throws, endTransaction
    // runs without setTransactionSuccessful and rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBibleBookEntity.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AudioBibleBookEntity> getBooks(final long audioId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `audioId`, `slug` FROM `audio_bible_book` WHERE `audioId` = ?", 1);
    _statement.bindLong(1, audioId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An audio id with no rows never enters the loop, so the caller gets an empty list, not
      // null.
      final List<AudioBibleBookEntity> _result = new ArrayList<AudioBibleBookEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Columns are read by position in the SELECT list: 0 is audioId and 1 is slug.
        _result.add(new AudioBibleBookEntity(_cursor.getLong(0), _cursor.getString(1)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty immutable list on every call and reads no state.
   */
  public static List<Class<?>> g() {
    return Collections.emptyList();
  }
}
