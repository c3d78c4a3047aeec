/*
 * Upgrades schema 2 to 3 by creating five audio tables: one keyed by id, and four keyed by audioId
 * combined with a slug, edition, chapter reference or verse reference.
 */
package com.dortavex.filament.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration2To3 extends Migration {
   public Migration2To3() {
      // Room runs this only for the step from version 2 to 3, chaining it with the other
      // migrations for longer upgrades.
      super(2, 3);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      // IF NOT EXISTS leaves an existing table untouched, so its columns are not checked or
      // changed here.
      db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_audio` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `logo` TEXT, `verseJsonFile` TEXT NOT NULL, `updateDatetime` TEXT NOT NULL, PRIMARY KEY(`id`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_book` (`audioId` INTEGER NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`audioId`, `slug`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_edition` (`audioId` INTEGER NOT NULL, `editionId` INTEGER NOT NULL, PRIMARY KEY(`audioId`, `editionId`))");
      // The column order is quoted with backticks because ORDER is an SQL keyword.
      db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_chapter` (`audioId` INTEGER NOT NULL, `chapterFirstReference` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `book` TEXT NOT NULL, `audioUrl` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`audioId`, `chapterFirstReference`))");
      // Verse start and end are stored as REAL values.
      db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_chapter_verse` (`audioId` INTEGER NOT NULL, `chapterFirstReference` TEXT NOT NULL, `ref` TEXT NOT NULL, `start` REAL NOT NULL, `end` REAL NOT NULL, PRIMARY KEY(`audioId`, `chapterFirstReference`, `ref`))");
   }
}
