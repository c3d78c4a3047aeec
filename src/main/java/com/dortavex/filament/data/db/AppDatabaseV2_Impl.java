/*
 * Defines the SQLite schema of thirteen tables for a Room database, checks existing files against
 * it, and hands out access objects built on demand. Room calls createOpenHelper(), whose
 * RoomOpenHelper delegate creates the tables in a new file, drops them on a destructive reset,
 * compares each table with its expected shape after a migration, and forwards create and open
 * events to registered callbacks. createInvalidationTracker() names the same thirteen tables for
 * change tracking. getAutoMigrations() and getRequiredTypeConverters() tell Room which migration
 * steps and converter classes to expect. Each getter builds its object at most once, under a lock
 * on this database, and returns that same object afterwards.
 */
package com.dortavex.filament.data.db;

import com.microsoft.clarity.id.a0;
import com.microsoft.clarity.id.b0;
import com.microsoft.clarity.id.h;
import com.microsoft.clarity.id.j;
import com.microsoft.clarity.id.k;
import com.microsoft.clarity.id.l;
import com.microsoft.clarity.id.m;
import com.microsoft.clarity.id.n;
import com.microsoft.clarity.id.o;
import com.microsoft.clarity.id.r;
import com.microsoft.clarity.id.s;
import com.microsoft.clarity.id.t;
import com.microsoft.clarity.id.u;
import com.microsoft.clarity.id.v;
import com.microsoft.clarity.id.y;
import com.microsoft.clarity.id.z;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the abstract getters of AppDatabaseV2 and the schema hooks that Room calls while
 * building and opening the database. The eleven volatile fields below start null, and their
 * getters fill them on first use. Nothing in this class resets them, so once a field is set it
 * keeps the same object for the life of this database instance.
 */
public final class AppDatabaseV2_Impl extends AppDatabaseV2 {
  /**
   * Declared volatile so that a reference written inside the synchronized block of getBookDao() is
   * seen by threads that read it on the fast path without taking the lock. Without volatile, a
   * thread could observe the field set before the object it points to is fully built.
   */
  private volatile com.microsoft.clarity.id.a bookDao;

  private volatile com.microsoft.clarity.id.c bookComponentDao;

  private volatile com.microsoft.clarity.id.e bookEditionDao;

  private volatile h audioBibleAudioDao;

  private volatile k audioBibleBookDao;

  private volatile m bookEditionCrossRefDao;

  private volatile o bookReferenceRangeDao;

  private volatile s audioBibleEditionDao;

  private volatile u audioBibleChapterDao;

  private volatile y audioBibleChapterVerseDao;

  private volatile a0 contentBundleDao;

  /**
   * Double-checked lazy creation. After the first call, the unsynchronized read returns the cached
   * object, and only a null field leads into the lock. The second null test inside
   * synchronized(this) is needed because two threads can both see null outside. The first to enter
   * builds com.microsoft.clarity.id.b with this database. The second then finds the field set and
   * returns the same object instead of building another.
   */
  @Override
  public com.microsoft.clarity.id.a getBookDao() {
    if (bookDao != null) {
      return bookDao;
    } else {
      // The lock is this database object itself, which every getter here also uses. First calls to
      // different getters on different threads therefore wait for each other briefly.
      synchronized(this) {
        if(bookDao == null) {
          bookDao = new com.microsoft.clarity.id.b(this);
        }
        return bookDao;
      }
    }
  }

  /**
   * Follows the pattern of getBookDao(). The object stored is a com.microsoft.clarity.id.d
   * constructed with this database, and it is created at most once because the null test is
   * repeated under the lock.
   */
  @Override
  public com.microsoft.clarity.id.c getBookComponentDao() {
    if (bookComponentDao != null) {
      return bookComponentDao;
    } else {
      synchronized(this) {
        if(bookComponentDao == null) {
          bookComponentDao = new com.microsoft.clarity.id.d(this);
        }
        return bookComponentDao;
      }
    }
  }

  /**
   * Yields the cached com.microsoft.clarity.id.g. The field is declared as
   * com.microsoft.clarity.id.e, so callers receive the object through that type.
   */
  @Override
  public com.microsoft.clarity.id.e getBookEditionDao() {
    if (bookEditionDao != null) {
      return bookEditionDao;
    } else {
      synchronized(this) {
        if(bookEditionDao == null) {
          bookEditionDao = new com.microsoft.clarity.id.g(this);
        }
        return bookEditionDao;
      }
    }
  }

  /**
   * Creates j with this database the first time and returns that same reference afterwards.
   * Callers on different threads get identical references, because only one thread can pass the
   * inner null test while the field is still empty.
   */
  @Override
  public h getAudioBibleAudioDao() {
    if (audioBibleAudioDao != null) {
      return audioBibleAudioDao;
    } else {
      synchronized(this) {
        if(audioBibleAudioDao == null) {
          audioBibleAudioDao = new j(this);
        }
        return audioBibleAudioDao;
      }
    }
  }

