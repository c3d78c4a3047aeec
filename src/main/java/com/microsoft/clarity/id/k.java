/*
 * Stores audio Bible book rows and lists the rows of one audio id; l runs both calls against Room.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleBookEntity;
import java.util.List;

/** AudioBibleBookDao: the table audio_bible_book, the books an audio Bible reads. */
public interface k {
  void insertAll(List<AudioBibleBookEntity> books);

  List<AudioBibleBookEntity> getBooks(long audioId);
}
