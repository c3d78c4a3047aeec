/*
 * Declares the legacy Room database stored as filament.db, its one DAO accessor, and a table wipe
 * that reuses AppDatabaseV2's clearing routine.
 */
package com.dortavex.filament.data.db;

import androidx.room.RoomDatabase;

/**
 * The database of older app versions (schema version 4): only the ids of the editions the user had.
 * {@link AppDatabase_Impl} builds it; the app reads it once to carry those editions over.
 */
public abstract class AppDatabase extends RoomDatabase {
  public static final String NAME = "filament.db";

  public abstract com.microsoft.clarity.id.w bookEditionIdDao();

  @Override
  public void clearAllTables() {
    // Runs the same delete, checkpoint and vacuum sequence as the content database, on its single
    // table.
    AppDatabaseV2.clearTables(this, "book_edition_ids");
  }
}
