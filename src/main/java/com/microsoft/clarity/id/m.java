/*
 * Writes edition-to-book links with their order index and removes every link of one edition; n
 * implements both calls.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.relations.BookEditionBookCrossRef;
import java.util.List;

/** BookEditionCrossRefDao: the table book_edition_book_cross_ref, the books of each edition in order. */
public interface m {
  void insertAll(List<BookEditionBookCrossRef> crossRefs);

  void deleteByEdition(long editionId);
}
