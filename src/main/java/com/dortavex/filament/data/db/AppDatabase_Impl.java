package com.dortavex.filament.data.db;

import com.microsoft.clarity.id.w;
import com.microsoft.clarity.id.x;
import com.microsoft.clarity.s2.h;
import com.microsoft.clarity.s2.m0;
import com.microsoft.clarity.s2.p0;
import com.microsoft.clarity.s2.q;
import com.microsoft.clarity.w2.i;
import com.microsoft.clarity.w2.j;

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
      // Lazy DAO creation with double-checked locking; the volatile field lets the fast path skip
      // the lock after creation.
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
   protected q g() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new q(this, shadowTables, viewTables, new String[]{"book_edition_ids"});
   }

   @Override
   protected j h(h configuration) {
      // Schema version 4 here must match the identity hash stored below and the hashes passed to
      // p0, or opening fails validation.
      p0 openHelper = new p0(configuration, new p0.b(4) {
         public void a(i db) {
            db.x("CREATE TABLE IF NOT EXISTS `book_edition_ids` (`book_edition_id` TEXT NOT NULL, PRIMARY KEY(`book_edition_id`))");
            db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The master table row with id 42 records the schema identity hash that is checked on
            // later opens.
            db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f72b7d8b1cda0e45b0dc2260fa589d8')");
         }

         public void b(i db) {
            // A destructive reset drops the table and then notifies every registered callback.
            db.x("DROP TABLE IF EXISTS `book_edition_ids`");
            if (h_3 != null) {
               int size = h_3.size();

               for(int index = 0; index < size; ++index) {
                  ((m0.b)h_3.get(index)).b(db);
               }
            }

         }

         public void c(i db) {
            if (h_3 != null) {
               int size = h_3.size();

               for(int index = 0; index < size; ++index) {
                  ((m0.b)h_3.get(index)).a(db);
               }
            }

         }

         public void d(i db) {
            // The database handle is stored before x(db) and before callbacks run, so they see an
            // open database.
            a_4 = db;
            x(db);
            if (h_3 != null) {
               int size = h_3.size();

               for(int index = 0; index < size; ++index) {
                  ((m0.b)h_3.get(index)).c(db);
               }
            }

         }

         public void e(i db) {
         }

         public void f(i db) {
            com.microsoft.clarity.u2.b.b(db);
         }

         // Compares the actual table against the expected one: a single TEXT primary-key column
         // with no foreign keys or indices. Any mismatch returns false with both shapes in the
         // message.
         public p0.c g(i db) {
            HashMap columns = new HashMap(1);
            columns.put("book_edition_id", new com.microsoft.clarity.u2.e.a("book_edition_id", "TEXT", true, 1, (String)null, 1));
            HashSet foreignKeys = new HashSet(0);
            HashSet indices = new HashSet(0);
            com.microsoft.clarity.u2.e expected = new com.microsoft.clarity.u2.e("book_edition_ids", columns, foreignKeys, indices);
            com.microsoft.clarity.u2.e existing = com.microsoft.clarity.u2.e.a(db, "book_edition_ids");
            if (!expected.equals(existing)) {
               return new p0.c(false, "book_edition_ids(com.dortavex.filament.data.db.BookEditionIdEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            } else {
               return new p0.c(true, (String)null);
            }
         }
      }, "2f72b7d8b1cda0e45b0dc2260fa589d8", "fd3d4f8a09518f50c262c3d54da90eb9");
      j.b helperConfig = j.b.a(configuration.a).d(configuration.b).c(openHelper).b();
      return configuration.c.a(helperConfig);
   }

   @Override
   public List j(Map autoMigrationSpecs) {
      // No auto-migrations are declared, so the list is empty.
      return Arrays.asList(new com.microsoft.clarity.t2.b[0]);
   }

   @Override
   public Set p() {
      return new HashSet();
   }

   @Override
   protected Map q() {
      HashMap typeConverters = new HashMap();
      typeConverters.put(w.class, x.e());
      return typeConverters;
   }
}
