/*
 * Upgrades schema 4 to 5 by adding a nullable audio bible id column to book_edition.
 */
package com.dortavex.filament.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration4To5 extends Migration {
   public Migration4To5() {
      super(4, 5);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      // Existing rows get NULL, since the default is NULL.
      db.execSQL("ALTER TABLE `book_edition` ADD COLUMN `default_audio_bible_id` INTEGER DEFAULT NULL");
   }
}
