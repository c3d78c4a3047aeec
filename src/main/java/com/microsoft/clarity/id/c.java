/*
 * Declares how book components are written, removed per bundle and looked up by verse-key range,
 * which the class d carries out against SQLite. Components are written first and then linked to
 * reference ranges.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.BookComponentEntity;
import com.dortavex.filament.data.model.newdb.relations.BookComponentBookReferenceRangeCrossRef;
import java.util.List;

/**
 * BookComponentDao: the tables book_component and book_component_book_reference_range_cross_ref.
 * A verse is placed by its key, book order index * 1000000 + chapter * 1000 + verse; a component
 * lies in a key range when one of its reference ranges overlaps it.
 */
public interface c {
  void insertAll(List<BookComponentEntity> components);

  /**
   * The range queries reach components only through an inner join on these link rows, so a
   * component without links is never found by them.
   */
  void insertCrossRefs(List<BookComponentBookReferenceRangeCrossRef> crossRefs);

  /** Deletes the components of a bundle and their links to reference ranges. */
  void deleteByBundle(long bundleId);

  /** Components of a type (its stored value) of a bundle within a key range of an edition's books. */
  List<BookComponentEntity> getComponentsInRange(long editionId, long bundleId, String type, long startKey, long endKey);

  /** The distinct component types within that key range. */
  List<String> getTypesInRange(long editionId, long bundleId, long startKey, long endKey);
}
