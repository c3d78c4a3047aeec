/*
 * Sends the edition-activation events to Firebase Analytics, each as a named event with one Bundle
 * parameter, through a single private log step.
 */
package com.microsoft.clarity.analytics

import android.os.Bundle
import com.dortavex.filament.App
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics events of the edition activation, sent to Firebase Analytics. */
object AnalyticsTracker {

    /** An edition was fetched from the server; [fromHelp] when the help path fetched it. */
    fun logEditionFetched(fromHelp: Boolean) =
        log("edition_fetched", Bundle().apply { putBoolean("from_help", fromHelp) })

    /** An edition is being saved and loaded; [editionId] is -1 while it is not known yet. */
    fun logEditionLoad(editionId: Int) =
        log("edition_load", Bundle().apply { putInt("edition_id", editionId) })

    /**
     * Every failure is swallowed, so callers need no try. This includes a missing App instance,
     * because the !! throws inside runCatching.
     */
    private fun log(event: String, params: Bundle) {
        // Analytics never stops the app: an event Firebase does not take is dropped.
        runCatching { FirebaseAnalytics.getInstance(App.getInstance()!!).logEvent(event, params) }
    }
}
