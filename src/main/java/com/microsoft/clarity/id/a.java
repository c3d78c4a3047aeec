/*
 * The two book-table operations the repositories call; b implements them with SQL over book and
 * its edition cross ref.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.BookEntity;
import java.util.List;

/** BookDao: the table book. */
public interface a {
  void insertAll(List<BookEntity> books);

  /** The books of an edition, in the edition's order. */
  List<BookEntity> getBooksOfEdition(long editionId);
}
