package com.dortavex.filament.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/** The app's preferences file (md.b) for the view models that take it. */
@Module
@InstallIn(SingletonComponent::class)
object PreferencesModule {
    @Provides
    fun sharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        com.microsoft.clarity.md.b.preferences(context)
}
