/*
 * Writes the verse timings of audio Bible chapters and reads one chapter's verses by audio id and
 * first reference; z implements both.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterVerseEntity;
import java.util.List;

/** AudioBibleChapterVerseDao: the table audio_bible_chapter_verse, the timing of each verse. */
public interface y {
  void insertAll(List<AudioBibleChapterVerseEntity> verses);

  List<AudioBibleChapterVerseEntity> getVerses(long audioId, String chapterFirstReference);
}
