/*
 * Writes the chapter recordings of audio Bibles and reads one audio Bible's chapters; v implements
 * both calls.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterEntity;
import java.util.List;

/** AudioBibleChapterDao: the table audio_bible_chapter, one recording per chapter. */
public interface u {
  void insertAll(List<AudioBibleChapterEntity> chapters);

  /** The chapters of an audio Bible in playing order. */
  List<AudioBibleChapterEntity> getChapters(long audioId);
}
