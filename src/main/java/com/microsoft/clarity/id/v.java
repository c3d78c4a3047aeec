/*
 * Implements u over Room. insertAll stores chapter rows in one transaction. getChapters returns
 * the rows of one audio id, sorted ascending by the order column. The read selects every column
 * and finds each by name, so the indices it uses follow the table's actual column layout.
 */
package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** AudioBibleChapterDao_Impl. */
public final class v implements u {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBibleChapterEntity> __insertionAdapterOfAudioBibleChapterEntity;

  public v(RoomDatabase __db) {
    this.__db = __db;
    // This adapter prepares the insert once and binds all six columns for each chapter in turn.
    this.__insertionAdapterOfAudioBibleChapterEntity = new EntityInsertionAdapter<AudioBibleChapterEntity>(__db) {
      @Override
      protected String createQuery() {
        // order is quoted with backticks because ORDER is an SQL keyword; unquoted, the statement
        // would not parse. A conflicting row is replaced, not duplicated.
        return "INSERT OR REPLACE INTO `audio_bible_chapter` (`audioId`,`chapterFirstReference`,`chapter`,`book`,`audioUrl`,`order`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AudioBibleChapterEntity entity) {
        statement.bindLong(1, entity.getAudioId());
        statement.bindString(2, entity.getChapterFirstReference());
        // chapter and order go in through bindLong as integers, and getChapters reads them back
        // with getInt. chapterFirstReference, book and audioUrl are bound as text.
        statement.bindLong(3, entity.getChapter());
        statement.bindString(4, entity.getBook());
        statement.bindString(5, entity.getAudioUrl());
        statement.bindLong(6, entity.getOrder());
      }
    };
  }

  @Override
  public void insertAll(final List<AudioBibleChapterEntity> chapters) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the list: if any chapter throws, the chapters written before it are
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBibleChapterEntity.insert(chapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AudioBibleChapterEntity> getChapters(final long audioId) {
    // Sorts ascending by order; for example, orders 3, 1, 2 come back as 1, 2, 3. Rows with equal
    // order come back in an order SQLite does not fix.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `audio_bible_chapter` WHERE `audioId` = ? ORDER BY `order`", 1);
    _statement.bindLong(1, audioId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved once, before the loop. getColumnIndexOrThrow throws if the column
      // is absent from the result, so a renamed column fails at once rather than reading the wrong
      // field.
      final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId");
      final int _cursorIndexOfChapterFirstReference = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterFirstReference");
      final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // With no matching audio id the loop never runs and the result is an empty list.
      final List<AudioBibleChapterEntity> _result = new ArrayList<AudioBibleChapterEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Arguments follow the constructor order: audioId, chapterFirstReference, chapter, book,
        // audioUrl, order.
        _result.add(new AudioBibleChapterEntity(_cursor.getLong(_cursorIndexOfAudioId),
            _cursor.getString(_cursorIndexOfChapterFirstReference), _cursor.getInt(_cursorIndexOfChapter),
            _cursor.getString(_cursorIndexOfBook), _cursor.getString(_cursorIndexOfAudioUrl), _cursor.getInt(_cursorIndexOfOrder)));
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a getter throws. The released
      // statement returns to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty immutable list on every call and reads no state.
   */
  public static List<Class<?>> l() {
    return Collections.emptyList();
  }
}
