/*
 * Defines the fixed set of selectable UI languages, with English as the default, and applies a
 * chosen language code through Lingver.
 */
package com.dortavex.filament.data.model

import android.content.Context

import com.yariksoffice.lingver.Lingver

data class Language (
    var title : String,
    var code : String
) {
    companion object {
        private val SPANISH = Language("Español", "es")
        private val ENGLISH = Language("English", "en")
        private val PORTUGUESE = Language("Português", "pt")

        val DEFAULT = ENGLISH
        /**
         * The list order is the order callers see, and DEFAULT is the same ENGLISH instance.
         */
        val languageList = listOf(SPANISH, DEFAULT, PORTUGUESE)

        fun setLocale(context: Context?, languageCode: String?) {
            // Does nothing when either argument is null.
            if(context != null && languageCode != null) {
                Lingver.getInstance().setLocale(context, languageCode)
            }
        }
    }
}
