/*
 * Loads a slug-keyed map of book names from a JSON string resource in a chosen language, and
 * answers lookups from it. Both companion functions copy the configuration with the requested
 * locale, using "en" when the code is null. Resources then resolve in that language whatever the
 * app's current locale is.
 */
package com.dortavex.filament.data.model

import android.content.Context
import android.content.res.Configuration

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortavex.filament.R

import java.util.Locale

data class BookTranslations(
    private val translations: Map<String, BookTranslationData>
) {

    fun translate(slug : String) : BookTranslationData? {
        // Returns null for any slug absent from the loaded JSON.
        return translations[slug]
    }

    companion object {

        fun create(context: Context, languageCode: String?) : BookTranslations {
            val config = Configuration(context.resources.configuration)
            config.setLocale(Locale(languageCode ?: "en"))
            val localizedContext = context.createConfigurationContext(config)
            val books = localizedContext.getText(R.string.books_json).toString()
            val bookTransMap = Gson().fromJson<Map<String, BookTranslationData>>(
                books,
                object : TypeToken<Map<String, BookTranslationData>>() {}.type
            )
            // Falls back to an empty map when Gson returns null, as it does for empty JSON, so
            // translate then returns null for every slug.
            return BookTranslations(bookTransMap ?: mapOf())
        }

        fun getTranslation(context: Context, languageCode: String?, stringId: Int): String {
            val config = Configuration(context.resources.configuration)
            config.setLocale(Locale(languageCode ?: "en"))
            val localizedContext = context.createConfigurationContext(config)
            return localizedContext.getText(stringId).toString()
        }
    }
}
