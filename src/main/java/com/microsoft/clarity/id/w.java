/*
 * Reads every stored edition id and deletes them all; x implements both calls.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.db.BookEditionIdEntity;
import java.util.List;

/** BookEditionIdDao of the old database: the table book_edition_ids. */
public interface w {
  List<BookEditionIdEntity> getAll();

  void deleteAll();
}
