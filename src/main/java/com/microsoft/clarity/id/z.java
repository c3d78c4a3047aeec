/*
 * Implements y over Room. insertAll stores verse timing rows in one transaction. getVerses returns
 * the verses of one chapter of one audio Bible, sorted by start time. A row must match both the
 * audio id and chapterFirstReference, so the same reference stored under another audio id never
 * appears in the result.
 */
package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterVerseEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** AudioBibleChapterVerseDao_Impl. */
public final class z implements y {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBibleChapterVerseEntity> __insertionAdapterOfAudioBibleChapterVerseEntity;

  public z(RoomDatabase __db) {
    this.__db = __db;
    // This adapter prepares the insert once and binds five columns for each verse.
    this.__insertionAdapterOfAudioBibleChapterVerseEntity = new EntityInsertionAdapter<AudioBibleChapterVerseEntity>(__db) {
      @Override
      protected String createQuery() {
        // start and end are quoted because END is an SQL keyword. A conflicting verse row is
        // replaced, not duplicated.
        return "INSERT OR REPLACE INTO `audio_bible_chapter_verse` (`audioId`,`chapterFirstReference`,`ref`,`start`,`end`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AudioBibleChapterVerseEntity entity) {
        statement.bindLong(1, entity.getAudioId());
        statement.bindString(2, entity.getChapterFirstReference());
        statement.bindString(3, entity.getRef());
        // Times are bound as doubles. getVerses reads them back with getFloat, which keeps about
        // seven significant digits.
        statement.bindDouble(4, entity.getStart());
        statement.bindDouble(5, entity.getEnd());
      }
    };
  }

  @Override
  public void insertAll(final List<AudioBibleChapterVerseEntity> verses) {
    __db.assertNotSuspendingTransaction();
    // The list commits as a unit; an exception on any verse rolls back the verses already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBibleChapterVerseEntity.insert(verses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AudioBibleChapterVerseEntity> getVerses(final long audioId, final String chapterFirstReference) {
    // Placeholder 1 takes the audio id and placeholder 2 the chapter reference. Rows sort
    // ascending by start; for example, starts 4.0, 0.0 and 2.5 return as 0.0, 2.5, 4.0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `audio_bible_chapter_verse` WHERE `audioId` = ? AND `chapterFirstReference` = ? ORDER BY `start`", 2);
    _statement.bindLong(1, audioId);
    _statement.bindString(2, chapterFirstReference);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are found by name once, before the loop. A column missing from the result throws
      // here instead of misreading a field.
      final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId");
      final int _cursorIndexOfChapterFirstReference = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterFirstReference");
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      // A chapter with no stored verses yields an empty list.
      final List<AudioBibleChapterVerseEntity> _result = new ArrayList<AudioBibleChapterVerseEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Arguments follow the constructor order: audioId, chapterFirstReference, ref, start, end.
        _result.add(new AudioBibleChapterVerseEntity(_cursor.getLong(_cursorIndexOfAudioId),
            _cursor.getString(_cursorIndexOfChapterFirstReference), _cursor.getString(_cursorIndexOfRef),
            _cursor.getFloat(_cursorIndexOfStart), _cursor.getFloat(_cursorIndexOfEnd)));
      }
      return _result;
    } finally {
      // Cursor and statement are freed even when reading a row throws.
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
