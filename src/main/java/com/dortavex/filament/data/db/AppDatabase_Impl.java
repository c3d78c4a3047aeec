/*
 * Room database implementation with a single table, book_edition_ids, holding one TEXT primary-key
 * column. createOpenHelper supplies a RoomOpenHelper delegate that creates or drops the table,
 * records the identity hash in room_master_table, forwards create, open and destructive-migration
 * events to the registered callbacks, and checks the live schema against the expected one on open.
 * The DAO is built lazily once, and the invalidation tracker watches only this table.
 */
package com.dortavex.filament.data.db;

import com.microsoft.clarity.id.w;
import com.microsoft.clarity.id.x;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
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

public final class AppDatabase_Impl extends AppDatabase {
   private volatile w bookEditionIdDaoInstance;

   @Override
   public w bookEditionIdDao() {
      // Fast path without locking; the synchronized block repeats the null check so only one DAO
      // instance is ever stored.
      if (this.bookEditionIdDaoInstance != null) {
         return this.bookEditionIdDaoInstance;
      } else {
         synchronized (this) {
            if (this.bookEditionIdDaoInstance == null) {
               this.bookEditionIdDaoInstance = new x(this);
            }

            return this.bookEditionIdDaoInstance;
         }
      }
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // No shadow or view tables, so observers are notified only for changes to book_edition_ids.
      return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"book_edition_ids"});
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // Schema version 4 here must match the identity hash stored below and the hashes passed to
      // RoomOpenHelper, or opening fails validation.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
         public void createAllTables(SupportSQLiteDatabase db) {
            // IF NOT EXISTS lets this run against a file that already has the table without
            // failing.
            db.execSQL("CREATE TABLE IF NOT EXISTS `book_edition_ids` (`book_edition_id` TEXT NOT NULL, PRIMARY KEY(`book_edition_id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The row with id 42 holds the identity hash; INSERT OR REPLACE overwrites it, so the
            // table keeps a single row for that key.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f72b7d8b1cda0e45b0dc2260fa589d8')");
         }

         public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `book_edition_ids`");
            // A destructive migration drops all data, so each registered callback is told through
            // onDestructiveMigration after the drop.
            if (mCallbacks != null) {
               int size = mCallbacks.size();

               for(int index = 0; index < size; ++index) {
                  mCallbacks.get(index).onDestructiveMigration(db);
               }
            }

         }

         public void onCreate(SupportSQLiteDatabase db) {
            if (mCallbacks != null) {
               int size = mCallbacks.size();

               for(int index = 0; index < size; ++index) {
                  mCallbacks.get(index).onCreate(db);
               }
            }

         }

         public void onOpen(SupportSQLiteDatabase db) {
            // The database handle is stored before internalInitInvalidationTracker(db) and before
            // callbacks run, so they see an open database.
            mDatabase = db;
            internalInitInvalidationTracker(db);
            if (mCallbacks != null) {
               int size = mCallbacks.size();

               for(int index = 0; index < size; ++index) {
                  mCallbacks.get(index).onOpen(db);
               }
            }

         }

         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Drops FTS sync triggers before migrations run so they cannot fire against tables
            // being changed.
            DBUtil.dropFtsSyncTriggers(db);
         }

         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Expected shape: one non-null TEXT column that is the first primary-key column, with
            // no default, foreign keys or indices.
            HashMap columns = new HashMap(1);
            columns.put("book_edition_id", new TableInfo.Column("book_edition_id", "TEXT", true, 1, (String)null, 1));
            HashSet foreignKeys = new HashSet(0);
            HashSet indices = new HashSet(0);
            TableInfo expected = new TableInfo("book_edition_ids", columns, foreignKeys, indices);
            // TableInfo.read builds the same description from the database's actual schema, so any
            // difference in columns, keys or indices makes equals fail.
            TableInfo existing = TableInfo.read(db, "book_edition_ids");
            if (!expected.equals(existing)) {
               // The message names the table and entity and prints both descriptions, so a
               // mismatch shows exactly which part differs.
               return new RoomOpenHelper.ValidationResult(false, "book_edition_ids(com.dortavex.filament.data.db.BookEditionIdEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            } else {
               return new RoomOpenHelper.ValidationResult(true, (String)null);
            }
         }
      }, "2f72b7d8b1cda0e45b0dc2260fa589d8", "fd3d4f8a09518f50c262c3d54da90eb9");
      // The RoomOpenHelper becomes the callback of a helper configuration carrying the configured
      // database name, and the factory from the configuration builds the actual helper.
      SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
      return configuration.sqliteOpenHelperFactory.create(helperConfig);
   }

   @Override
   public List getAutoMigrations(Map autoMigrationSpecs) {
      // No automatic migrations are declared, so the list is empty and the spec map is not read.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   protected Map getRequiredTypeConverters() {
      HashMap typeConverters = new HashMap();
      // Registers the type converter that the DAO class needs, taken from the static x.e().
      typeConverters.put(w.class, x.e());
      return typeConverters;
   }
}