  /**
   * Holds l behind the declared type k. If the constructor of l throws, the assignment never
   * happens and the field stays null. The exception leaves the synchronized block and reaches the
   * caller, so the next call tries the construction again.
   */
  @Override
  public k getAudioBibleBookDao() {
    if (audioBibleBookDao != null) {
      return audioBibleBookDao;
    } else {
      synchronized(this) {
        if(audioBibleBookDao == null) {
          audioBibleBookDao = new l(this);
        }
        return audioBibleBookDao;
      }
    }
  }

  /**
   * n is built lazily here and stored in bookEditionCrossRefDao. Neither createOpenHelper() nor
   * any schema hook calls this getter, so opening the database does not construct it.
   */
  @Override
  public m getBookEditionCrossRefDao() {
    if (bookEditionCrossRefDao != null) {
      return bookEditionCrossRefDao;
    } else {
      synchronized(this) {
        if(bookEditionCrossRefDao == null) {
          bookEditionCrossRefDao = new n(this);
        }
        return bookEditionCrossRefDao;
      }
    }
  }

  /**
   * Returns r bound to this database. The static r.u() used in getRequiredTypeConverters() needs
   * no instance, so that map can be built whether or not this getter has ever run.
   */
  @Override
  public o getBookReferenceRangeDao() {
    if (bookReferenceRangeDao != null) {
      return bookReferenceRangeDao;
    } else {
      synchronized(this) {
        if(bookReferenceRangeDao == null) {
          bookReferenceRangeDao = new r(this);
        }
        return bookReferenceRangeDao;
      }
    }
  }

  /**
   * Lazily supplies t. The returned reference cannot be null: either the fast path sees a set
   * field, or the locked block assigns one before returning it, unless the constructor throws.
   */
  @Override
  public s getAudioBibleEditionDao() {
    if (audioBibleEditionDao != null) {
      return audioBibleEditionDao;
    } else {
      synchronized(this) {
        if(audioBibleEditionDao == null) {
          audioBibleEditionDao = new t(this);
        }
        return audioBibleEditionDao;
      }
    }
  }

  /**
   * Builds v on the first request. The return inside the synchronized block reads the field again
   * rather than a local variable. This is sound because, once set, the field is never changed by
   * this class.
   */
  @Override
  public u getAudioBibleChapterDao() {
    if (audioBibleChapterDao != null) {
      return audioBibleChapterDao;
    } else {
      synchronized(this) {
        if(audioBibleChapterDao == null) {
          audioBibleChapterDao = new v(this);
        }
        return audioBibleChapterDao;
      }
    }
  }

  /**
   * Caches z, the object behind type y, under the same lock on this database that every other
   * getter uses.
   */
  @Override
  public y getAudioBibleChapterVerseDao() {
    if (audioBibleChapterVerseDao != null) {
      return audioBibleChapterVerseDao;
    } else {
      synchronized(this) {
        if(audioBibleChapterVerseDao == null) {
          audioBibleChapterVerseDao = new z(this);
        }
        return audioBibleChapterVerseDao;
      }
    }
  }

  /**
   * Last of the eleven lazy getters: b0 is constructed with this database on first use and reused
   * after. The map in getRequiredTypeConverters() lists the return type of every getter here, so a
   * new getter's type belongs there as well.
   */
  @Override
  public a0 getContentBundleDao() {
    if (contentBundleDao != null) {
      return contentBundleDao;
    } else {
      synchronized(this) {
        if(contentBundleDao == null) {
          contentBundleDao = new b0(this);
        }
        return contentBundleDao;
      }
    }
  }

