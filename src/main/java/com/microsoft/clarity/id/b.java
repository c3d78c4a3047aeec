/*
 * Implements a with Room. insertAll writes books through an insertion adapter inside its own
 * transaction. getBooksOfEdition runs one join query and builds BookEntity objects from the
 * cursor. Both call assertNotSuspendingTransaction first, so they belong in blocking code, as in
 * a's io blocks and c's runInTransaction, and not inside a suspending transaction.
 */
package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.BookEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** BookDao_Impl. */
public final class b implements a {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookEntity> __insertionAdapterOfBookEntity;

  public b(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookEntity = new EntityInsertionAdapter<BookEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key before
        // inserting. A repeated book therefore replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `book` (`slug`,`abbreviation`,`chapter_count`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BookEntity entity) {
        // bindString throws on null, so every BookEntity written here must carry a slug, an
        // abbreviation and a name.
        statement.bindString(1, entity.getSlug());
        statement.bindString(2, entity.getAbbreviation());
        statement.bindLong(3, entity.getChapterCount());
        statement.bindString(4, entity.getName());
      }
    };
  }

  @Override
  public void insertAll(final List<BookEntity> books) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction, so one failing row rolls back the rest. Called
    // inside a caller's runInTransaction, it becomes part of that outer transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookEntity.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookEntity> getBooksOfEdition(final long editionId) {
    // The join is on slug, filtered by edition, and ordering by book_order_index returns the books
    // in their stored order, index 0 first. A book with no cross ref row for this edition is left
    // out.
    final String _sql = "SELECT `book`.* FROM `book` INNER JOIN `book_edition_book_cross_ref` AS x ON x.`slug` = `book`.`slug` WHERE x.`book_edition_id` = ? ORDER BY x.`book_order_index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, editionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new BookEntity(_cursor.getString(_cursorIndexOfSlug), _cursor.getString(_cursorIndexOfAbbreviation),
            _cursor.getInt(_cursorIndexOfChapterCount), _cursor.getString(_cursorIndexOfName)));
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> h() {
    return Collections.emptyList();
  }
}
