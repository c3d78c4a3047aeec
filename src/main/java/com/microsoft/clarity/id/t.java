/*
 * Implements s over Room. insertAll writes audio-to-edition links in one transaction.
 * deleteByEdition removes all links of one edition through a shared prepared statement. Because
 * inserts replace on conflict and never remove, a caller rewriting an edition's links must delete
 * first, or links dropped from the new list remain.
 */
package com.microsoft.clarity.id;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleEditionEntity;
import java.util.Collections;
import java.util.List;

/** AudioBibleEditionDao_Impl. */
public final class t implements s {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBibleEditionEntity> __insertionAdapterOfAudioBibleEditionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByEdition;

  public t(RoomDatabase __db) {
    this.__db = __db;
    // This adapter prepares the insert once and rebinds it per link for the whole list.
    this.__insertionAdapterOfAudioBibleEditionEntity = new EntityInsertionAdapter<AudioBibleEditionEntity>(__db) {
      @Override
      protected String createQuery() {
        // A link that conflicts with a stored row replaces it, so repeating a link leaves a single
        // row.
        return "INSERT OR REPLACE INTO `audio_bible_edition` (`audioId`,`editionId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AudioBibleEditionEntity entity) {
        statement.bindLong(1, entity.getAudioId());
        statement.bindLong(2, entity.getEditionId());
      }
    };
    // One cached DELETE serves every call. Concurrent callers get a fresh statement when the
    // cached one is in use.
    this.__preparedStmtOfDeleteByEdition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `audio_bible_edition` WHERE `editionId` = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<AudioBibleEditionEntity> links) {
    __db.assertNotSuspendingTransaction();
    // The whole list commits together; an exception on any link rolls back the links already
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBibleEditionEntity.insert(links);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByEdition(final long editionId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound outside the transaction. The outer finally releases it
    // even if opening the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEdition.acquire();
    _stmt.bindLong(1, editionId);
    try {
      __db.beginTransaction();
      try {
        // Deletes every link whose editionId matches. An edition with no links deletes nothing and
        // does not fail.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByEdition.release(_stmt);
    }
  }

  /**
   * Returns an empty immutable list on every call, independent of the database.
   */
  public static List<Class<?>> h() {
    return Collections.emptyList();
  }
}
