/*
 * Upgrades schema 6 to 7 by adding two nullable text columns to book_edition.
 */
package com.dortavex.filament.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration6To7 extends Migration {
   public Migration6To7() {
      super(6, 7);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      // SQLite ALTER TABLE adds only one column per statement, hence two statements.
      db.execSQL("ALTER TABLE `book_edition` ADD COLUMN `onboarding_page_reference` TEXT DEFAULT NULL");
      db.execSQL("ALTER TABLE `book_edition` ADD COLUMN `content_stats` TEXT DEFAULT NULL");
   }
}
