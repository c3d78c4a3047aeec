/*
 * Supplies reading-plan categories and a single user reading plan to observers through two
 * LiveData fields, each with its own loader. Each load method first sets its field synchronously
 * with setValue, then runs a repository call inside viewModelScope. It then posts either the
 * results or the error with postValue, which accepts calls from any thread.
 */
package com.dortavex.filament.ui.reading_plans

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.microsoft.clarity.md.b
import com.microsoft.clarity.nd.d
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.network.response.ReadingPlanCategory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReadingPlansViewModel @Inject constructor(
    private val readingPlanRepository: d
): f() {

    val categoriesState = MutableLiveData<com.microsoft.clarity.gd.f<List<ReadingPlanCategory>>>()
    private val categoriesLoader = com.microsoft.clarity.kd.d()

    val userPlanState = MutableLiveData<com.microsoft.clarity.gd.f<SimpleUserReadingPlan?>>()
    private val userPlanLoader = com.microsoft.clarity.kd.d()

    fun loadUserReadingPlan(userPlanId: Long, readingPlanId: Long?) {
        // LiveData allows setValue only on the main thread, so callers must invoke this from it;
        // the posted outcome later replaces this value.
        userPlanState.setValue(com.microsoft.clarity.gd.f.d())
        userPlanLoader.b(viewModelScope) {
            val s = readingPlanRepository.j(b.o(), readingPlanId)
            // Posts the first result whose id equals userPlanId, or null if none matches, which
            // the nullable SimpleUserReadingPlan type permits.
            s.a({ planPagination ->
                userPlanState.postValue(com.microsoft.clarity.gd.f.e(planPagination.results.find { it.id == userPlanId }))
            }, { error ->
                userPlanState.postValue(com.microsoft.clarity.gd.f.b(error))
            })
        }
    }

    fun loadReadingPlanCategories() {

        categoriesState.setValue(com.microsoft.clarity.gd.f.d())
        categoriesLoader.b(viewModelScope) {
            val s = readingPlanRepository.e(b.o())
            // Unlike the user-plan load, the whole results list is posted unfiltered.
            s.a({ planPagination ->
                categoriesState.postValue(com.microsoft.clarity.gd.f.e(planPagination.results))
            }, { error ->
                categoriesState.postValue(com.microsoft.clarity.gd.f.b(error))
            })
        }
    }
}
