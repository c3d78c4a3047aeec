/*
 * Stores book components in SQLite and finds those whose linked reference ranges overlap a span of
 * verse keys in a given edition. Writes go through insertion adapters and shared delete
 * statements, each wrapped in its own transaction. Reads build their SQL from the IN_RANGE join
 * plus the OVERLAPS test and map cursor rows back to entities. One Gson instance turns the
 * sub-component list into JSON on write and back on read, with SUB_COMPONENT_LIST supplying the
 * element type. Every acquired statement and cursor is released in a finally block.
 */
package com.microsoft.clarity.id;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortavex.filament.data.model.BookSubComponent;
import com.dortavex.filament.data.model.enums.BookComponentType;
import com.dortavex.filament.data.model.newdb.BookComponentEntity;
import com.dortavex.filament.data.model.newdb.relations.BookComponentBookReferenceRangeCrossRef;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** BookComponentDao_Impl. The type column holds BookComponentType.value, the sub-components JSON. */
public final class d implements c {
  /**
   * Gson needs the full generic type here; with a raw List the elements would come back as maps
   * rather than BookSubComponent objects.
   */
  private static final Type SUB_COMPONENT_LIST = new TypeToken<List<BookSubComponent>>() {}.getType();

  /** Joins a component to its ranges and their books' order in the edition (first parameter). */
  private static final String IN_RANGE = " FROM `book_component` AS c"
      + " INNER JOIN `book_component_book_reference_range_cross_ref` AS x ON x.`book_component_id` = c.`book_component_id`"
      + " INNER JOIN `book_reference_range` AS r ON r.`book_reference_range_id` = x.`book_reference_range_id`"
      + " INNER JOIN `book_edition_book_cross_ref` AS o ON o.`slug` = r.`book_name` AND o.`book_edition_id` = ?"
      + " WHERE c.`bundle_id` = ?";

  /** The overlap test: the range starts before the key range ends and ends after it starts. */
  private static final String OVERLAPS = " AND o.`book_order_index` * 1000000 + IFNULL(r.`min_chapter`, 0) * 1000 + IFNULL(r.`min_verse`, 0) <= ?"
      + " AND o.`book_order_index` * 1000000 + IFNULL(r.`max_chapter`, IFNULL(r.`min_chapter`, 999)) * 1000 + IFNULL(r.`max_verse`, 999) >= ?";

  private final RoomDatabase __db;

  /**
   * Shared by the insert adapter's bind and by getComponentsInRange, so the JSON written and the
   * JSON parsed use the same Gson settings.
   */
  private final Gson __gson = new Gson();

  private final EntityInsertionAdapter<BookComponentEntity> __insertionAdapterOfBookComponentEntity;

  private final EntityInsertionAdapter<BookComponentBookReferenceRangeCrossRef> __insertionAdapterOfCrossRef;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossRefsByBundle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBundle;

