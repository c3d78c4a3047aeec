/*
 * Declares how book editions and their page spreads are stored and looked up, which the class g
 * carries out. Spreads can be found by page, by id, or by a book and chapter.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.BookEditionEntity;
import com.dortavex.filament.data.model.newdb.SpreadEntity;
import java.util.List;

/** BookEditionDao: the tables book_edition and spread (the spreads of each edition). */
public interface e {
  void insert(BookEditionEntity edition);

  /**
   * g returns null when the id is unknown.
   */
  BookEditionEntity getEdition(long editionId);

  /** All editions, by rank. */
  List<BookEditionEntity> getEditions();

  void delete(long editionId);

  void insertSpreads(List<SpreadEntity> spreads);

  void deleteSpreads(long editionId);

  /** The spreads of an edition that hold a page. */
  List<SpreadEntity> getSpreadsForPage(long editionId, int page);

  SpreadEntity getSpread(long spreadId);

  /** The first spread of an edition that holds a chapter of a book. */
  SpreadEntity getSpreadForChapter(long editionId, String book, int chapter);
}
