package com.dortavex.filament.data.db;

import com.microsoft.clarity.w2.i;

class Migration4To5 extends com.microsoft.clarity.t2.b {
   public Migration4To5() {
      super(4, 5);
   }

   @Override
   public void a(i db) {
      // Nullable column; existing editions get NULL, meaning no default audio.
      db.x("ALTER TABLE `book_edition` ADD COLUMN `default_audio_bible_id` INTEGER DEFAULT NULL");
   }
}
