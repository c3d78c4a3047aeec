/*
 * Stand-in for the in-app locale library Lingver (com.yariksoffice:lingver), which no registry
 * here serves: only the members the app calls. setLocale switches the app's language for real.
 */
package com.yariksoffice.lingver

import android.content.Context
import java.util.Locale

class Lingver private constructor() {

    /** Makes [language] the locale of the app and of [context] from now on. */
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        for (resources in setOf(context.resources, context.applicationContext.resources)) {
            val config = resources.configuration
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    companion object {
        private val instance = Lingver()

        /**
         * Always returns the instance here, while Lingver's throws IllegalStateException until
         * init has been called.
         */
        fun getInstance(): Lingver = instance
    }
}
