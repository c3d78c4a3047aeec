package com.dortavex.filament.data.db;

import com.microsoft.clarity.w2.i;

class Migration3To4 extends com.microsoft.clarity.t2.b {
   public Migration3To4() {
      super(3, 4);
   }

   @Override
   public void a(i db) {
      // NOT NULL needs a default so existing rows get 0.
      db.x("ALTER TABLE `audio_bible_audio` ADD COLUMN `assignmentCompletionThreshold` INTEGER NOT NULL DEFAULT 0");
   }
}
