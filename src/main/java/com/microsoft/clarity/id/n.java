/*
 * Implements m over Room with one insert adapter and one shared DELETE statement. insertAll writes
 * an edition's book links in a single transaction, and deleteByEdition clears every link of one
 * edition. Inserting only adds or replaces rows, so a link that is missing from a new list stays
 * until deleteByEdition removes it.
 */
package com.microsoft.clarity.id;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.relations.BookEditionBookCrossRef;
import java.util.Collections;
import java.util.List;

/** BookEditionCrossRefDao_Impl. */
public final class n implements m {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookEditionBookCrossRef> __insertionAdapterOfBookEditionBookCrossRef;

  /**
   * acquire hands out the cached DELETE statement when it is free and a fresh one when it is not,
   * so two calls never bind the same statement at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEdition;

  public n(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookEditionBookCrossRef = new EntityInsertionAdapter<BookEditionBookCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // book_order_index holds each book's position within the edition, taken from the entity
        // unchanged.
        return "INSERT OR REPLACE INTO `book_edition_book_cross_ref` (`book_edition_id`,`slug`,`book_order_index`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BookEditionBookCrossRef entity) {
        statement.bindLong(1, entity.getBookEditionId());
        // The entity's book id is what fills the slug column.
        statement.bindString(2, entity.getBookId());
        statement.bindLong(3, entity.getBookOrderIndex());
      }
    };
    this.__preparedStmtOfDeleteByEdition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `book_edition_book_cross_ref` WHERE `book_edition_id` = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<BookEditionBookCrossRef> crossRefs) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: a failing row rolls back every row before it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookEditionBookCrossRef.insert(crossRefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByEdition(final long editionId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens. The outer finally returns
    // it to the shared slot even when beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEdition.acquire();
    _stmt.bindLong(1, editionId);
    try {
      __db.beginTransaction();
      try {
        // Removes every row of the edition. An id with no rows deletes nothing and raises no
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByEdition.release(_stmt);
    }
  }

  /**
   * Returns an empty immutable list on every call and reads no state.
   */
  public static List<Class<?>> f() {
    return Collections.emptyList();
  }
}
