/*
 * Declares verse-range inserts, a bulk delete and a per-component read. deleteByBundle removes
 * every range stored under one bundle id, whichever component refers to it.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.BookReferenceRangeEntity;
import com.dortavex.filament.data.model.newdb.BookReferenceRangeTuple;
import java.util.List;

/** BookReferenceRangeDao: the table book_reference_range, the verse ranges components refer to. */
public interface o {
  /** Inserts a range and returns its id; an id of 0 lets SQLite number it. */
  long insert(BookReferenceRangeEntity range);

  void deleteByBundle(long bundleId);

  /** The ranges a component refers to, with the full name of each range's book. */
  List<BookReferenceRangeTuple> getRangesOfComponent(long componentId);
}
