package com.dortavex.filament.data.db;

import com.microsoft.clarity.w2.i;

class Migration6To7 extends com.microsoft.clarity.t2.b {
   public Migration6To7() {
      super(6, 7);
   }

   @Override
   public void a(i db) {
      // Two separate statements, since SQLite's ALTER TABLE adds one column at a time.
      db.x("ALTER TABLE `book_edition` ADD COLUMN `onboarding_page_reference` TEXT DEFAULT NULL");
      db.x("ALTER TABLE `book_edition` ADD COLUMN `content_stats` TEXT DEFAULT NULL");
   }
}
