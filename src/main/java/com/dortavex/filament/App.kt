/*
 * Keeps the running application in a static slot once it is created, and answers device-size
 * questions from a boolean resource. Fonts loads each Open Sans face from resources on its first
 * use. The companion builds Fonts once, against the stored application, and keeps a single Colors.
 */
package com.dortavex.filament

import android.app.Application
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import dagger.hilt.android.HiltAndroidApp

/**
 * The application. Its companion is named `i`, the name the content styles read it by
 * (`App.i.d()` fonts, `App.i.a()` colours).
 */
@HiltAndroidApp(Application::class)
open class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        // Stored after super.onCreate, so getInstance returns null and d() throws until the
        // application has been created.
        app = this
    }

    /** Whether the app has an activated edition to show content for. */
    fun isEnabled(): Boolean = com.microsoft.clarity.md.b.o() != -1L

    fun isTablet(): Boolean = resources.getBoolean(R.bool.isTablet)

    /**
     * Follows isTablet, as prefersLandscape does: true exactly where the isTablet boolean resource
     * is true.
     */
    fun usesWideThumbnail(): Boolean = isTablet()

    fun prefersLandscape(): Boolean = isTablet()

    /** The app's typefaces by role. */
    class Fonts(private val app: App) {
        private val regular by lazy { font(R.font.open_sans_regular) }
        private val semiBold by lazy { font(R.font.open_sans_semi_bold) }
        private val bold by lazy { font(R.font.open_sans_bold) }
        // Derived from the regular face rather than a font file, so it is the regular face with an
        // italic style applied.
        private val italic by lazy { Typeface.create(regular, Typeface.ITALIC) }

        // Falls back to the platform default face when the resource yields no typeface, so callers
        // never receive null.
        private fun font(id: Int): Typeface = ResourcesCompat.getFont(app, id) ?: Typeface.DEFAULT

        /** Second-level headings. */
        fun a(): Typeface = bold
        /** Titles. */
        fun b(): Typeface = bold
        /** Prayers and Latin words. */
        fun c(): Typeface = italic
        /** Numbered lists. */
        fun d(): Typeface = regular
        /** Excerpts and small labels. */
        fun e(): Typeface = italic
        /** Headings, references and names. */
        fun f(): Typeface = semiBold
        /** Small names. */
        fun g(): Typeface = regular
        /** Body text. */
        fun h(): Typeface = regular
        /** Side-bar body text. */
        fun j(): Typeface = regular
    }

    /** The app's content colours, as colour resources. */
    class Colors {
        /** Bullets of theme and devotion lists. */
        @ColorRes fun a(): Int = R.color.bullet_color
        /** Bylines. */
        @ColorRes fun b(): Int = R.color.text_secondary_color
        /** Titles and accents. */
        @ColorRes fun f(): Int = R.color.accent_color
    }

    companion object i {
        private var app: App? = null
        private var fonts: Fonts? = null
        private val colors = Colors()

        fun getInstance(): App? = app

        /**
         * Builds Fonts on the first call and returns the same one afterwards; app!! requires
         * onCreate to have run.
         */
        fun d(): Fonts = fonts ?: Fonts(app!!).also { fonts = it }

        fun a(): Colors = colors
    }
}