  public d(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookComponentEntity = new EntityInsertionAdapter<BookComponentEntity>(__db) {
      @Override
      protected String createQuery() {
        // A component whose id already exists replaces the stored row rather than failing the
        // insert.
        return "INSERT OR REPLACE INTO `book_component` (`book_component_id`,`bundle_id`,`type`,`title`,`bookSubComponent`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BookComponentEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getContentBundleId());
        // A missing type is stored as NULL; getTypesInRange skips it, and getComponentsInRange
        // never matches it because c.type = ? is not true for NULL.
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType().getValue());
        }
        statement.bindString(4, entity.getTitle());
        // The whole sub-component list is stored as one JSON text, which getComponentsInRange
        // parses back with SUB_COMPONENT_LIST.
        statement.bindString(5, __gson.toJson(entity.getBookSubComponentList()));
      }
    };
    this.__insertionAdapterOfCrossRef = new EntityInsertionAdapter<BookComponentBookReferenceRangeCrossRef>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `book_component_book_reference_range_cross_ref` (`book_component_id`,`book_reference_range_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BookComponentBookReferenceRangeCrossRef entity) {
        statement.bindLong(1, entity.getBookComponentId());
        statement.bindLong(2, entity.getBookReferenceRangeId());
      }
    };
    this.__preparedStmtOfDeleteCrossRefsByBundle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `book_component_book_reference_range_cross_ref` WHERE `book_component_id` IN (SELECT `book_component_id` FROM `book_component` WHERE `bundle_id` = ?)";
      }
    };
    this.__preparedStmtOfDeleteByBundle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `book_component` WHERE `bundle_id` = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<BookComponentEntity> components) {
    // Room's check that this blocking call isn't made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: either every component is written, or none are if one
    // insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookComponentEntity.insert(components);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCrossRefs(final List<BookComponentBookReferenceRangeCrossRef> crossRefs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrossRef.insert(crossRefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByBundle(final long bundleId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Links go first because their subquery finds the bundle's component ids in book_component;
      // deleting the components first would leave the links behind. Both deletes share one
      // transaction.
      for (SharedSQLiteStatement _shared : new SharedSQLiteStatement[] {__preparedStmtOfDeleteCrossRefsByBundle, __preparedStmtOfDeleteByBundle}) {
        // acquire hands out the shared compiled statement, and release in the finally returns it
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = _shared.acquire();
        _stmt.bindLong(1, bundleId);
        try {
          _stmt.executeUpdateDelete();
        } finally {
          _shared.release(_stmt);
        }
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookComponentEntity> getComponentsInRange(final long editionId, final long bundleId, final String type,
      final long startKey, final long endKey) {
    // A component linked to several overlapping ranges yields one joined row per range. DISTINCT
    // collapses these rows, and ORDER BY gives a stable id order.
    final String _sql = "SELECT DISTINCT c.*" + IN_RANGE + " AND c.`type` = ?" + OVERLAPS + " ORDER BY c.`book_component_id`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Placeholders bind in text order, so the edition id, which sits in the JOIN of IN_RANGE,
    // comes before the bundle id in its WHERE.
    _statement.bindLong(1, editionId);
    _statement.bindLong(2, bundleId);
    _statement.bindString(3, type);
    // OVERLAPS compares the range start with its first placeholder and the range end with its
    // second, so endKey binds before startKey. Example: book order index 3 with min chapter 2, min
    // verse 5 and no max chapter or verse gives start 3002005 and end 3002999. A query from
    // 3002010 to 3002020 matches because 3002005 <= 3002020 and 3002999 >= 3002010.
    _statement.bindLong(4, endKey);
    _statement.bindLong(5, startKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_component_id");
      final int _cursorIndexOfContentBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBookSubComponentList = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSubComponent");
      final List<BookComponentEntity> _result = new ArrayList<BookComponentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookComponentType _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : BookComponentType.Companion.fromString(_cursor.getString(_cursorIndexOfType));
        final List<BookSubComponent> _tmpList = __gson.fromJson(_cursor.getString(_cursorIndexOfBookSubComponentList), SUB_COMPONENT_LIST);
        _result.add(new BookComponentEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfContentBundleId),
            _tmpType, _cursor.getString(_cursorIndexOfTitle), _tmpList));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getTypesInRange(final long editionId, final long bundleId, final long startKey, final long endKey) {
    // IS NOT NULL drops components without a type, and DISTINCT keeps each stored type value once.
    // There is no ORDER BY, so the list comes in whatever order SQLite returns.
    final String _sql = "SELECT DISTINCT c.`type`" + IN_RANGE + " AND c.`type` IS NOT NULL" + OVERLAPS;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, editionId);
    _statement.bindLong(2, bundleId);
    // This uses the same parameter layout as getComponentsInRange without the type, so endKey
    // again binds before startKey because of the order inside OVERLAPS.
    _statement.bindLong(3, endKey);
    _statement.bindLong(4, startKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column 0 is the only selected column, c.type.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Always returns an empty, immutable list.
   */
  public static List<Class<?>> g() {
    return Collections.emptyList();
  }
}
