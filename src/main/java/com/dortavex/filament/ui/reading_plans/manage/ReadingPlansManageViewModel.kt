/*
 * Groups the reading plans returned by readingPlanRepository.i() under string-resource labels and
 * publishes each stage through uiState. loadPlans posts the gd.f.d() state, runs the request
 * through loader in viewModelScope, then posts either gd.f.e with the groups or gd.f.b with the
 * second callback's value.
 */
package com.dortavex.filament.ui.reading_plans.manage

import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.ff.a
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.nd.d
import com.microsoft.clarity.ud.f
import com.dortavex.filament.R

@HiltViewModel
class ReadingPlansManageViewModel @Inject constructor(
    private val readingPlanRepository: d
) : f() {

    val uiState = MutableLiveData<com.microsoft.clarity.gd.f<List<a>>>()
    private val loader = com.microsoft.clarity.kd.d()

    /**
     * A plan that is active but has isPauseFuture true goes in the paused group, as does any plan
     * that is neither completed nor active.
     */
    fun loadPlans() {
        uiState.postValue(com.microsoft.clarity.gd.f.d())
        loader.c(viewModelScope) {
            readingPlanRepository.i()
                .a(
                    { page ->
                        val groups = listOf(
                            a(R.string.active, arrayListOf()),
                            a(R.string.paused, arrayListOf()),
                            a(R.string.completed, arrayListOf()))

                        // Sort plans into active, paused and completed groups
                        page.results.forEach { plan ->
                            if (plan.isCompleted()) groups[2].a().add(plan)
                            else if (plan.isActive && !plan.isPauseFuture()) groups[0].a().add(plan)
                            else groups[1].a().add(plan)
                        }

                        // Empty groups are dropped, so positions are not fixed: with only
                        // completed plans, the result holds one group labeled R.string.completed.
                        val result = groups.filter { it.a().isNotEmpty() }
                        uiState.postValue(com.microsoft.clarity.gd.f.e(result))
                    },
                    { uiState.postValue(com.microsoft.clarity.gd.f.b(it)) }
                )
        }
    }

}
