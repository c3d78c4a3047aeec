package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.newdb.BookReferenceRangeEntity;
import com.dortavex.filament.data.model.newdb.BookReferenceRangeTuple;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** BookReferenceRangeDao_Impl. */
public final class r implements o {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookReferenceRangeEntity> __insertionAdapterOfBookReferenceRangeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBundle;

  public r(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookReferenceRangeEntity = new EntityInsertionAdapter<BookReferenceRangeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `book_reference_range` (`book_reference_range_id`,`bundle_id`,`book_name`,`min_chapter`,`max_chapter`,`min_verse`,`max_verse`,`book_component_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BookReferenceRangeEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getContentBundleId());
        if (entity.getBookName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBookName());
        }
        final Integer[] _numbers = {entity.getMinChapter(), entity.getMaxChapter(), entity.getMinVerse(), entity.getMaxVerse()};
        for (int _i = 0; _i < _numbers.length; _i++) {
          if (_numbers[_i] == null) {
            statement.bindNull(4 + _i);
          } else {
            statement.bindLong(4 + _i, _numbers[_i]);
          }
        }
        statement.bindLong(8, entity.getBookComponentId());
      }
    };
    this.__preparedStmtOfDeleteByBundle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `book_reference_range` WHERE `bundle_id` = ?";
      }
    };
  }

  @Override
  public long insert(final BookReferenceRangeEntity range) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBookReferenceRangeEntity.insertAndReturnId(range);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByBundle(final long bundleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBundle.acquire();
    _stmt.bindLong(1, bundleId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByBundle.release(_stmt);
    }
  }

  @Override
  public List<BookReferenceRangeTuple> getRangesOfComponent(final long componentId) {
    final String _sql = "SELECT x.`book_component_id` AS `bookcomponent_id`, r.`min_chapter`, r.`max_chapter`, r.`min_verse`, r.`max_verse`,"
        + " COALESCE(b.`name`, r.`book_name`, '') AS `book_fullname` FROM `book_reference_range` AS r"
        + " INNER JOIN `book_component_book_reference_range_cross_ref` AS x ON x.`book_reference_range_id` = r.`book_reference_range_id`"
        + " LEFT JOIN `book` AS b ON b.`slug` = r.`book_name` WHERE x.`book_component_id` = ? ORDER BY r.`book_reference_range_id`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, componentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BookReferenceRangeTuple> _result = new ArrayList<BookReferenceRangeTuple>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new BookReferenceRangeTuple(_cursor.getLong(0),
            _cursor.isNull(1) ? null : _cursor.getInt(1), _cursor.isNull(2) ? null : _cursor.getInt(2),
            _cursor.isNull(3) ? null : _cursor.getInt(3), _cursor.isNull(4) ? null : _cursor.getInt(4),
            _cursor.getString(5)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> u() {
    return Collections.emptyList();
  }
}
