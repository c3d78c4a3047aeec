/*
 * Upgrades schema 3 to 4 by adding a threshold column to audio_bible_audio.
 */
package com.dortavex.filament.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration3To4 extends Migration {
   public Migration3To4() {
      super(3, 4);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      // SQLite requires a non-null default when adding a NOT NULL column; existing rows get 0.
      db.execSQL("ALTER TABLE `audio_bible_audio` ADD COLUMN `assignmentCompletionThreshold` INTEGER NOT NULL DEFAULT 0");
   }
}
