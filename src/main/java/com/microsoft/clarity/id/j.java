/*
 * Saves audio Bible records to audio_bible_audio and lists the ones an edition is linked to
 * through audio_bible_edition. The insertion adapter writes one row per call inside a transaction.
 * The read joins the two tables, maps each cursor row to an AudioBibleAudioEntity, and releases
 * its cursor and query in a finally block.
 */
package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** AudioBibleAudioDao_Impl. */
public final class j implements h {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBibleAudioEntity> __insertionAdapterOfAudioBibleAudioEntity;

  public j(RoomDatabase __db) {
    this.__db = __db;
    // Built once per instance and reused for every insert.
    this.__insertionAdapterOfAudioBibleAudioEntity = new EntityInsertionAdapter<AudioBibleAudioEntity>(__db) {
      @Override
      protected String createQuery() {
        // A record whose id already exists replaces the stored row.
        return "INSERT OR REPLACE INTO `audio_bible_audio` (`id`,`name`,`code`,`description`,`logo`,`verseJsonFile`,`updateDatetime`,`assignmentCompletionThreshold`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AudioBibleAudioEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCode());
        statement.bindString(4, entity.getDescription());
        // The logo is the one column checked for null here; a null logo is stored as NULL and read
        // back as null.
        if (entity.getLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLogo());
        }
        statement.bindString(6, entity.getVerseJsonFile());
        statement.bindString(7, entity.getUpdateDatetime());
        statement.bindLong(8, entity.getAssignmentCompletionThreshold());
      }
    };
  }

  @Override
  public void insert(final AudioBibleAudioEntity audio) {
    // Room's check that this blocking call isn't made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBibleAudioEntity.insert(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AudioBibleAudioEntity> getAudiosOfEdition(final long editionId) {
    // The join keeps only audio records that have a link row for this edition. An audio linked
    // twice to the same edition would appear twice, since there is no DISTINCT.
    final String _sql = "SELECT a.* FROM `audio_bible_audio` AS a INNER JOIN `audio_bible_edition` AS e ON e.`audioId` = a.`id` WHERE e.`editionId` = ? ORDER BY a.`name`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, editionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfVerseJsonFile = CursorUtil.getColumnIndexOrThrow(_cursor, "verseJsonFile");
      final int _cursorIndexOfUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDatetime");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "assignmentCompletionThreshold");
      final List<AudioBibleAudioEntity> _result = new ArrayList<AudioBibleAudioEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new AudioBibleAudioEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfCode), _cursor.getString(_cursorIndexOfDescription),
            _cursor.isNull(_cursorIndexOfLogo) ? null : _cursor.getString(_cursorIndexOfLogo),
            _cursor.getString(_cursorIndexOfVerseJsonFile), _cursor.getString(_cursorIndexOfUpdateDatetime),
            _cursor.getInt(_cursorIndexOfThreshold)));
      }
      return _result;
    } finally {
      // The cursor and query are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Always returns an empty, immutable list.
   */
  public static List<Class<?>> j() {
    return Collections.emptyList();
  }
}
