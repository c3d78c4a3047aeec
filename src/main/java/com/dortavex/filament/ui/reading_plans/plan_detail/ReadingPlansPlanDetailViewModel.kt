/*
 * Sends a ReadingPlanCreateRequest through readingPlanRepository.b and exposes the outcome in
 * detailState as a gd.f wrapping a UserReadingPlanDetail.
 */
package com.dortavex.filament.ui.reading_plans.plan_detail

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.nd.d
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.network.request.ReadingPlanCreateRequest
import com.dortavex.filament.data.network.response.UserReadingPlanDetail

@HiltViewModel
class ReadingPlansPlanDetailViewModel @Inject constructor(
    private val readingPlanRepository: d
) : f() {

    val detailState = MutableLiveData<com.microsoft.clarity.gd.f<UserReadingPlanDetail>>()
    private val loader = com.microsoft.clarity.kd.d()

    fun createPlan(readingPlanCreateRequest: ReadingPlanCreateRequest) {
        // Unlike postValue in the callbacks, setValue changes detailState at once and must run on
        // the main thread, so observers get the gd.f.d() state before the request starts.
        detailState.setValue(com.microsoft.clarity.gd.f.d())
        loader.c(viewModelScope) {
            readingPlanRepository.b(readingPlanCreateRequest)
                .a(
                    { detailState.postValue(com.microsoft.clarity.gd.f.e(it)) },
                    { detailState.postValue(com.microsoft.clarity.gd.f.b(it)) }
                )
        }
    }


}