  /**
   * Registers the thirteen entity tables, the same set that createAllTables() creates and
   * dropAllTables() drops, so that writes to them can be reported to observers. room_master_table
   * is not in the list and is not observed. Both maps are empty because the schema declares no FTS
   * shadow tables and no views. A table left out of this list still works, but its changes are not
   * tracked.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book","spread","book_component","book_edition","content_bundle","book_edition_book_cross_ref","book_reference_range","book_component_book_reference_range_cross_ref","audio_bible_audio","audio_bible_book","audio_bible_edition","audio_bible_chapter","audio_bible_chapter_verse");
  }

  /**
   * Room calls this once during initialization to build the helper that opens the file. The
   * anonymous delegate carries the schema logic. RoomOpenHelper invokes its methods at the right
   * moments, and nothing in this class calls them directly.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 7 is handed to the open callback together with the two hashes passed after
    // it. An existing file whose stored version differs is taken through the migrations listed in
    // getAutoMigrations(), so a schema change here needs a higher version and a matching migration step.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      // Runs on a new, empty file. Each statement uses IF NOT EXISTS, so a table that is already
      // present is left as it is instead of failing the whole step. Column order, types and NOT
      // NULL flags here must agree with the expected TableInfo built in onValidateSchema().
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`slug` TEXT NOT NULL, `abbreviation` TEXT NOT NULL, `chapter_count` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`slug`))");
        // spread_id uses AUTOINCREMENT, so SQLite does not reuse the id of a deleted row, and a
        // row inserted without a spread_id receives the next value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `spread` (`spread_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_edition_id` INTEGER NOT NULL, `min_page` INTEGER NOT NULL, `max_page` INTEGER NOT NULL, `min_chapter` INTEGER NOT NULL, `max_chapter` INTEGER NOT NULL, `min_verse` INTEGER NOT NULL, `max_verse` INTEGER NOT NULL, `min_book_id` TEXT NOT NULL, `max_book_id` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_component` (`book_component_id` INTEGER NOT NULL, `bundle_id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `bookSubComponent` TEXT NOT NULL, PRIMARY KEY(`book_component_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_edition` (`book_edition_id` INTEGER NOT NULL, `bundle_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `slug` TEXT NOT NULL, `language` TEXT, `onboarding_page_number` INTEGER NOT NULL, `page_references` TEXT NOT NULL, `page_reference_exceptions` TEXT NOT NULL, `scan_type` TEXT NOT NULL, `is_sampler` INTEGER NOT NULL, `sampler_text` TEXT, `sampler_popup_title` TEXT, `sampler_popup_image_url` TEXT, `sampler_popup_text` TEXT, `sampler_button_link` TEXT, `sampler_button_caption` TEXT, `update_timestamp` REAL NOT NULL, `qr_code_url` TEXT NOT NULL, `rank` INTEGER NOT NULL DEFAULT 0, `default_audio_bible_id` INTEGER, `onboarding_page_reference` TEXT, `content_stats` TEXT, PRIMARY KEY(`book_edition_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_bundle` (`bundle_id` INTEGER NOT NULL, `bundle` TEXT, `code` TEXT, `is_download_complete` INTEGER, `name` TEXT, `update_datetime` TEXT, PRIMARY KEY(`bundle_id`))");
        // The composite key on (book_edition_id, slug) lets one edition hold many slugs and one
        // slug appear under many editions, but each pair only once. No REFERENCES clause is
        // declared, so SQLite does not check that these values exist in book_edition or book.
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_edition_book_cross_ref` (`book_edition_id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `book_order_index` INTEGER NOT NULL, PRIMARY KEY(`book_edition_id`, `slug`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_reference_range` (`book_reference_range_id` INTEGER NOT NULL, `bundle_id` INTEGER NOT NULL, `book_name` TEXT, `min_chapter` INTEGER, `max_chapter` INTEGER, `min_verse` INTEGER, `max_verse` INTEGER, `book_component_id` INTEGER NOT NULL, PRIMARY KEY(`book_reference_range_id`))");
        // Six separate single-column indices follow. A query that filters on one of these columns
        // can use its index, but every insert into book_reference_range also has to update all
        // six.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_book_reference_range_book_name` ON `book_reference_range` (`book_name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_book_reference_range_min_chapter` ON `book_reference_range` (`min_chapter`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_book_reference_range_max_chapter` ON `book_reference_range` (`max_chapter`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_book_reference_range_min_verse` ON `book_reference_range` (`min_verse`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_book_reference_range_max_verse` ON `book_reference_range` (`max_verse`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_book_reference_range_bundle_id` ON `book_reference_range` (`bundle_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_component_book_reference_range_cross_ref` (`book_component_id` INTEGER NOT NULL, `book_reference_range_id` INTEGER NOT NULL, PRIMARY KEY(`book_component_id`, `book_reference_range_id`))");
        // assignmentCompletionThreshold has DEFAULT 0, so an insert that omits it still satisfies
        // NOT NULL. Its validation entry carries the matching default text "0".
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_audio` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `logo` TEXT, `verseJsonFile` TEXT NOT NULL, `updateDatetime` TEXT NOT NULL, `assignmentCompletionThreshold` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_book` (`audioId` INTEGER NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`audioId`, `slug`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_edition` (`audioId` INTEGER NOT NULL, `editionId` INTEGER NOT NULL, PRIMARY KEY(`audioId`, `editionId`))");
        // The key is (audioId, chapterFirstReference), so one audioId can list many chapters, each
        // with a distinct chapterFirstReference. The backticks are required for `order`, which is
        // a reserved word in SQL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_chapter` (`audioId` INTEGER NOT NULL, `chapterFirstReference` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `book` TEXT NOT NULL, `audioUrl` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`audioId`, `chapterFirstReference`))");
        // Three-part key (audioId, chapterFirstReference, ref). A second row repeating all three
        // values is rejected, while a different ref under the same audioId and
        // chapterFirstReference is accepted. `end` is also a reserved word that needs the quotes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bible_chapter_verse` (`audioId` INTEGER NOT NULL, `chapterFirstReference` TEXT NOT NULL, `ref` TEXT NOT NULL, `start` REAL NOT NULL, `end` REAL NOT NULL, PRIMARY KEY(`audioId`, `chapterFirstReference`, `ref`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity_hash stored here must equal the first string passed to RoomOpenHelper after
        // the delegate, because the helper compares the two when it opens a file. INSERT OR
        // REPLACE on a fixed id keeps a single row even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83b66aa760b94d5f8dd63bf9e7c3a54f')");
      }

      // This drops every entity table, then lets each registered callback react. It runs when the
      // stored schema is discarded instead of migrated. Any table added to createAllTables() must also be
      // dropped here, or it will survive the reset.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Tables are dropped in the same order in which they were created. No foreign keys are
        // declared, so the order does not matter. room_master_table is not among the tables
        // dropped here.
        db.execSQL("DROP TABLE IF EXISTS `book`");
        db.execSQL("DROP TABLE IF EXISTS `spread`");
        db.execSQL("DROP TABLE IF EXISTS `book_component`");
        db.execSQL("DROP TABLE IF EXISTS `book_edition`");
        db.execSQL("DROP TABLE IF EXISTS `content_bundle`");
        db.execSQL("DROP TABLE IF EXISTS `book_edition_book_cross_ref`");
        db.execSQL("DROP TABLE IF EXISTS `book_reference_range`");
        db.execSQL("DROP TABLE IF EXISTS `book_component_book_reference_range_cross_ref`");
        db.execSQL("DROP TABLE IF EXISTS `audio_bible_audio`");
        db.execSQL("DROP TABLE IF EXISTS `audio_bible_book`");
        db.execSQL("DROP TABLE IF EXISTS `audio_bible_edition`");
        db.execSQL("DROP TABLE IF EXISTS `audio_bible_chapter`");
        db.execSQL("DROP TABLE IF EXISTS `audio_bible_chapter_verse`");
        // mCallbacks may be null when no callback was registered, hence the guard. The size is
        // read once before the loop, and each onDestructiveMigration runs only after all thirteen
        // drops above have finished.
        if (AppDatabaseV2_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabaseV2_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabaseV2_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Only the registered callbacks are notified here. This runs after the tables in createAllTables() have
      // been created for a new file.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Uses the same null guard as dropAllTables(). The callbacks receive onCreate in list
        // index order.
        if (AppDatabaseV2_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabaseV2_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabaseV2_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // The opened handle is stored before internalInitInvalidationTracker(db) runs, so the work
      // done there and in the callbacks sees it already set. The callbacks run last, after that
      // internal setup.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        AppDatabaseV2_Impl.this.mDatabase = db;
        AppDatabaseV2_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabaseV2_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabaseV2_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabaseV2_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Left empty, so nothing runs after the migration steps. The FTS sync triggers removed in
      // onPreMigrate() are not added back here, which matches the schema having no FTS table for
      // them to serve.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // This runs before the migrations are applied. DBUtil is handed the raw database
      // before the schema changes.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync triggers from the file. No
        // table in this schema is an FTS table, so a file created by createAllTables() has none of
        // them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the thirteen tables in turn against their expected shapes and returns on the
      // first mismatch, so later tables are not examined once one fails. A true result with a null
      // message comes back only after all thirteen compare equal. The expected shapes and the DDL
      // in createAllTables() describe the same tables and need to change together.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are the name, the declared type, the not-null flag, the position in
        // the primary key (0 for a column outside the key) and the default value. Here slug has
        // position 1 as the only key column of book.
        _columnsBook.put("slug", new TableInfo.Column("slug", "TEXT", true, 1, null, 1));
        _columnsBook.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", true, 0, null, 1));
        _columnsBook.put("chapter_count", new TableInfo.Column("chapter_count", "INTEGER", true, 0, null, 1));
        _columnsBook.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
        // TableInfo.read loads the table's actual columns, foreign keys and indices from the open
        // file. equals then compares them with the expected description built just above.
        final TableInfo _existingBook = TableInfo.read(db, "book");
        if (!_infoBook.equals(_existingBook)) {
          // The message names the table and its entity class and prints both descriptions, so the
          // Found text shows which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "book(com.dortavex.filament.data.model.newdb.BookEntity).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        // Capacity 10 matches the ten columns of spread. It only sizes the map and does not limit
        // it.
        final HashMap<String, TableInfo.Column> _columnsSpread = new HashMap<String, TableInfo.Column>(10);
        // spread_id is the only key column, at position 1. AUTOINCREMENT has no counterpart among
        // these arguments.
        _columnsSpread.put("spread_id", new TableInfo.Column("spread_id", "INTEGER", true, 1, null, 1));
        _columnsSpread.put("book_edition_id", new TableInfo.Column("book_edition_id", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("min_page", new TableInfo.Column("min_page", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("max_page", new TableInfo.Column("max_page", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("min_chapter", new TableInfo.Column("min_chapter", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("max_chapter", new TableInfo.Column("max_chapter", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("min_verse", new TableInfo.Column("min_verse", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("max_verse", new TableInfo.Column("max_verse", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("min_book_id", new TableInfo.Column("min_book_id", "TEXT", true, 0, null, 1));
        _columnsSpread.put("max_book_id", new TableInfo.Column("max_book_id", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpread = new TableInfo("spread", _columnsSpread, _foreignKeysSpread, _indicesSpread);
        final TableInfo _existingSpread = TableInfo.read(db, "spread");
        if (!_infoSpread.equals(_existingSpread)) {
          return new RoomOpenHelper.ValidationResult(false, "spread(com.dortavex.filament.data.model.newdb.SpreadEntity).\n"
                  + " Expected:\n" + _infoSpread + "\n"
                  + " Found:\n" + _existingSpread);
        }
        final HashMap<String, TableInfo.Column> _columnsBookComponent = new HashMap<String, TableInfo.Column>(5);
        _columnsBookComponent.put("book_component_id", new TableInfo.Column("book_component_id", "INTEGER", true, 1, null, 1));
        _columnsBookComponent.put("bundle_id", new TableInfo.Column("bundle_id", "INTEGER", true, 0, null, 1));
        // type is the one nullable column of book_component, matching the absence of NOT NULL in
        // its CREATE statement. A flag that disagrees with the DDL makes this table's comparison
        // fail.
        _columnsBookComponent.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsBookComponent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBookComponent.put("bookSubComponent", new TableInfo.Column("bookSubComponent", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookComponent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookComponent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookComponent = new TableInfo("book_component", _columnsBookComponent, _foreignKeysBookComponent, _indicesBookComponent);
        final TableInfo _existingBookComponent = TableInfo.read(db, "book_component");
        if (!_infoBookComponent.equals(_existingBookComponent)) {
          return new RoomOpenHelper.ValidationResult(false, "book_component(com.dortavex.filament.data.model.newdb.BookComponentEntity).\n"
                  + " Expected:\n" + _infoBookComponent + "\n"
                  + " Found:\n" + _existingBookComponent);
        }
        // book_edition has 22 columns, the most of any table here, and the capacity matches. The
        // flags below mirror the DDL: for example, language and the six sampler_ text columns are
        // nullable, while is_sampler is not.
        final HashMap<String, TableInfo.Column> _columnsBookEdition = new HashMap<String, TableInfo.Column>(22);
        _columnsBookEdition.put("book_edition_id", new TableInfo.Column("book_edition_id", "INTEGER", true, 1, null, 1));
        _columnsBookEdition.put("bundle_id", new TableInfo.Column("bundle_id", "INTEGER", true, 0, null, 1));
        _columnsBookEdition.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("onboarding_page_number", new TableInfo.Column("onboarding_page_number", "INTEGER", true, 0, null, 1));
        _columnsBookEdition.put("page_references", new TableInfo.Column("page_references", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("page_reference_exceptions", new TableInfo.Column("page_reference_exceptions", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("scan_type", new TableInfo.Column("scan_type", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("is_sampler", new TableInfo.Column("is_sampler", "INTEGER", true, 0, null, 1));
        _columnsBookEdition.put("sampler_text", new TableInfo.Column("sampler_text", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_popup_title", new TableInfo.Column("sampler_popup_title", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_popup_image_url", new TableInfo.Column("sampler_popup_image_url", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_popup_text", new TableInfo.Column("sampler_popup_text", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_button_link", new TableInfo.Column("sampler_button_link", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_button_caption", new TableInfo.Column("sampler_button_caption", "TEXT", false, 0, null, 1));
        // update_timestamp is REAL in both places. Changing its type in createAllTables() alone
        // would make the two descriptions disagree.
        _columnsBookEdition.put("update_timestamp", new TableInfo.Column("update_timestamp", "REAL", true, 0, null, 1));
        _columnsBookEdition.put("qr_code_url", new TableInfo.Column("qr_code_url", "TEXT", true, 0, null, 1));
        // The fifth argument "0" is the default for rank and pairs with DEFAULT 0 in the DDL. It
        // is the only non-null default in book_edition.
        _columnsBookEdition.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, "0", 1));
        _columnsBookEdition.put("default_audio_bible_id", new TableInfo.Column("default_audio_bible_id", "INTEGER", false, 0, null, 1));
        _columnsBookEdition.put("onboarding_page_reference", new TableInfo.Column("onboarding_page_reference", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("content_stats", new TableInfo.Column("content_stats", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookEdition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookEdition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookEdition = new TableInfo("book_edition", _columnsBookEdition, _foreignKeysBookEdition, _indicesBookEdition);
        final TableInfo _existingBookEdition = TableInfo.read(db, "book_edition");
        if (!_infoBookEdition.equals(_existingBookEdition)) {
          return new RoomOpenHelper.ValidationResult(false, "book_edition(com.dortavex.filament.data.model.newdb.BookEditionEntity).\n"
                  + " Expected:\n" + _infoBookEdition + "\n"
                  + " Found:\n" + _existingBookEdition);
        }
        // Apart from the bundle_id key, every content_bundle column is nullable, so a row may hold
        // null in is_download_complete as well as in the text columns.
        final HashMap<String, TableInfo.Column> _columnsContentBundle = new HashMap<String, TableInfo.Column>(6);
        _columnsContentBundle.put("bundle_id", new TableInfo.Column("bundle_id", "INTEGER", true, 1, null, 1));
        _columnsContentBundle.put("bundle", new TableInfo.Column("bundle", "TEXT", false, 0, null, 1));
        _columnsContentBundle.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsContentBundle.put("is_download_complete", new TableInfo.Column("is_download_complete", "INTEGER", false, 0, null, 1));
        _columnsContentBundle.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsContentBundle.put("update_datetime", new TableInfo.Column("update_datetime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentBundle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentBundle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentBundle = new TableInfo("content_bundle", _columnsContentBundle, _foreignKeysContentBundle, _indicesContentBundle);
        final TableInfo _existingContentBundle = TableInfo.read(db, "content_bundle");
        if (!_infoContentBundle.equals(_existingContentBundle)) {
          return new RoomOpenHelper.ValidationResult(false, "content_bundle(com.dortavex.filament.data.model.newdb.ContentBundleEntity).\n"
                  + " Expected:\n" + _infoContentBundle + "\n"
                  + " Found:\n" + _existingContentBundle);
        }
        final HashMap<String, TableInfo.Column> _columnsBookEditionBookCrossRef = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 follow the order inside PRIMARY KEY(`book_edition_id`, `slug`).
        // Swapping them here without also swapping them in the DDL would break equality.
        _columnsBookEditionBookCrossRef.put("book_edition_id", new TableInfo.Column("book_edition_id", "INTEGER", true, 1, null, 1));
        _columnsBookEditionBookCrossRef.put("slug", new TableInfo.Column("slug", "TEXT", true, 2, null, 1));
        _columnsBookEditionBookCrossRef.put("book_order_index", new TableInfo.Column("book_order_index", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookEditionBookCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookEditionBookCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookEditionBookCrossRef = new TableInfo("book_edition_book_cross_ref", _columnsBookEditionBookCrossRef, _foreignKeysBookEditionBookCrossRef, _indicesBookEditionBookCrossRef);
        final TableInfo _existingBookEditionBookCrossRef = TableInfo.read(db, "book_edition_book_cross_ref");
        if (!_infoBookEditionBookCrossRef.equals(_existingBookEditionBookCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "book_edition_book_cross_ref(com.dortavex.filament.data.model.newdb.relations.BookEditionBookCrossRef).\n"
                  + " Expected:\n" + _infoBookEditionBookCrossRef + "\n"
                  + " Found:\n" + _existingBookEditionBookCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsBookReferenceRange = new HashMap<String, TableInfo.Column>(8);
        // book_reference_range_id is the key. The range bounds, min_chapter through max_verse, are
        // nullable INTEGER columns, as in the DDL.
        _columnsBookReferenceRange.put("book_reference_range_id", new TableInfo.Column("book_reference_range_id", "INTEGER", true, 1, null, 1));
        _columnsBookReferenceRange.put("bundle_id", new TableInfo.Column("bundle_id", "INTEGER", true, 0, null, 1));
        _columnsBookReferenceRange.put("book_name", new TableInfo.Column("book_name", "TEXT", false, 0, null, 1));
        _columnsBookReferenceRange.put("min_chapter", new TableInfo.Column("min_chapter", "INTEGER", false, 0, null, 1));
        _columnsBookReferenceRange.put("max_chapter", new TableInfo.Column("max_chapter", "INTEGER", false, 0, null, 1));
        _columnsBookReferenceRange.put("min_verse", new TableInfo.Column("min_verse", "INTEGER", false, 0, null, 1));
        _columnsBookReferenceRange.put("max_verse", new TableInfo.Column("max_verse", "INTEGER", false, 0, null, 1));
        // book_component_id is NOT NULL here, but no foreign key ties it to book_component, as the
        // empty set on the next line records.
        _columnsBookReferenceRange.put("book_component_id", new TableInfo.Column("book_component_id", "INTEGER", true, 0, null, 1));
        // Empty, as for every table in this schema. No REFERENCES clause appears in
        // createAllTables(), so a foreign key found in the file would cause a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookReferenceRange = new HashSet<TableInfo.ForeignKey>(0);
        // The six single-column indices must match the CREATE INDEX statements in createAllTables() by name,
        // column and order. An index missing on either side makes the existing table compare
        // unequal.
        final HashSet<TableInfo.Index> _indicesBookReferenceRange = new HashSet<TableInfo.Index>(6);
        // Each Index takes a name, a unique flag, a column list and sort orders. The flag is false
        // because none of the six is created UNIQUE, and ASC matches the default ordering of the
        // plain CREATE INDEX statements.
        _indicesBookReferenceRange.add(new TableInfo.Index("index_book_reference_range_book_name", false, Arrays.asList("book_name"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new TableInfo.Index("index_book_reference_range_min_chapter", false, Arrays.asList("min_chapter"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new TableInfo.Index("index_book_reference_range_max_chapter", false, Arrays.asList("max_chapter"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new TableInfo.Index("index_book_reference_range_min_verse", false, Arrays.asList("min_verse"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new TableInfo.Index("index_book_reference_range_max_verse", false, Arrays.asList("max_verse"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new TableInfo.Index("index_book_reference_range_bundle_id", false, Arrays.asList("bundle_id"), Arrays.asList("ASC")));
        final TableInfo _infoBookReferenceRange = new TableInfo("book_reference_range", _columnsBookReferenceRange, _foreignKeysBookReferenceRange, _indicesBookReferenceRange);
        final TableInfo _existingBookReferenceRange = TableInfo.read(db, "book_reference_range");
        if (!_infoBookReferenceRange.equals(_existingBookReferenceRange)) {
          return new RoomOpenHelper.ValidationResult(false, "book_reference_range(com.dortavex.filament.data.model.newdb.BookReferenceRangeEntity).\n"
                  + " Expected:\n" + _infoBookReferenceRange + "\n"
                  + " Found:\n" + _existingBookReferenceRange);
        }
        // Both columns form the key, book_component_id at position 1 and book_reference_range_id
        // at position 2. The table holds each pairing once and has no other columns.
        final HashMap<String, TableInfo.Column> _columnsBookComponentBookReferenceRangeCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsBookComponentBookReferenceRangeCrossRef.put("book_component_id", new TableInfo.Column("book_component_id", "INTEGER", true, 1, null, 1));
        _columnsBookComponentBookReferenceRangeCrossRef.put("book_reference_range_id", new TableInfo.Column("book_reference_range_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookComponentBookReferenceRangeCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookComponentBookReferenceRangeCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookComponentBookReferenceRangeCrossRef = new TableInfo("book_component_book_reference_range_cross_ref", _columnsBookComponentBookReferenceRangeCrossRef, _foreignKeysBookComponentBookReferenceRangeCrossRef, _indicesBookComponentBookReferenceRangeCrossRef);
        final TableInfo _existingBookComponentBookReferenceRangeCrossRef = TableInfo.read(db, "book_component_book_reference_range_cross_ref");
        if (!_infoBookComponentBookReferenceRangeCrossRef.equals(_existingBookComponentBookReferenceRangeCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "book_component_book_reference_range_cross_ref(com.dortavex.filament.data.model.newdb.relations.BookComponentBookReferenceRangeCrossRef).\n"
                  + " Expected:\n" + _infoBookComponentBookReferenceRangeCrossRef + "\n"
                  + " Found:\n" + _existingBookComponentBookReferenceRangeCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioBibleAudio = new HashMap<String, TableInfo.Column>(8);
        _columnsAudioBibleAudio.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleAudio.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAudioBibleAudio.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsAudioBibleAudio.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsAudioBibleAudio.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsAudioBibleAudio.put("verseJsonFile", new TableInfo.Column("verseJsonFile", "TEXT", true, 0, null, 1));
        _columnsAudioBibleAudio.put("updateDatetime", new TableInfo.Column("updateDatetime", "TEXT", true, 0, null, 1));
        // The "0" default for assignmentCompletionThreshold pairs with DEFAULT 0 in the DDL.
        // Changing one without the other makes the comparison fail.
        _columnsAudioBibleAudio.put("assignmentCompletionThreshold", new TableInfo.Column("assignmentCompletionThreshold", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBibleAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBibleAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioBibleAudio = new TableInfo("audio_bible_audio", _columnsAudioBibleAudio, _foreignKeysAudioBibleAudio, _indicesAudioBibleAudio);
        final TableInfo _existingAudioBibleAudio = TableInfo.read(db, "audio_bible_audio");
        if (!_infoAudioBibleAudio.equals(_existingAudioBibleAudio)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_bible_audio(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity).\n"
                  + " Expected:\n" + _infoAudioBibleAudio + "\n"
                  + " Found:\n" + _existingAudioBibleAudio);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioBibleBook = new HashMap<String, TableInfo.Column>(2);
        // audio_bible_book holds only its two-part key, with audioId at position 1 and slug at
        // position 2.
        _columnsAudioBibleBook.put("audioId", new TableInfo.Column("audioId", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleBook.put("slug", new TableInfo.Column("slug", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBibleBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBibleBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioBibleBook = new TableInfo("audio_bible_book", _columnsAudioBibleBook, _foreignKeysAudioBibleBook, _indicesAudioBibleBook);
        final TableInfo _existingAudioBibleBook = TableInfo.read(db, "audio_bible_book");
        if (!_infoAudioBibleBook.equals(_existingAudioBibleBook)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_bible_book(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleBookEntity).\n"
                  + " Expected:\n" + _infoAudioBibleBook + "\n"
                  + " Found:\n" + _existingAudioBibleBook);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioBibleEdition = new HashMap<String, TableInfo.Column>(2);
        // audio_bible_edition likewise holds only a two-part key, with audioId first and editionId
        // second.
        _columnsAudioBibleEdition.put("audioId", new TableInfo.Column("audioId", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleEdition.put("editionId", new TableInfo.Column("editionId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBibleEdition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBibleEdition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioBibleEdition = new TableInfo("audio_bible_edition", _columnsAudioBibleEdition, _foreignKeysAudioBibleEdition, _indicesAudioBibleEdition);
        final TableInfo _existingAudioBibleEdition = TableInfo.read(db, "audio_bible_edition");
        if (!_infoAudioBibleEdition.equals(_existingAudioBibleEdition)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_bible_edition(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleEditionEntity).\n"
                  + " Expected:\n" + _infoAudioBibleEdition + "\n"
                  + " Found:\n" + _existingAudioBibleEdition);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioBibleChapter = new HashMap<String, TableInfo.Column>(6);
        _columnsAudioBibleChapter.put("audioId", new TableInfo.Column("audioId", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleChapter.put("chapterFirstReference", new TableInfo.Column("chapterFirstReference", "TEXT", true, 2, null, 1));
        _columnsAudioBibleChapter.put("chapter", new TableInfo.Column("chapter", "INTEGER", true, 0, null, 1));
        _columnsAudioBibleChapter.put("book", new TableInfo.Column("book", "TEXT", true, 0, null, 1));
        _columnsAudioBibleChapter.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", true, 0, null, 1));
        // The map key "order" is a plain Java string. The quoting that SQL needs does not apply to
        // this description.
        _columnsAudioBibleChapter.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBibleChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBibleChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioBibleChapter = new TableInfo("audio_bible_chapter", _columnsAudioBibleChapter, _foreignKeysAudioBibleChapter, _indicesAudioBibleChapter);
        final TableInfo _existingAudioBibleChapter = TableInfo.read(db, "audio_bible_chapter");
        if (!_infoAudioBibleChapter.equals(_existingAudioBibleChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_bible_chapter(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterEntity).\n"
                  + " Expected:\n" + _infoAudioBibleChapter + "\n"
                  + " Found:\n" + _existingAudioBibleChapter);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioBibleChapterVerse = new HashMap<String, TableInfo.Column>(5);
        // Key positions 1, 2 and 3 follow PRIMARY KEY(`audioId`, `chapterFirstReference`, `ref`).
        // start and end are REAL and stay outside the key with position 0.
        _columnsAudioBibleChapterVerse.put("audioId", new TableInfo.Column("audioId", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleChapterVerse.put("chapterFirstReference", new TableInfo.Column("chapterFirstReference", "TEXT", true, 2, null, 1));
        _columnsAudioBibleChapterVerse.put("ref", new TableInfo.Column("ref", "TEXT", true, 3, null, 1));
        _columnsAudioBibleChapterVerse.put("start", new TableInfo.Column("start", "REAL", true, 0, null, 1));
        _columnsAudioBibleChapterVerse.put("end", new TableInfo.Column("end", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBibleChapterVerse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBibleChapterVerse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioBibleChapterVerse = new TableInfo("audio_bible_chapter_verse", _columnsAudioBibleChapterVerse, _foreignKeysAudioBibleChapterVerse, _indicesAudioBibleChapterVerse);
        final TableInfo _existingAudioBibleChapterVerse = TableInfo.read(db, "audio_bible_chapter_verse");
        if (!_infoAudioBibleChapterVerse.equals(_existingAudioBibleChapterVerse)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_bible_chapter_verse(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterVerseEntity).\n"
                  + " Expected:\n" + _infoAudioBibleChapterVerse + "\n"
                  + " Found:\n" + _existingAudioBibleChapterVerse);
        }
        // Reached only after all thirteen comparisons have passed. The null message marks the
        // valid case.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "83b66aa760b94d5f8dd63bf9e7c3a54f", "0c336bda6da12bbba5c154f19d38c6df");
    // The file name and the open callback are taken from the config. The helper factory in
    // config.sqliteOpenHelperFactory then builds the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the callback reaches whichever helper
    // implementation Room was built with. This method does not open the file itself; it returns
    // the helper as created.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The specs map is not read. Each migration is constructed without arguments, which agrees with
   * getRequiredAutoMigrationSpecs() reporting none.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The migrations cover versions 2 through 7 in order. Nothing is listed for version 1, so a
    // file at version 1 cannot be reached by these steps. The final step must end at the version
    // given to RoomOpenHelper.Delegate above.
    return Arrays.asList(new Migration2To3(),
      new Migration3To4(),
      new Migration4To5(),
      new Migration5To6(),
      new Migration6To7());
  }

  /**
   * Returns a new empty set on each call, so Room requires no AutoMigrationSpec instance from the
   * builder for the steps listed above.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * The keys are the return types of the eleven getters above, one entry each. Each value comes
   * from a static method on the class that the matching getter instantiates: for example, s maps
   * to t.h(), and t is what getAudioBibleEditionDao() builds. Room reads this map when it
   * initializes the database.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A fresh HashMap is built on each call, and nothing here caches it.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(s.class, t.h());
    _typeConvertersMap.put(a0.class, b0.l());
    _typeConvertersMap.put(m.class, n.f());
    _typeConvertersMap.put(u.class, v.l());
    _typeConvertersMap.put(y.class, z.l());
    _typeConvertersMap.put(o.class, r.u());
    _typeConvertersMap.put(com.microsoft.clarity.id.a.class, com.microsoft.clarity.id.b.h());
    _typeConvertersMap.put(com.microsoft.clarity.id.c.class, com.microsoft.clarity.id.d.g());
    _typeConvertersMap.put(com.microsoft.clarity.id.e.class, com.microsoft.clarity.id.g.j());
    _typeConvertersMap.put(h.class, j.j());
    _typeConvertersMap.put(k.class, l.g());
    return _typeConvertersMap;
  }
}
