/*
 * Adds links between audio Bibles and editions and removes all links of one edition; t runs both
 * against Room.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleEditionEntity;
import java.util.List;

/** AudioBibleEditionDao: the table audio_bible_edition, which audio Bibles an edition offers. */
public interface s {
  void insertAll(List<AudioBibleEditionEntity> links);

  void deleteByEdition(long editionId);
}
