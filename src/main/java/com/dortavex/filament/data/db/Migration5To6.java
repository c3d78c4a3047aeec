package com.dortavex.filament.data.db;

import com.microsoft.clarity.w2.i;

class Migration5To6 extends com.microsoft.clarity.t2.b {
   public Migration5To6() {
      super(5, 6);
   }

   @Override
   public void a(i db) {
      // Existing rows get NULL language until updated.
      db.x("ALTER TABLE `book_edition` ADD COLUMN `language` TEXT DEFAULT NULL");
   }
}
