/*
 * A context wrapper that scopes storage for one component: file, cache, external and database
 * locations move into a subdirectory named by directoryName, and shared-preference names get a
 * prefix. Code handed this context in place of its base stays inside that subdirectory and
 * preference namespace.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

class c extends ContextWrapper {
    private final String a;
    private final String b;

    public c(Context base, String preferencesPrefix, String directoryName) {
        super(base);
        this.b = preferencesPrefix;
        this.a = directoryName;
    }

    public File getCacheDir() {
        return new File(super.getCacheDir(), this.a);
    }

    /**
     * This is the only getter here that creates its directory; both openOrCreateDatabase overloads
     * go through it, so the folder exists before the database is opened.
     */
    public File getDatabasePath(String name) {
        File dir = new File(super.getDatabasePath(name).getParentFile(), this.a);
        dir.mkdirs();
        File db = new File(dir, name);
        return db;
    }

    public File getExternalCacheDir() {
        // If the base returns null, the File constructor treats the parent as absent and the
        // result is just the relative name.
        return new File(super.getExternalCacheDir(), this.a);
    }

    public File getExternalFilesDir(String type) {
        return new File(super.getExternalFilesDir(type), this.a);
    }

    public File getFilesDir() {
        return new File(super.getFilesDir(), this.a);
    }

    /**
     * The mode argument is not used; the database opens at the scoped path.
     */
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        File f = this.getDatabasePath(name);
        return SQLiteDatabase.openOrCreateDatabase(f, factory);
    }

    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        File f = this.getDatabasePath(name);
        return SQLiteDatabase.openOrCreateDatabase(f.getPath(), factory, errorHandler);
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        // With prefix "p" and name "settings", the base context looks up "p:settings".
        return super.getSharedPreferences(this.b + ":" + name, mode);
    }
}
