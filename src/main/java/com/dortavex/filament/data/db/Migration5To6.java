/*
 * Upgrades schema 5 to 6 by adding a nullable language column to book_edition, which is NULL for
 * existing rows.
 */
package com.dortavex.filament.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration5To6 extends Migration {
   public Migration5To6() {
      super(5, 6);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("ALTER TABLE `book_edition` ADD COLUMN `language` TEXT DEFAULT NULL");
   }
}
