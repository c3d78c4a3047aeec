/*
 * Implements w over Room with a read and a delete but no insert. getAll returns each row's
 * book_edition_id as a string. deleteAll empties the table with one shared statement. The two
 * calls run in separate transactions, so a row added after getAll returns is still removed by a
 * later deleteAll.
 */
package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.db.BookEditionIdEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** BookEditionIdDao_Impl. */
public final class x implements w {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public x(RoomDatabase __db) {
    this.__db = __db;
    // The DELETE has no WHERE clause and no parameters, so one cached statement serves every call
    // unchanged.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `book_edition_ids`";
      }
    };
  }

  @Override
  public List<BookEditionIdEntity> getAll() {
    // The query takes no parameters, so zero argument slots are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `book_edition_id` FROM `book_edition_ids`", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BookEditionIdEntity> _result = new ArrayList<BookEditionIdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The SELECT has one column, at index 0. Reading it with getString gives text even for a
        // stored number; for example, 42 comes back as "42".
        _result.add(new BookEditionIdEntity(_cursor.getString(0)));
      }
      // On an empty table the caller gets an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound, since the statement has no placeholders. The outer finally releases it
    // even if beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row. On an empty table it deletes nothing and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns an empty immutable list on every call and reads no state.
   */
  public static List<Class<?>> e() {
    return Collections.emptyList();
  }
}
