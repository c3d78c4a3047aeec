/*
 * Binds the two Room databases and the preferences into the singleton component, and exposes
 * data-layer objects through an entry point for classes that injection does not build. The content
 * database is built with the full migration chain; the legacy one is built with none.
 */
package com.dortavex.filament.data.db

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The content database, the database of older versions and the app's preferences. */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * One instance per process, so every DAO accessor reads the same shared database instance.
     */
    @Provides
    @Singleton
    fun contentDatabase(@ApplicationContext context: Context): AppDatabaseV2 =
        Room.databaseBuilder(context, AppDatabaseV2::class.java, AppDatabaseV2.NAME)
            .addMigrations(*AppDatabaseV2.migrations())
            .build()

    @Provides
    @Singleton
    fun legacyDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME).build()

    /**
     * Not scoped: each injection calls md.b.preferences(context) again.
     */
    @Provides
    fun preferences(@ApplicationContext context: Context): SharedPreferences =
        com.microsoft.clarity.md.b.preferences(context)
}

/** The data layer for code that Hilt does not inject: EntryPointAccessors.fromApplication(app, DataEntryPoint::class.java). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DataEntryPoint {
    /**
     * Returns the same singleton instance that injection hands out, through contentDatabase above.
     */
    fun contentDatabase(): AppDatabaseV2

    fun databaseRepository(): com.microsoft.clarity.hd.a

    fun legacyRepository(): com.microsoft.clarity.hd.b

    fun bundleImporter(): com.microsoft.clarity.hd.c
}
