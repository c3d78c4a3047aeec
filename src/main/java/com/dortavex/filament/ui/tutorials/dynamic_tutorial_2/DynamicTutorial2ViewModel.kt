/*
 * Loads an edition and its spread on the IO dispatcher, stores both in the public fields, then
 * hands them to a callback on the main thread. startTutorial reuses that load and passes the
 * edition's onboardingPageNumber, wrapped in an OnboardingPage, to AnalyticsTracker.F along with
 * the injected preferences. Both fields stay null until a load completes, and they are never set
 * when w() returns null.
 */
package com.dortavex.filament.ui.tutorials.dynamic_tutorial_2

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.ud.f as BaseViewModel
import com.microsoft.clarity.hd.a as DatabaseRepository
import com.microsoft.clarity.md.b as AnalyticsTracker
import com.microsoft.clarity.md.a as OnboardingPage
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.BookSpread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@dagger.hilt.android.lifecycle.HiltViewModel class DynamicTutorial2ViewModel @javax.inject.Inject constructor(
    private val databaseRepository: DatabaseRepository,
    private val sharedPreferences: SharedPreferences,
) : BaseViewModel() {

    var edition: BookEdition? = null
    var spread: BookSpread? = null

    fun loadTutorial(callback: (BookEdition, BookSpread) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        // Returns if no edition is loaded, which ends the coroutine before any field is set or
        // the callback runs.
        val loadedEdition = databaseRepository.w() ?: return@launch
        val loadedSpread = databaseRepository.getSpreadForPage(OnboardingPage(loadedEdition.onboardingPageNumber, null))
        // Both fields are assigned before the switch to Main, so they already hold the loaded
        // values when the callback runs.
        edition = loadedEdition
        spread = loadedSpread
        // The callback runs on the main thread
        withContext(Dispatchers.Main) {
            callback(loadedEdition, spread!!)
        }
    }

    fun startTutorial() {
        // The spread argument is ignored because only the edition's page number is needed here.
        loadTutorial { edition, _ ->
            AnalyticsTracker.F(sharedPreferences, OnboardingPage(edition.onboardingPageNumber, null))
        }
    }

}
