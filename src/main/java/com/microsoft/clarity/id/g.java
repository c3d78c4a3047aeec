/*
 * Persists book editions and their page spreads in SQLite and looks spreads up by page, by id, or
 * by book and chapter. Inserts run through adapters inside a transaction, and single-id deletes
 * share the execute helper. Every read goes through queryEditions or querySpreads, which map
 * cursor columns to entities and release the query they are given. bindText stores a null string
 * as SQL NULL for the nullable edition columns. An edition row and its spreads are written and
 * deleted by separate calls.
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
import com.dortavex.filament.data.model.enums.ScanType;
import com.dortavex.filament.data.model.newdb.BookEditionEntity;
import com.dortavex.filament.data.model.newdb.SpreadEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** BookEditionDao_Impl. scan_type holds the ScanType name; an id of 0 lets SQLite number a spread. */
public final class g implements e {
  private final RoomDatabase __db;

  /**
   * Writes every edition column in one INSERT OR REPLACE, so updating an edition means
   * re-inserting the full entity.
   */
  private final EntityInsertionAdapter<BookEditionEntity> __insertionAdapterOfBookEditionEntity;

  private final EntityInsertionAdapter<SpreadEntity> __insertionAdapterOfSpreadEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSpreads;

  public g(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookEditionEntity = new EntityInsertionAdapter<BookEditionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Saving an edition whose id already exists replaces the whole row.
        return "INSERT OR REPLACE INTO `book_edition` (`book_edition_id`,`bundle_id`,`title`,`slug`,`language`,`onboarding_page_number`,`page_references`,`page_reference_exceptions`,`scan_type`,`is_sampler`,`sampler_text`,`sampler_popup_title`,`sampler_popup_image_url`,`sampler_popup_text`,`sampler_button_link`,`sampler_button_caption`,`update_timestamp`,`qr_code_url`,`rank`,`default_audio_bible_id`,`onboarding_page_reference`,`content_stats`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BookEditionEntity entity) {
        statement.bindLong(1, entity.getBookEditionId());
        statement.bindLong(2, entity.getContentBundleId());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getSlug());
        // Nullable columns go through bindText, and the rest use bindString directly.
        bindText(statement, 5, entity.getLanguage());
        statement.bindLong(6, entity.getOnboardingPageNumber());
        statement.bindString(7, entity.getPageReferences());
        statement.bindString(8, entity.getPageReferenceExceptions());
        // Stored as the enum constant's name, which queryEditions turns back into a constant with
        // ScanType.valueOf.
        statement.bindString(9, entity.getScanType().name());
        // The flag is stored as 1 or 0 and read back as true for any non-zero value.
        statement.bindLong(10, entity.isSampler() ? 1 : 0);
        bindText(statement, 11, entity.getHomeSamplerText());
        bindText(statement, 12, entity.getSamplerPopupTitle());
        bindText(statement, 13, entity.getSamplerPopupImageUrl());
        bindText(statement, 14, entity.getSamplerPopupText());
        bindText(statement, 15, entity.getSamplerButtonLink());
        bindText(statement, 16, entity.getSamplerButtonCaption());
        statement.bindDouble(17, entity.getUpdateTimestamp());
        statement.bindString(18, entity.getQrCodeUrl());
        statement.bindLong(19, entity.getRank());
        // A null audio Bible id is stored as NULL, not 0, and is read back as null.
        if (entity.getDefaultAudioBibleId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getDefaultAudioBibleId());
        }
        bindText(statement, 21, entity.getOnboardingPageReference());
        bindText(statement, 22, entity.getContentStats());
      }
    };
    this.__insertionAdapterOfSpreadEntity = new EntityInsertionAdapter<SpreadEntity>(__db) {
      @Override
      protected String createQuery() {
        // Any non-zero id is kept, so inserting a spread with an existing id replaces that row
        // rather than adding a new one.
        return "INSERT OR REPLACE INTO `spread` (`spread_id`,`book_edition_id`,`min_page`,`max_page`,`min_chapter`,`max_chapter`,`min_verse`,`max_verse`,`min_book_id`,`max_book_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SpreadEntity entity) {
        // getId is bound as it is; 0 is the only value the SQL treats as having no id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBookEditionId());
        statement.bindLong(3, entity.getMinPage());
        statement.bindLong(4, entity.getMaxPage());
        statement.bindLong(5, entity.getMinChapter());
        statement.bindLong(6, entity.getMaxChapter());
        statement.bindLong(7, entity.getMinVerse());
        statement.bindLong(8, entity.getMaxVerse());
        statement.bindString(9, entity.getMinBookId());
        statement.bindString(10, entity.getMaxBookId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `book_edition` WHERE `book_edition_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteSpreads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `spread` WHERE `book_edition_id` = ?";
      }
    };
  }

  /**
   * Writes SQL NULL for a null value and the text otherwise; used for every nullable text column
   * of book_edition.
   */
  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final BookEditionEntity edition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookEditionEntity.insert(edition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BookEditionEntity getEdition(final long editionId) {
    // Returns the first matching row, or null when no edition has this id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `book_edition` WHERE `book_edition_id` = ?", 1);
    _statement.bindLong(1, editionId);
    final List<BookEditionEntity> _result = queryEditions(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<BookEditionEntity> getEditions() {
    // Sorted by rank, with the id breaking ties so editions of equal rank keep a fixed order.
    return queryEditions(RoomSQLiteQuery.acquire("SELECT * FROM `book_edition` ORDER BY `rank`, `book_edition_id`", 0));
  }

  /**
   * Takes ownership of the query: it runs it, maps every row in cursor order and then releases it,
   * so callers must not reuse the statement.
   */
  private List<BookEditionEntity> queryEditions(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookEditionId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_edition_id");
      final int _cursorIndexOfContentBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfOnboardingPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_page_number");
      final int _cursorIndexOfPageReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "page_references");
      final int _cursorIndexOfPageReferenceExceptions = CursorUtil.getColumnIndexOrThrow(_cursor, "page_reference_exceptions");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_type");
      final int _cursorIndexOfIsSampler = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sampler");
      final int _cursorIndexOfHomeSamplerText = CursorUtil.getColumnIndexOrThrow(_cursor, "sampler_text");
      final int _cursorIndexOfSamplerPopupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sampler_popup_title");
      final int _cursorIndexOfSamplerPopupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampler_popup_image_url");
      final int _cursorIndexOfSamplerPopupText = CursorUtil.getColumnIndexOrThrow(_cursor, "sampler_popup_text");
      final int _cursorIndexOfSamplerButtonLink = CursorUtil.getColumnIndexOrThrow(_cursor, "sampler_button_link");
      final int _cursorIndexOfSamplerButtonCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "sampler_button_caption");
      final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "update_timestamp");
      final int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_code_url");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfDefaultAudioBibleId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_audio_bible_id");
      final int _cursorIndexOfOnboardingPageReference = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_page_reference");
      final int _cursorIndexOfContentStats = CursorUtil.getColumnIndexOrThrow(_cursor, "content_stats");
      final List<BookEditionEntity> _result = new ArrayList<BookEditionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable columns are checked with isNull first, so they map to null rather than a
        // default. ScanType.valueOf throws IllegalArgumentException when the stored text names no
        // constant.
        _result.add(new BookEditionEntity(
            _cursor.getLong(_cursorIndexOfBookEditionId),
            _cursor.getLong(_cursorIndexOfContentBundleId),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfSlug),
            _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage),
            _cursor.getInt(_cursorIndexOfOnboardingPageNumber),
            _cursor.getString(_cursorIndexOfPageReferences),
            _cursor.getString(_cursorIndexOfPageReferenceExceptions),
            ScanType.valueOf(_cursor.getString(_cursorIndexOfScanType)),
            _cursor.getInt(_cursorIndexOfIsSampler) != 0,
            _cursor.isNull(_cursorIndexOfHomeSamplerText) ? null : _cursor.getString(_cursorIndexOfHomeSamplerText),
            _cursor.isNull(_cursorIndexOfSamplerPopupTitle) ? null : _cursor.getString(_cursorIndexOfSamplerPopupTitle),
            _cursor.isNull(_cursorIndexOfSamplerPopupImageUrl) ? null : _cursor.getString(_cursorIndexOfSamplerPopupImageUrl),
            _cursor.isNull(_cursorIndexOfSamplerPopupText) ? null : _cursor.getString(_cursorIndexOfSamplerPopupText),
            _cursor.isNull(_cursorIndexOfSamplerButtonLink) ? null : _cursor.getString(_cursorIndexOfSamplerButtonLink),
            _cursor.isNull(_cursorIndexOfSamplerButtonCaption) ? null : _cursor.getString(_cursorIndexOfSamplerButtonCaption),
            _cursor.getFloat(_cursorIndexOfUpdateTimestamp),
            _cursor.getString(_cursorIndexOfQrCodeUrl),
            _cursor.getInt(_cursorIndexOfRank),
            _cursor.isNull(_cursorIndexOfDefaultAudioBibleId) ? null : _cursor.getLong(_cursorIndexOfDefaultAudioBibleId),
            _cursor.isNull(_cursorIndexOfOnboardingPageReference) ? null : _cursor.getString(_cursorIndexOfOnboardingPageReference),
            _cursor.isNull(_cursorIndexOfContentStats) ? null : _cursor.getString(_cursorIndexOfContentStats)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final long editionId) {
    // This DELETE names only book_edition; spreads have their own deleteSpreads call.
    execute(__preparedStmtOfDelete, editionId);
  }

  @Override
  public void insertSpreads(final List<SpreadEntity> spreads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All spreads in the list are written in one transaction, so a failing row leaves none of
      // them stored.
      __insertionAdapterOfSpreadEntity.insert(spreads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSpreads(final long editionId) {
    execute(__preparedStmtOfDeleteSpreads, editionId);
  }

  /**
   * Shared by delete and deleteSpreads. It binds the id as the only parameter, runs the delete in
   * a transaction, and releases the statement in the outer finally even if the transaction throws.
   */
  private void execute(final SharedSQLiteStatement _shared, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _shared.acquire();
    _stmt.bindLong(1, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      _shared.release(_stmt);
    }
  }

  @Override
  public List<SpreadEntity> getSpreadsForPage(final long editionId, final int page) {
    // A spread holds the page when min_page <= page <= max_page, so the page binds to both the
    // second and third placeholders. Overlapping spreads all come back, lowest min_page first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `spread` WHERE `book_edition_id` = ? AND `min_page` <= ? AND `max_page` >= ? ORDER BY `min_page`", 3);
    _statement.bindLong(1, editionId);
    _statement.bindLong(2, page);
    _statement.bindLong(3, page);
    return querySpreads(_statement);
  }

  @Override
  public SpreadEntity getSpread(final long spreadId) {
    // Returns null when no spread has this id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `spread` WHERE `spread_id` = ?", 1);
    _statement.bindLong(1, spreadId);
    final List<SpreadEntity> _result = querySpreads(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public SpreadEntity getSpreadForChapter(final long editionId, final String book, final int chapter) {
    // A spread matches in two cases. First, it starts in the book at or before the chapter and
    // either runs on into another book or ends at or after the chapter. Second, it starts in
    // another book and ends in this one at or after the chapter. Example: a spread from book A
    // chapter 50 to book B chapter 2 matches (A, 52) through the first case and (B, 1) through the
    // second, but not (B, 3). LIMIT 1 after ORDER BY min_page keeps the earliest-page match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `spread` WHERE `book_edition_id` = ?"
        + " AND ((`min_book_id` = ? AND `min_chapter` <= ? AND (`max_book_id` != `min_book_id` OR `max_chapter` >= ?))"
        + " OR (`max_book_id` = ? AND `max_book_id` != `min_book_id` AND `max_chapter` >= ?)) ORDER BY `min_page` LIMIT 1", 6);
    // Values bind once per placeholder in text order: book, chapter, chapter for the first case,
    // then book, chapter for the second.
    _statement.bindLong(1, editionId);
    _statement.bindString(2, book);
    _statement.bindLong(3, chapter);
    _statement.bindLong(4, chapter);
    _statement.bindString(5, book);
    _statement.bindLong(6, chapter);
    final List<SpreadEntity> _result = querySpreads(_statement);
    // Returns null when no spread covers that chapter.
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Same ownership as queryEditions: the statement is released here once the rows are mapped.
   */
  private List<SpreadEntity> querySpreads(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "spread_id");
      final int _cursorIndexOfBookEditionId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_edition_id");
      final int _cursorIndexOfMinPage = CursorUtil.getColumnIndexOrThrow(_cursor, "min_page");
      final int _cursorIndexOfMaxPage = CursorUtil.getColumnIndexOrThrow(_cursor, "max_page");
      final int _cursorIndexOfMinChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "min_chapter");
      final int _cursorIndexOfMaxChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "max_chapter");
      final int _cursorIndexOfMinVerse = CursorUtil.getColumnIndexOrThrow(_cursor, "min_verse");
      final int _cursorIndexOfMaxVerse = CursorUtil.getColumnIndexOrThrow(_cursor, "max_verse");
      final int _cursorIndexOfMinBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "min_book_id");
      final int _cursorIndexOfMaxBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "max_book_id");
      final List<SpreadEntity> _result = new ArrayList<SpreadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SpreadEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfBookEditionId),
            _cursor.getInt(_cursorIndexOfMinPage), _cursor.getInt(_cursorIndexOfMaxPage),
            _cursor.getInt(_cursorIndexOfMinChapter), _cursor.getInt(_cursorIndexOfMaxChapter),
            _cursor.getInt(_cursorIndexOfMinVerse), _cursor.getInt(_cursorIndexOfMaxVerse),
            _cursor.getString(_cursorIndexOfMinBookId), _cursor.getString(_cursorIndexOfMaxBookId)));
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
  public static List<Class<?>> j() {
    return Collections.emptyList();
  }
}
