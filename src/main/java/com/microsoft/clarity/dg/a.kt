/*
 * Keeps the token and the user as strings in the private "account" preferences, with the user
 * stored as JSON through Gson. As a result, d deserializes a fresh User on every call. Edits use
 * apply: they reach memory at once and are written to disk in the background.
 */
package com.microsoft.clarity.dg

import android.content.Context
import com.dortavex.filament.data.network.response.User
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in account: the auth token the API calls carry and the user the server last sent,
 * kept in SharedPreferences so they outlive the process.
 */
@Singleton
class a @Inject constructor(@ApplicationContext context: Context, private val gson: Gson) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Forgets the token and the user. */
    fun a() {
        preferences.edit().remove(KEY_TOKEN).remove(KEY_USER).apply()
    }

    /** The user's autoplay setting for reading-plan audio. */
    fun b(): com.microsoft.clarity.rd.q {
        // Derived from the stored user. No user, or autoplayReadingPlan not true, gives NO.
        // Autoplay with continuousDailyReadings true gives PLUS, and autoplay alone gives YES.
        val user = d()
        return when {
            user?.autoplayReadingPlan != true -> com.microsoft.clarity.rd.q.NO
            user.continuousDailyReadings == true -> com.microsoft.clarity.rd.q.PLUS
            else -> com.microsoft.clarity.rd.q.YES
        }
    }

    /** The stored auth token, null when signed out. */
    fun c(): String? = preferences.getString(KEY_TOKEN, null)

    /** The stored user, null when signed out. */
    fun d(): User? = preferences.getString(KEY_USER, null)?.let { gson.fromJson(it, User::class.java) }

    /** Stores the auth token; null removes it. */
    fun e(token: String?) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    /** Stores the user; null removes it. */
    fun f(user: User?) {
        preferences.edit().putString(KEY_USER, user?.let(gson::toJson)).apply()
    }

    /**
     * Renaming any of these leaves values stored under the old names unread.
     */
    private companion object {
        const val PREFERENCES = "account"
        const val KEY_TOKEN = "token"
        const val KEY_USER = "user"
    }
}
