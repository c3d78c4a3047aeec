/*
 * Declares the content database, its DAO accessors, its migration chain and a clearing routine
 * that both Room databases share. TABLES feeds clearAllTables, which hands the list to
 * clearTables, and AppDatabase calls the same routine with its own table.
 */
package com.dortavex.filament.data.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The content database (schema version 7): books, spreads, components and their reference ranges,
 * editions, content bundles and the audio Bible tables. {@link AppDatabaseV2_Impl} builds it.
 */
public abstract class AppDatabaseV2 extends RoomDatabase {
  public static final String NAME = "filament_content.db";

  /**
   * Every table that clearAllTables empties; a table left out of this list keeps its rows after a
   * wipe.
   */
  static final String[] TABLES = {"book", "spread", "book_component", "book_edition",
      "content_bundle", "book_edition_book_cross_ref", "book_reference_range",
      "book_component_book_reference_range_cross_ref", "audio_bible_audio", "audio_bible_book",
      "audio_bible_edition", "audio_bible_chapter", "audio_bible_chapter_verse"};

  /** Every migration step, oldest first, for the database builder. */
  public static androidx.room.migration.Migration[] migrations() {
    // Consecutive steps from version 2 to 7. Room runs the steps between the stored version and 7
    // in order; a version-4 file gets 4 to 5, then 5 to 6, then 6 to 7.
    return new androidx.room.migration.Migration[] {new Migration2To3(), new Migration3To4(),
        new Migration4To5(), new Migration5To6(), new Migration6To7()};
  }

  public abstract com.microsoft.clarity.id.a getBookDao();

  public abstract com.microsoft.clarity.id.c getBookComponentDao();

  public abstract com.microsoft.clarity.id.e getBookEditionDao();

  public abstract com.microsoft.clarity.id.h getAudioBibleAudioDao();

  public abstract com.microsoft.clarity.id.k getAudioBibleBookDao();

  public abstract com.microsoft.clarity.id.m getBookEditionCrossRefDao();

  public abstract com.microsoft.clarity.id.o getBookReferenceRangeDao();

  public abstract com.microsoft.clarity.id.s getAudioBibleEditionDao();

  public abstract com.microsoft.clarity.id.u getAudioBibleChapterDao();

  public abstract com.microsoft.clarity.id.y getAudioBibleChapterVerseDao();

  public abstract com.microsoft.clarity.id.a0 getContentBundleDao();

  @Override
  public void clearAllTables() {
    clearTables(this, TABLES);
  }

  /** Deletes every row of the given tables in one transaction, then reclaims the space. */
  static void clearTables(RoomDatabase database, String... tables) {
    // Throws when called on the main thread, since the deletes and the VACUUM block.
    database.assertNotMainThread();
    final SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
    try {
      database.beginTransaction();
      for (String table : tables) {
        db.execSQL("DELETE FROM `" + table + "`");
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Runs after the transaction ends, whether or not it succeeded; the checkpoint copies the
      // write-ahead log into the main file before VACUUM shrinks it.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller still holds
      // one open.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }
}
