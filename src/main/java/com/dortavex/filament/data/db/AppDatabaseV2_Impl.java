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
import com.microsoft.clarity.s2.p0;
import com.microsoft.clarity.s2.q;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This holds one lazily created DAO instance per interface. Each field is volatile so that the
 * unsynchronised first read in each getter sees a fully built object published by another thread.
 */
public final class AppDatabaseV2_Impl extends AppDatabaseV2 {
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
   * The getter uses double-checked locking. The fast path skips the lock once the field is set,
   * and the second null check inside the lock stops two threads from each creating an instance.
   * Each of the getters below follows the same pattern on its own field, all locking on this
   * database object.
   */
  @Override
  public com.microsoft.clarity.id.a getBookDao() {
    if (bookDao != null) {
      return bookDao;
    } else {
      // A second thread may arrive here after the first has already assigned the field, which is
      // why it is tested again.
      synchronized(this) {
        if(bookDao == null) {
          bookDao = new com.microsoft.clarity.id.b(this);
        }
        return bookDao;
      }
    }
  }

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
   * The thirteen names must list every table created in the schema, because this tracker follows
   * only the tables it is given. Both maps are empty because the schema declares no shadow tables
   * and no views.
   */
  @Override
  protected q g() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new q(this, _shadowTablesMap, _viewTables, "book","spread","book_component","book_edition","content_bundle","book_edition_book_cross_ref","book_reference_range","book_component_book_reference_range_cross_ref","audio_bible_audio","audio_bible_book","audio_bible_edition","audio_bible_chapter","audio_bible_chapter_verse");
  }

  @Override
  protected com.microsoft.clarity.w2.j h(com.microsoft.clarity.s2.h config) {
    // Schema version 7 is handed to the open callback together with the two hashes passed after
    // it. An existing file whose stored version differs is taken through the migrations listed in
    // j(), so a schema change here needs a higher version and a matching migration step.
    final p0 _openCallback = new p0(config, new p0.b(7) {
      @Override
      public void a(final com.microsoft.clarity.w2.i db) {
        db.x("CREATE TABLE IF NOT EXISTS `book` (`slug` TEXT NOT NULL, `abbreviation` TEXT NOT NULL, `chapter_count` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`slug`))");
        // This is the only table with AUTOINCREMENT, so spread_id values are assigned by SQLite
        // and are not reused after rows are deleted.
        db.x("CREATE TABLE IF NOT EXISTS `spread` (`spread_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_edition_id` INTEGER NOT NULL, `min_page` INTEGER NOT NULL, `max_page` INTEGER NOT NULL, `min_chapter` INTEGER NOT NULL, `max_chapter` INTEGER NOT NULL, `min_verse` INTEGER NOT NULL, `max_verse` INTEGER NOT NULL, `min_book_id` TEXT NOT NULL, `max_book_id` TEXT NOT NULL)");
        db.x("CREATE TABLE IF NOT EXISTS `book_component` (`book_component_id` INTEGER NOT NULL, `bundle_id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `bookSubComponent` TEXT NOT NULL, PRIMARY KEY(`book_component_id`))");
        db.x("CREATE TABLE IF NOT EXISTS `book_edition` (`book_edition_id` INTEGER NOT NULL, `bundle_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `slug` TEXT NOT NULL, `language` TEXT, `onboarding_page_number` INTEGER NOT NULL, `page_references` TEXT NOT NULL, `page_reference_exceptions` TEXT NOT NULL, `scan_type` TEXT NOT NULL, `is_sampler` INTEGER NOT NULL, `sampler_text` TEXT, `sampler_popup_title` TEXT, `sampler_popup_image_url` TEXT, `sampler_popup_text` TEXT, `sampler_button_link` TEXT, `sampler_button_caption` TEXT, `update_timestamp` REAL NOT NULL, `qr_code_url` TEXT NOT NULL, `rank` INTEGER NOT NULL DEFAULT 0, `default_audio_bible_id` INTEGER, `onboarding_page_reference` TEXT, `content_stats` TEXT, PRIMARY KEY(`book_edition_id`))");
        db.x("CREATE TABLE IF NOT EXISTS `content_bundle` (`bundle_id` INTEGER NOT NULL, `bundle` TEXT, `code` TEXT, `is_download_complete` INTEGER, `name` TEXT, `update_datetime` TEXT, PRIMARY KEY(`bundle_id`))");
        db.x("CREATE TABLE IF NOT EXISTS `book_edition_book_cross_ref` (`book_edition_id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `book_order_index` INTEGER NOT NULL, PRIMARY KEY(`book_edition_id`, `slug`))");
        db.x("CREATE TABLE IF NOT EXISTS `book_reference_range` (`book_reference_range_id` INTEGER NOT NULL, `bundle_id` INTEGER NOT NULL, `book_name` TEXT, `min_chapter` INTEGER, `max_chapter` INTEGER, `min_verse` INTEGER, `max_verse` INTEGER, `book_component_id` INTEGER NOT NULL, PRIMARY KEY(`book_reference_range_id`))");
        db.x("CREATE INDEX IF NOT EXISTS `index_book_reference_range_book_name` ON `book_reference_range` (`book_name`)");
        db.x("CREATE INDEX IF NOT EXISTS `index_book_reference_range_min_chapter` ON `book_reference_range` (`min_chapter`)");
        db.x("CREATE INDEX IF NOT EXISTS `index_book_reference_range_max_chapter` ON `book_reference_range` (`max_chapter`)");
        db.x("CREATE INDEX IF NOT EXISTS `index_book_reference_range_min_verse` ON `book_reference_range` (`min_verse`)");
        db.x("CREATE INDEX IF NOT EXISTS `index_book_reference_range_max_verse` ON `book_reference_range` (`max_verse`)");
        db.x("CREATE INDEX IF NOT EXISTS `index_book_reference_range_bundle_id` ON `book_reference_range` (`bundle_id`)");
        db.x("CREATE TABLE IF NOT EXISTS `book_component_book_reference_range_cross_ref` (`book_component_id` INTEGER NOT NULL, `book_reference_range_id` INTEGER NOT NULL, PRIMARY KEY(`book_component_id`, `book_reference_range_id`))");
        db.x("CREATE TABLE IF NOT EXISTS `audio_bible_audio` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `logo` TEXT, `verseJsonFile` TEXT NOT NULL, `updateDatetime` TEXT NOT NULL, `assignmentCompletionThreshold` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        db.x("CREATE TABLE IF NOT EXISTS `audio_bible_book` (`audioId` INTEGER NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`audioId`, `slug`))");
        db.x("CREATE TABLE IF NOT EXISTS `audio_bible_edition` (`audioId` INTEGER NOT NULL, `editionId` INTEGER NOT NULL, PRIMARY KEY(`audioId`, `editionId`))");
        db.x("CREATE TABLE IF NOT EXISTS `audio_bible_chapter` (`audioId` INTEGER NOT NULL, `chapterFirstReference` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `book` TEXT NOT NULL, `audioUrl` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`audioId`, `chapterFirstReference`))");
        db.x("CREATE TABLE IF NOT EXISTS `audio_bible_chapter_verse` (`audioId` INTEGER NOT NULL, `chapterFirstReference` TEXT NOT NULL, `ref` TEXT NOT NULL, `start` REAL NOT NULL, `end` REAL NOT NULL, PRIMARY KEY(`audioId`, `chapterFirstReference`, `ref`))");
        db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must be the same string as the first hash handed to the callback
        // below. If the two differ, a database created by this code would not be recognised as
        // matching this schema on later opens.
        db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83b66aa760b94d5f8dd63bf9e7c3a54f')");
      }

      // This drops every entity table, then lets each registered callback react. It runs when the
      // stored schema is discarded instead of migrated. Any table added to a() must also be
      // dropped here, or it will survive the reset.
      @Override
      public void b(final com.microsoft.clarity.w2.i db) {
        db.x("DROP TABLE IF EXISTS `book`");
        db.x("DROP TABLE IF EXISTS `spread`");
        db.x("DROP TABLE IF EXISTS `book_component`");
        db.x("DROP TABLE IF EXISTS `book_edition`");
        db.x("DROP TABLE IF EXISTS `content_bundle`");
        db.x("DROP TABLE IF EXISTS `book_edition_book_cross_ref`");
        db.x("DROP TABLE IF EXISTS `book_reference_range`");
        db.x("DROP TABLE IF EXISTS `book_component_book_reference_range_cross_ref`");
        db.x("DROP TABLE IF EXISTS `audio_bible_audio`");
        db.x("DROP TABLE IF EXISTS `audio_bible_book`");
        db.x("DROP TABLE IF EXISTS `audio_bible_edition`");
        db.x("DROP TABLE IF EXISTS `audio_bible_chapter`");
        db.x("DROP TABLE IF EXISTS `audio_bible_chapter_verse`");
        // The callback list may be null, so callbacks are notified only when some were registered.
        if (AppDatabaseV2_Impl.this.h_3 != null) {
          for (int _i = 0, _size = AppDatabaseV2_Impl.this.h_3.size(); _i < _size; _i++) {
            AppDatabaseV2_Impl.this.h_3.get(_i).b(db);
          }
        }
      }

      // Only the registered callbacks are notified here. This runs after the tables in a() have
      // been created for a new file.
      @Override
      public void c(final com.microsoft.clarity.w2.i db) {
        if (AppDatabaseV2_Impl.this.h_3 != null) {
          for (int _i = 0, _size = AppDatabaseV2_Impl.this.h_3.size(); _i < _size; _i++) {
            AppDatabaseV2_Impl.this.h_3.get(_i).a(db);
          }
        }
      }

      // The opened handle is stored before x(db) runs, so the work done in x and in the callbacks
      // sees it already set. The callbacks run last, after that internal setup.
      @Override
      public void d(final com.microsoft.clarity.w2.i db) {
        AppDatabaseV2_Impl.this.a_4 = db;
        AppDatabaseV2_Impl.this.x(db);
        if (AppDatabaseV2_Impl.this.h_3 != null) {
          for (int _i = 0, _size = AppDatabaseV2_Impl.this.h_3.size(); _i < _size; _i++) {
            AppDatabaseV2_Impl.this.h_3.get(_i).c(db);
          }
        }
      }

      // This hook is empty: nothing extra happens after the migrations.
      @Override
      public void e(final com.microsoft.clarity.w2.i db) {
      }

      // This runs before the migrations are applied. The u2.b helper is handed the raw database
      // before the schema changes.
      @Override
      public void f(final com.microsoft.clarity.w2.i db) {
        com.microsoft.clarity.u2.b.b(db);
      }

      // This check compares each table as declared here with the table actually read from the
      // file, one table at a time. It returns a failing result at the first mismatch, naming the
      // table, the entity class, and both descriptions. It returns success only when all thirteen
      // tables match.
      @Override
      public p0.c g(final com.microsoft.clarity.w2.i db) {
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsBook = new HashMap<String, com.microsoft.clarity.u2.e.a>(4);
        _columnsBook.put("slug", new com.microsoft.clarity.u2.e.a("slug", "TEXT", true, 1, null, 1));
        _columnsBook.put("abbreviation", new com.microsoft.clarity.u2.e.a("abbreviation", "TEXT", true, 0, null, 1));
        _columnsBook.put("chapter_count", new com.microsoft.clarity.u2.e.a("chapter_count", "INTEGER", true, 0, null, 1));
        _columnsBook.put("name", new com.microsoft.clarity.u2.e.a("name", "TEXT", true, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysBook = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesBook = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoBook = new com.microsoft.clarity.u2.e("book", _columnsBook, _foreignKeysBook, _indicesBook);
        final com.microsoft.clarity.u2.e _existingBook = com.microsoft.clarity.u2.e.a(db, "book");
        if (!_infoBook.equals(_existingBook)) {
          return new p0.c(false, "book(com.dortavex.filament.data.model.newdb.BookEntity).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsSpread = new HashMap<String, com.microsoft.clarity.u2.e.a>(10);
        _columnsSpread.put("spread_id", new com.microsoft.clarity.u2.e.a("spread_id", "INTEGER", true, 1, null, 1));
        _columnsSpread.put("book_edition_id", new com.microsoft.clarity.u2.e.a("book_edition_id", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("min_page", new com.microsoft.clarity.u2.e.a("min_page", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("max_page", new com.microsoft.clarity.u2.e.a("max_page", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("min_chapter", new com.microsoft.clarity.u2.e.a("min_chapter", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("max_chapter", new com.microsoft.clarity.u2.e.a("max_chapter", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("min_verse", new com.microsoft.clarity.u2.e.a("min_verse", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("max_verse", new com.microsoft.clarity.u2.e.a("max_verse", "INTEGER", true, 0, null, 1));
        _columnsSpread.put("min_book_id", new com.microsoft.clarity.u2.e.a("min_book_id", "TEXT", true, 0, null, 1));
        _columnsSpread.put("max_book_id", new com.microsoft.clarity.u2.e.a("max_book_id", "TEXT", true, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysSpread = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesSpread = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoSpread = new com.microsoft.clarity.u2.e("spread", _columnsSpread, _foreignKeysSpread, _indicesSpread);
        final com.microsoft.clarity.u2.e _existingSpread = com.microsoft.clarity.u2.e.a(db, "spread");
        if (!_infoSpread.equals(_existingSpread)) {
          return new p0.c(false, "spread(com.dortavex.filament.data.model.newdb.SpreadEntity).\n"
                  + " Expected:\n" + _infoSpread + "\n"
                  + " Found:\n" + _existingSpread);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsBookComponent = new HashMap<String, com.microsoft.clarity.u2.e.a>(5);
        _columnsBookComponent.put("book_component_id", new com.microsoft.clarity.u2.e.a("book_component_id", "INTEGER", true, 1, null, 1));
        _columnsBookComponent.put("bundle_id", new com.microsoft.clarity.u2.e.a("bundle_id", "INTEGER", true, 0, null, 1));
        _columnsBookComponent.put("type", new com.microsoft.clarity.u2.e.a("type", "TEXT", false, 0, null, 1));
        _columnsBookComponent.put("title", new com.microsoft.clarity.u2.e.a("title", "TEXT", true, 0, null, 1));
        _columnsBookComponent.put("bookSubComponent", new com.microsoft.clarity.u2.e.a("bookSubComponent", "TEXT", true, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysBookComponent = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesBookComponent = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoBookComponent = new com.microsoft.clarity.u2.e("book_component", _columnsBookComponent, _foreignKeysBookComponent, _indicesBookComponent);
        final com.microsoft.clarity.u2.e _existingBookComponent = com.microsoft.clarity.u2.e.a(db, "book_component");
        if (!_infoBookComponent.equals(_existingBookComponent)) {
          return new p0.c(false, "book_component(com.dortavex.filament.data.model.newdb.BookComponentEntity).\n"
                  + " Expected:\n" + _infoBookComponent + "\n"
                  + " Found:\n" + _existingBookComponent);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsBookEdition = new HashMap<String, com.microsoft.clarity.u2.e.a>(22);
        _columnsBookEdition.put("book_edition_id", new com.microsoft.clarity.u2.e.a("book_edition_id", "INTEGER", true, 1, null, 1));
        _columnsBookEdition.put("bundle_id", new com.microsoft.clarity.u2.e.a("bundle_id", "INTEGER", true, 0, null, 1));
        _columnsBookEdition.put("title", new com.microsoft.clarity.u2.e.a("title", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("slug", new com.microsoft.clarity.u2.e.a("slug", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("language", new com.microsoft.clarity.u2.e.a("language", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("onboarding_page_number", new com.microsoft.clarity.u2.e.a("onboarding_page_number", "INTEGER", true, 0, null, 1));
        _columnsBookEdition.put("page_references", new com.microsoft.clarity.u2.e.a("page_references", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("page_reference_exceptions", new com.microsoft.clarity.u2.e.a("page_reference_exceptions", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("scan_type", new com.microsoft.clarity.u2.e.a("scan_type", "TEXT", true, 0, null, 1));
        _columnsBookEdition.put("is_sampler", new com.microsoft.clarity.u2.e.a("is_sampler", "INTEGER", true, 0, null, 1));
        _columnsBookEdition.put("sampler_text", new com.microsoft.clarity.u2.e.a("sampler_text", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_popup_title", new com.microsoft.clarity.u2.e.a("sampler_popup_title", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_popup_image_url", new com.microsoft.clarity.u2.e.a("sampler_popup_image_url", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_popup_text", new com.microsoft.clarity.u2.e.a("sampler_popup_text", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_button_link", new com.microsoft.clarity.u2.e.a("sampler_button_link", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("sampler_button_caption", new com.microsoft.clarity.u2.e.a("sampler_button_caption", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("update_timestamp", new com.microsoft.clarity.u2.e.a("update_timestamp", "REAL", true, 0, null, 1));
        _columnsBookEdition.put("qr_code_url", new com.microsoft.clarity.u2.e.a("qr_code_url", "TEXT", true, 0, null, 1));
        // The declared default "0" is part of the comparison. The CREATE statement for
        // book_edition must keep DEFAULT 0 on rank, or a freshly created table would fail this
        // check.
        _columnsBookEdition.put("rank", new com.microsoft.clarity.u2.e.a("rank", "INTEGER", true, 0, "0", 1));
        _columnsBookEdition.put("default_audio_bible_id", new com.microsoft.clarity.u2.e.a("default_audio_bible_id", "INTEGER", false, 0, null, 1));
        _columnsBookEdition.put("onboarding_page_reference", new com.microsoft.clarity.u2.e.a("onboarding_page_reference", "TEXT", false, 0, null, 1));
        _columnsBookEdition.put("content_stats", new com.microsoft.clarity.u2.e.a("content_stats", "TEXT", false, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysBookEdition = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesBookEdition = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoBookEdition = new com.microsoft.clarity.u2.e("book_edition", _columnsBookEdition, _foreignKeysBookEdition, _indicesBookEdition);
        final com.microsoft.clarity.u2.e _existingBookEdition = com.microsoft.clarity.u2.e.a(db, "book_edition");
        if (!_infoBookEdition.equals(_existingBookEdition)) {
          return new p0.c(false, "book_edition(com.dortavex.filament.data.model.newdb.BookEditionEntity).\n"
                  + " Expected:\n" + _infoBookEdition + "\n"
                  + " Found:\n" + _existingBookEdition);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsContentBundle = new HashMap<String, com.microsoft.clarity.u2.e.a>(6);
        _columnsContentBundle.put("bundle_id", new com.microsoft.clarity.u2.e.a("bundle_id", "INTEGER", true, 1, null, 1));
        _columnsContentBundle.put("bundle", new com.microsoft.clarity.u2.e.a("bundle", "TEXT", false, 0, null, 1));
        _columnsContentBundle.put("code", new com.microsoft.clarity.u2.e.a("code", "TEXT", false, 0, null, 1));
        _columnsContentBundle.put("is_download_complete", new com.microsoft.clarity.u2.e.a("is_download_complete", "INTEGER", false, 0, null, 1));
        _columnsContentBundle.put("name", new com.microsoft.clarity.u2.e.a("name", "TEXT", false, 0, null, 1));
        _columnsContentBundle.put("update_datetime", new com.microsoft.clarity.u2.e.a("update_datetime", "TEXT", false, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysContentBundle = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesContentBundle = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoContentBundle = new com.microsoft.clarity.u2.e("content_bundle", _columnsContentBundle, _foreignKeysContentBundle, _indicesContentBundle);
        final com.microsoft.clarity.u2.e _existingContentBundle = com.microsoft.clarity.u2.e.a(db, "content_bundle");
        if (!_infoContentBundle.equals(_existingContentBundle)) {
          return new p0.c(false, "content_bundle(com.dortavex.filament.data.model.newdb.ContentBundleEntity).\n"
                  + " Expected:\n" + _infoContentBundle + "\n"
                  + " Found:\n" + _existingContentBundle);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsBookEditionBookCrossRef = new HashMap<String, com.microsoft.clarity.u2.e.a>(3);
        _columnsBookEditionBookCrossRef.put("book_edition_id", new com.microsoft.clarity.u2.e.a("book_edition_id", "INTEGER", true, 1, null, 1));
        // The second primary-key position makes slug the second column of the composite key. This
        // matches PRIMARY KEY(`book_edition_id`, `slug`), and the order of the columns matters to
        // the comparison.
        _columnsBookEditionBookCrossRef.put("slug", new com.microsoft.clarity.u2.e.a("slug", "TEXT", true, 2, null, 1));
        _columnsBookEditionBookCrossRef.put("book_order_index", new com.microsoft.clarity.u2.e.a("book_order_index", "INTEGER", true, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysBookEditionBookCrossRef = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesBookEditionBookCrossRef = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoBookEditionBookCrossRef = new com.microsoft.clarity.u2.e("book_edition_book_cross_ref", _columnsBookEditionBookCrossRef, _foreignKeysBookEditionBookCrossRef, _indicesBookEditionBookCrossRef);
        final com.microsoft.clarity.u2.e _existingBookEditionBookCrossRef = com.microsoft.clarity.u2.e.a(db, "book_edition_book_cross_ref");
        if (!_infoBookEditionBookCrossRef.equals(_existingBookEditionBookCrossRef)) {
          return new p0.c(false, "book_edition_book_cross_ref(com.dortavex.filament.data.model.newdb.relations.BookEditionBookCrossRef).\n"
                  + " Expected:\n" + _infoBookEditionBookCrossRef + "\n"
                  + " Found:\n" + _existingBookEditionBookCrossRef);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsBookReferenceRange = new HashMap<String, com.microsoft.clarity.u2.e.a>(8);
        _columnsBookReferenceRange.put("book_reference_range_id", new com.microsoft.clarity.u2.e.a("book_reference_range_id", "INTEGER", true, 1, null, 1));
        _columnsBookReferenceRange.put("bundle_id", new com.microsoft.clarity.u2.e.a("bundle_id", "INTEGER", true, 0, null, 1));
        _columnsBookReferenceRange.put("book_name", new com.microsoft.clarity.u2.e.a("book_name", "TEXT", false, 0, null, 1));
        _columnsBookReferenceRange.put("min_chapter", new com.microsoft.clarity.u2.e.a("min_chapter", "INTEGER", false, 0, null, 1));
        _columnsBookReferenceRange.put("max_chapter", new com.microsoft.clarity.u2.e.a("max_chapter", "INTEGER", false, 0, null, 1));
        _columnsBookReferenceRange.put("min_verse", new com.microsoft.clarity.u2.e.a("min_verse", "INTEGER", false, 0, null, 1));
        _columnsBookReferenceRange.put("max_verse", new com.microsoft.clarity.u2.e.a("max_verse", "INTEGER", false, 0, null, 1));
        _columnsBookReferenceRange.put("book_component_id", new com.microsoft.clarity.u2.e.a("book_component_id", "INTEGER", true, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysBookReferenceRange = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        // The six single-column indices must match the CREATE INDEX statements in a() by name,
        // column and order. An index missing on either side makes the existing table compare
        // unequal.
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesBookReferenceRange = new HashSet<com.microsoft.clarity.u2.e.e_2>(6);
        _indicesBookReferenceRange.add(new com.microsoft.clarity.u2.e.e_2("index_book_reference_range_book_name", false, Arrays.asList("book_name"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new com.microsoft.clarity.u2.e.e_2("index_book_reference_range_min_chapter", false, Arrays.asList("min_chapter"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new com.microsoft.clarity.u2.e.e_2("index_book_reference_range_max_chapter", false, Arrays.asList("max_chapter"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new com.microsoft.clarity.u2.e.e_2("index_book_reference_range_min_verse", false, Arrays.asList("min_verse"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new com.microsoft.clarity.u2.e.e_2("index_book_reference_range_max_verse", false, Arrays.asList("max_verse"), Arrays.asList("ASC")));
        _indicesBookReferenceRange.add(new com.microsoft.clarity.u2.e.e_2("index_book_reference_range_bundle_id", false, Arrays.asList("bundle_id"), Arrays.asList("ASC")));
        final com.microsoft.clarity.u2.e _infoBookReferenceRange = new com.microsoft.clarity.u2.e("book_reference_range", _columnsBookReferenceRange, _foreignKeysBookReferenceRange, _indicesBookReferenceRange);
        final com.microsoft.clarity.u2.e _existingBookReferenceRange = com.microsoft.clarity.u2.e.a(db, "book_reference_range");
        if (!_infoBookReferenceRange.equals(_existingBookReferenceRange)) {
          return new p0.c(false, "book_reference_range(com.dortavex.filament.data.model.newdb.BookReferenceRangeEntity).\n"
                  + " Expected:\n" + _infoBookReferenceRange + "\n"
                  + " Found:\n" + _existingBookReferenceRange);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsBookComponentBookReferenceRangeCrossRef = new HashMap<String, com.microsoft.clarity.u2.e.a>(2);
        _columnsBookComponentBookReferenceRangeCrossRef.put("book_component_id", new com.microsoft.clarity.u2.e.a("book_component_id", "INTEGER", true, 1, null, 1));
        _columnsBookComponentBookReferenceRangeCrossRef.put("book_reference_range_id", new com.microsoft.clarity.u2.e.a("book_reference_range_id", "INTEGER", true, 2, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysBookComponentBookReferenceRangeCrossRef = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesBookComponentBookReferenceRangeCrossRef = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoBookComponentBookReferenceRangeCrossRef = new com.microsoft.clarity.u2.e("book_component_book_reference_range_cross_ref", _columnsBookComponentBookReferenceRangeCrossRef, _foreignKeysBookComponentBookReferenceRangeCrossRef, _indicesBookComponentBookReferenceRangeCrossRef);
        final com.microsoft.clarity.u2.e _existingBookComponentBookReferenceRangeCrossRef = com.microsoft.clarity.u2.e.a(db, "book_component_book_reference_range_cross_ref");
        if (!_infoBookComponentBookReferenceRangeCrossRef.equals(_existingBookComponentBookReferenceRangeCrossRef)) {
          return new p0.c(false, "book_component_book_reference_range_cross_ref(com.dortavex.filament.data.model.newdb.relations.BookComponentBookReferenceRangeCrossRef).\n"
                  + " Expected:\n" + _infoBookComponentBookReferenceRangeCrossRef + "\n"
                  + " Found:\n" + _existingBookComponentBookReferenceRangeCrossRef);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsAudioBibleAudio = new HashMap<String, com.microsoft.clarity.u2.e.a>(8);
        _columnsAudioBibleAudio.put("id", new com.microsoft.clarity.u2.e.a("id", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleAudio.put("name", new com.microsoft.clarity.u2.e.a("name", "TEXT", true, 0, null, 1));
        _columnsAudioBibleAudio.put("code", new com.microsoft.clarity.u2.e.a("code", "TEXT", true, 0, null, 1));
        _columnsAudioBibleAudio.put("description", new com.microsoft.clarity.u2.e.a("description", "TEXT", true, 0, null, 1));
        _columnsAudioBibleAudio.put("logo", new com.microsoft.clarity.u2.e.a("logo", "TEXT", false, 0, null, 1));
        _columnsAudioBibleAudio.put("verseJsonFile", new com.microsoft.clarity.u2.e.a("verseJsonFile", "TEXT", true, 0, null, 1));
        _columnsAudioBibleAudio.put("updateDatetime", new com.microsoft.clarity.u2.e.a("updateDatetime", "TEXT", true, 0, null, 1));
        // As with rank above, the "0" default must agree with DEFAULT 0 in the audio_bible_audio
        // CREATE statement for the check to pass.
        _columnsAudioBibleAudio.put("assignmentCompletionThreshold", new com.microsoft.clarity.u2.e.a("assignmentCompletionThreshold", "INTEGER", true, 0, "0", 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysAudioBibleAudio = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesAudioBibleAudio = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoAudioBibleAudio = new com.microsoft.clarity.u2.e("audio_bible_audio", _columnsAudioBibleAudio, _foreignKeysAudioBibleAudio, _indicesAudioBibleAudio);
        final com.microsoft.clarity.u2.e _existingAudioBibleAudio = com.microsoft.clarity.u2.e.a(db, "audio_bible_audio");
        if (!_infoAudioBibleAudio.equals(_existingAudioBibleAudio)) {
          return new p0.c(false, "audio_bible_audio(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity).\n"
                  + " Expected:\n" + _infoAudioBibleAudio + "\n"
                  + " Found:\n" + _existingAudioBibleAudio);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsAudioBibleBook = new HashMap<String, com.microsoft.clarity.u2.e.a>(2);
        _columnsAudioBibleBook.put("audioId", new com.microsoft.clarity.u2.e.a("audioId", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleBook.put("slug", new com.microsoft.clarity.u2.e.a("slug", "TEXT", true, 2, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysAudioBibleBook = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesAudioBibleBook = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoAudioBibleBook = new com.microsoft.clarity.u2.e("audio_bible_book", _columnsAudioBibleBook, _foreignKeysAudioBibleBook, _indicesAudioBibleBook);
        final com.microsoft.clarity.u2.e _existingAudioBibleBook = com.microsoft.clarity.u2.e.a(db, "audio_bible_book");
        if (!_infoAudioBibleBook.equals(_existingAudioBibleBook)) {
          return new p0.c(false, "audio_bible_book(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleBookEntity).\n"
                  + " Expected:\n" + _infoAudioBibleBook + "\n"
                  + " Found:\n" + _existingAudioBibleBook);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsAudioBibleEdition = new HashMap<String, com.microsoft.clarity.u2.e.a>(2);
        _columnsAudioBibleEdition.put("audioId", new com.microsoft.clarity.u2.e.a("audioId", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleEdition.put("editionId", new com.microsoft.clarity.u2.e.a("editionId", "INTEGER", true, 2, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysAudioBibleEdition = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesAudioBibleEdition = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoAudioBibleEdition = new com.microsoft.clarity.u2.e("audio_bible_edition", _columnsAudioBibleEdition, _foreignKeysAudioBibleEdition, _indicesAudioBibleEdition);
        final com.microsoft.clarity.u2.e _existingAudioBibleEdition = com.microsoft.clarity.u2.e.a(db, "audio_bible_edition");
        if (!_infoAudioBibleEdition.equals(_existingAudioBibleEdition)) {
          return new p0.c(false, "audio_bible_edition(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleEditionEntity).\n"
                  + " Expected:\n" + _infoAudioBibleEdition + "\n"
                  + " Found:\n" + _existingAudioBibleEdition);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsAudioBibleChapter = new HashMap<String, com.microsoft.clarity.u2.e.a>(6);
        _columnsAudioBibleChapter.put("audioId", new com.microsoft.clarity.u2.e.a("audioId", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleChapter.put("chapterFirstReference", new com.microsoft.clarity.u2.e.a("chapterFirstReference", "TEXT", true, 2, null, 1));
        _columnsAudioBibleChapter.put("chapter", new com.microsoft.clarity.u2.e.a("chapter", "INTEGER", true, 0, null, 1));
        _columnsAudioBibleChapter.put("book", new com.microsoft.clarity.u2.e.a("book", "TEXT", true, 0, null, 1));
        _columnsAudioBibleChapter.put("audioUrl", new com.microsoft.clarity.u2.e.a("audioUrl", "TEXT", true, 0, null, 1));
        _columnsAudioBibleChapter.put("order", new com.microsoft.clarity.u2.e.a("order", "INTEGER", true, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysAudioBibleChapter = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesAudioBibleChapter = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoAudioBibleChapter = new com.microsoft.clarity.u2.e("audio_bible_chapter", _columnsAudioBibleChapter, _foreignKeysAudioBibleChapter, _indicesAudioBibleChapter);
        final com.microsoft.clarity.u2.e _existingAudioBibleChapter = com.microsoft.clarity.u2.e.a(db, "audio_bible_chapter");
        if (!_infoAudioBibleChapter.equals(_existingAudioBibleChapter)) {
          return new p0.c(false, "audio_bible_chapter(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterEntity).\n"
                  + " Expected:\n" + _infoAudioBibleChapter + "\n"
                  + " Found:\n" + _existingAudioBibleChapter);
        }
        final HashMap<String, com.microsoft.clarity.u2.e.a> _columnsAudioBibleChapterVerse = new HashMap<String, com.microsoft.clarity.u2.e.a>(5);
        _columnsAudioBibleChapterVerse.put("audioId", new com.microsoft.clarity.u2.e.a("audioId", "INTEGER", true, 1, null, 1));
        _columnsAudioBibleChapterVerse.put("chapterFirstReference", new com.microsoft.clarity.u2.e.a("chapterFirstReference", "TEXT", true, 2, null, 1));
        // The ref column is the third column of the three-part key. This matches PRIMARY
        // KEY(`audioId`, `chapterFirstReference`, `ref`).
        _columnsAudioBibleChapterVerse.put("ref", new com.microsoft.clarity.u2.e.a("ref", "TEXT", true, 3, null, 1));
        _columnsAudioBibleChapterVerse.put("start", new com.microsoft.clarity.u2.e.a("start", "REAL", true, 0, null, 1));
        _columnsAudioBibleChapterVerse.put("end", new com.microsoft.clarity.u2.e.a("end", "REAL", true, 0, null, 1));
        final HashSet<com.microsoft.clarity.u2.e.c> _foreignKeysAudioBibleChapterVerse = new HashSet<com.microsoft.clarity.u2.e.c>(0);
        final HashSet<com.microsoft.clarity.u2.e.e_2> _indicesAudioBibleChapterVerse = new HashSet<com.microsoft.clarity.u2.e.e_2>(0);
        final com.microsoft.clarity.u2.e _infoAudioBibleChapterVerse = new com.microsoft.clarity.u2.e("audio_bible_chapter_verse", _columnsAudioBibleChapterVerse, _foreignKeysAudioBibleChapterVerse, _indicesAudioBibleChapterVerse);
        final com.microsoft.clarity.u2.e _existingAudioBibleChapterVerse = com.microsoft.clarity.u2.e.a(db, "audio_bible_chapter_verse");
        if (!_infoAudioBibleChapterVerse.equals(_existingAudioBibleChapterVerse)) {
          return new p0.c(false, "audio_bible_chapter_verse(com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterVerseEntity).\n"
                  + " Expected:\n" + _infoAudioBibleChapterVerse + "\n"
                  + " Found:\n" + _existingAudioBibleChapterVerse);
        }
        return new p0.c(true, null);
      }
    }, "83b66aa760b94d5f8dd63bf9e7c3a54f", "0c336bda6da12bbba5c154f19d38c6df");
    // The file name and the open callback are taken from the config. The helper factory in
    // config.c then builds the actual SQLite helper.
    final com.microsoft.clarity.w2.j.b _sqliteConfig = com.microsoft.clarity.w2.j.b.a(config.a).d(config.b).c(_openCallback).b();
    final com.microsoft.clarity.w2.j _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  /**
   * The auto-migration spec map is not consulted, because every step listed is a hand-written
   * migration.
   */
  @Override
  public List<com.microsoft.clarity.t2.b> j(
      final Map<Class<? extends com.microsoft.clarity.t2.a>, com.microsoft.clarity.t2.a> autoMigrationSpecsMap) {
    // The migrations cover versions 2 through 7 in order. Nothing is listed for version 1, so a
    // file at version 1 cannot be reached by these steps. The final step must end at the version
    // given to p0.b above.
    return Arrays.asList(new Migration2To3(),
      new Migration3To4(),
      new Migration4To5(),
      new Migration5To6(),
      new Migration6To7());
  }

  /**
   * The set is empty because no automatic migrations are declared.
   */
  @Override
  public Set<Class<? extends com.microsoft.clarity.t2.a>> p() {
    final Set<Class<? extends com.microsoft.clarity.t2.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends com.microsoft.clarity.t2.a>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Each DAO interface is mapped to the converter classes its implementation reports. An interface
   * left out here gets no converters registered.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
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
