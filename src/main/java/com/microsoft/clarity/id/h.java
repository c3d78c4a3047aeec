/*
 * Declares saving one audio Bible record and listing those linked to an edition, carried out by j.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity;
import java.util.List;

/** AudioBibleAudioDao: the table audio_bible_audio. */
public interface h {
  void insert(AudioBibleAudioEntity audio);

  /** The audio Bibles linked to an edition, by name. */
  List<AudioBibleAudioEntity> getAudiosOfEdition(long editionId);
}
