/*
 * Wraps one private SharedPreferences file that holds the app's settings, its onboarding flags and
 * its reading position. Every getter supplies a default for an unset key. Every setter writes
 * through apply(), so the value is visible in memory at once and reaches disk later. The page and
 * audio entries are cleared together by u(), apart from the other settings.
 */
package com.microsoft.clarity.md

import android.content.Context
import android.content.SharedPreferences
import com.dortavex.filament.App
import com.dortavex.filament.data.model.Language
import com.dortavex.filament.data.model.enums.TextSize
import com.dortavex.filament.data.model.enums.ThemeType

/**
 * The app's preferences, in one SharedPreferences file. Members without a preferences parameter
 * read the app's file; the others take the file the caller holds (the same one, injected).
 */
object b {
    /**
     * This file name is shared by preferences() and by the prefs property, so both paths reach the
     * same file.
     */
    const val NAME = "filament_preferences"
    /**
     * The keys below are private except OPEN_LIBRARY, which the SharedPreferences extensions in
     * this package read and write.
     */
    private const val EDITION_ID = "edition_id"
    private const val TEXT_SIZE = "text_size"
    private const val LANGUAGE = "language"
    private const val AUDIO_ID = "audio_id"
    private const val STATUS_BAR_HIDDEN = "status_bar_hidden"
    private const val ONBOARDING_DONE = "onboarding_done"
    private const val EDITION_SCANNED = "edition_scanned"
    /**
     * The page is kept in two keys. The spread id uses -1 for none, because a Long preference
     * cannot hold null.
     */
    private const val PAGE_NUMBER = "page_number"
    private const val PAGE_SPREAD_ID = "page_spread_id"
    internal const val OPEN_LIBRARY = "open_library"

    /**
     * Public entry to the same private-mode file that the getters and setters below use.
     */
    fun preferences(context: Context): SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * This is looked up on every access from the application instance. The !! throws if
     * App.getInstance() returns null, so these members need the app to exist first.
     */
    private val prefs get() = preferences(App.getInstance()!!)

    /** The text size of the content. */
    fun e(): TextSize = TextSize.getTextSizeByValue(prefs.getFloat(TEXT_SIZE, TextSize.NORMAL.sizeMultiplier))

    /**
     * Stores the multiplier rather than the enum. e() maps it back with getTextSizeByValue, and
     * NORMAL's multiplier is the default when nothing is set.
     */
    fun D(textSize: TextSize) = prefs.edit().putFloat(TEXT_SIZE, textSize.sizeMultiplier).apply()

    /** The app language chosen, or null when none is. */
    fun p(): Language? = prefs.getString(LANGUAGE, null)?.let { code -> Language.languageList.firstOrNull { it.code == code } }

    /**
     * Stores only the code. p() returns null when the stored code matches no entry in
     * Language.languageList.
     */
    fun setLanguage(language: Language) = prefs.edit().putString(LANGUAGE, language.code).apply()

    /** The current edition's id, -1 when there is none. */
    fun o(): Long = prefs.getLong(EDITION_ID, -1L)

    fun H(editionId: Long) = prefs.edit().putLong(EDITION_ID, editionId).apply()

    /** Stores the audio Bible chosen to play. */
    fun G(audioId: Long) = prefs.edit().putLong(AUDIO_ID, audioId).apply()

    /** Whether the status bar is hidden. */
    fun h(): Boolean = prefs.getBoolean(STATUS_BAR_HIDDEN, false)

    /** Whether onboarding is over (signed in, or a tutorial started). */
    fun k(): Boolean = prefs.getBoolean(ONBOARDING_DONE, false)

    fun z(value: Boolean) = prefs.edit().putBoolean(ONBOARDING_DONE, value).apply()

    /** Whether an edition was scanned and added during onboarding. */
    fun j(): Boolean = prefs.getBoolean(EDITION_SCANNED, false)

    fun y(value: Boolean) = prefs.edit().putBoolean(EDITION_SCANNED, value).apply()

    /** The page being read, or null when none is stored. */
    fun t(preferences: SharedPreferences): a? =
        if (!preferences.contains(PAGE_NUMBER)) null
        else a(preferences.getInt(PAGE_NUMBER, 0), preferences.getLong(PAGE_SPREAD_ID, -1L).takeIf { it >= 0 })

    /**
     * Writes both keys in one edit, and a null spreadId is stored as -1, which t() turns back into
     * null. For example, a(14, null) stores 14 and -1 and reads back as a(14, null).
     */
    fun F(preferences: SharedPreferences, page: a) =
        preferences.edit().putInt(PAGE_NUMBER, page.pageNumber).putLong(PAGE_SPREAD_ID, page.spreadId ?: -1L).apply()

    /** Forgets what belongs to the edition read before: its page and its audio Bible. */
    fun u(preferences: SharedPreferences) =
        preferences.edit().remove(PAGE_NUMBER).remove(PAGE_SPREAD_ID).remove(AUDIO_ID).apply()

    /** The audio Bible chosen to play, -1 when none is. */
    fun getAudioId(): Long = prefs.getLong(AUDIO_ID, -1L)

    // More (settings hub)
    /** The stored theme as an AppCompatDelegate night mode (ThemeType.value), -1 (default) when none. */
    fun getThemeMode(): Int = prefs.getInt("theme_mode", ThemeType.DEFAULT.value)

    /**
     * Keeps only ThemeType.value, the int that getThemeMode returns.
     */
    fun setTheme(theme: ThemeType) = prefs.edit().putInt("theme_mode", theme.value).apply()

    /**
     * Counterpart of h(): both use STATUS_BAR_HIDDEN, with false as the default.
     */
    fun setStatusBarHidden(hidden: Boolean) = prefs.edit().putBoolean(STATUS_BAR_HIDDEN, hidden).apply()

    /** A language switch asks first once a language has been chosen (onboarding sets the first one). */
    fun isLanguageConfirmationNeeded(): Boolean = prefs.contains(LANGUAGE)
}
