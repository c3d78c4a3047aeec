/*
 * Holds home-screen state and runs three loads on viewModelScope. loadEdition reads an edition on
 * the IO dispatcher and hands it to the callback on Main. checkUnreadPlan publishes an unread-plan
 * flag through unreadPlanStatus, either directly or from readingPlanRepository's answer.
 * loadSpread fetches a spread by id, stores it in sharedPreferences, then fires onComplete. The
 * other public vars are plain fields the class itself never reads.
 */
package com.dortavex.filament.ui.home

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.microsoft.clarity.md.b
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.enums.SubSection
import com.dortavex.filament.data.network.response.SeeContent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val databaseRepository: com.microsoft.clarity.hd.a,
    private val sharedPreferences: SharedPreferences,
    private val readingPlanRepository: com.microsoft.clarity.nd.d
) : com.microsoft.clarity.ud.f() {
    var selectedIndex: Int? = null
    var subSection: SubSection? = null
    var hasUnreadPlan: Boolean? = null
    var seeContents: List<SeeContent>? = null
    var onComplete: (() -> Unit)? = null
    /** Whether the audio player was collapsed when home was left, to restore it the same way. */
    var playerCollapsed = false
    private val spreadLoader = com.microsoft.clarity.kd.d()
    val unreadPlanStatus = MutableLiveData<Boolean>()
    private val unreadPlanLoader = com.microsoft.clarity.kd.d()

    /**
     * The callback receives null if w returns null.
     */
    fun loadEdition(callback: (BookEdition?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        val edition = databaseRepository.w()
        withContext(Dispatchers.Main) {
            callback(edition)
        }
    }

    fun checkUnreadPlan() {
        if (b.t(sharedPreferences) == null) {
            // When b.t yields null, no repository call is made and true is posted straight away.
            unreadPlanStatus.postValue(true)
        } else {
            unreadPlanLoader.c(viewModelScope) {
                val userId = b.o()
                val result = readingPlanRepository.d(userId)
                result.a(
                    { response ->
                        unreadPlanStatus.postValue(!response.status)
                    },
                    {
                        // errors are ignored
                    }
                )
            }
        }
    }

    fun loadSpread(spreadId: Long) {
        spreadLoader.c(viewModelScope) {
            val spread = databaseRepository.t(spreadId)
            // If t finds nothing, preferences are left untouched and onComplete is not called.
            spread?.let {
                b.F(
                    sharedPreferences, com.microsoft.clarity.md.a.h.b(spread)
                )
                onComplete?.invoke()
            }
        }
    }
}
