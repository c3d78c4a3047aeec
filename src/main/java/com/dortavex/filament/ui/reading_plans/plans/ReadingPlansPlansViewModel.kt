/*
 * Loads the reading plans for a book code and publishes each stage as a resource on plansLiveData:
 * loading first, then either success with the result's list or the error.
 */
package com.dortavex.filament.ui.reading_plans.plans

import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.gd.f
import androidx.lifecycle.MutableLiveData
import com.microsoft.clarity.md.b
import com.microsoft.clarity.nd.d
import com.dortavex.filament.data.network.response.ReadingPlanDetail
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReadingPlansPlansViewModel @Inject constructor(
    private val readingPlanRepository: d,
) : com.microsoft.clarity.ud.f() {

    val plansLiveData =
        MutableLiveData<f<List<ReadingPlanDetail>>>()

    private val launcher = com.microsoft.clarity.kd.d()

    fun loadPlans(bookCode: Long) {
        // setValue takes effect at once on the calling thread, so an observer attached right after
        // sees loading; the block below uses postValue instead.
        plansLiveData.setValue(f.d())
        launcher.c(viewModelScope) {
            val plansResult = readingPlanRepository.f(b.o(), bookCode)
            plansResult.a(
                onSuccess = { plansLiveData.postValue(f.e(it.results)) },
                onError = { error -> plansLiveData.postValue(f.b(error)) }
            )
        }
    }
}
