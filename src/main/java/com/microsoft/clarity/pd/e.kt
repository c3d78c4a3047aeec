/*
 * Keeps the push token in its own private preferences file and publishes tokens through a LiveData
 * of Event wrappers. k() stores and publishes a new token, and j() republishes the stored one. f()
 * only deletes the token and publishes nothing.
 */
package com.microsoft.clarity.pd

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortavex.filament.data.model.Event
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's push token: stored when the messaging service hands over a new one, and published
 * as a one-time event so that the signed-in device gets registered with it.
 *
 * With no Firebase project to reach (placeholder settings, no network), [j] republishes the stored
 * token instead of asking Firebase Messaging for the current one.
 */
@Singleton
class e @Inject constructor(@ApplicationContext context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    /**
     * postValue lets k() and j() be called from any thread, and the value is delivered on the main
     * thread. If several values are posted before delivery runs, only the last one is delivered.
     */
    private val tokenEvents = MutableLiveData<Event<String>>()

    /** Forgets the stored token (on sign-out). */
    fun f() {
        preferences.edit().remove(KEY_TOKEN).apply()
    }

    /** The stored token, null when none came yet. */
    fun h(): String? = preferences.getString(KEY_TOKEN, null)

    /** One event per token to register. */
    fun i(): LiveData<Event<String>> = tokenEvents

    /** After a sign-in or sign-up: publishes the current token, if any, to be registered. */
    fun j() {
        // Nothing is posted when no token has been stored.
        h()?.let { tokenEvents.postValue(Event(it)) }
    }

    /** Stores a new [token] and publishes it. */
    fun k(token: String) {
        // The token is stored before it is posted, so h() already returns it when an observer
        // reacts.
        preferences.edit().putString(KEY_TOKEN, token).apply()
        tokenEvents.postValue(Event(token))
    }

    private companion object {
        const val PREFERENCES = "push"
        const val KEY_TOKEN = "token"
    }
}
