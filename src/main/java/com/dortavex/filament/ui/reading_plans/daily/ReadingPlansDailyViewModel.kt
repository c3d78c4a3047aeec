/*
 * Drives a screen of daily reading plans: each public method starts one repository call in
 * viewModelScope and reports its outcome through an observable holder. loadPlans fills planList
 * and updateAssignment fills planDetail, while stopPlan and completePlan both write planState, so
 * an observer of planState cannot tell which of the two produced a value. Each call posts its
 * result wrapped by f.e on success or by f.b with the error on failure, and all but
 * updateAssignment first emit f.d() before the request starts.
 */
package com.dortavex.filament.ui.reading_plans.daily

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.microsoft.clarity.dg.l1
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.md.b
import com.microsoft.clarity.ef.y
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.microsoft.clarity.md.a
import com.microsoft.clarity.nd.d
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.model.UserReadingPlanAssignmentUpdate
import com.dortavex.filament.data.network.request.UpdateReadingPlanRequest
import com.dortavex.filament.data.network.request.UserReadingPlanAssignmentUpdateRequest
import com.dortavex.filament.data.network.response.UserReadingPlanDetail

import kotlin.collections.listOf

@HiltViewModel
class ReadingPlansDailyViewModel @Inject constructor(
    private val readingPlanRepository: d,
    @ApplicationContext context: Context
) : com.microsoft.clarity.ud.f() {

    /**
     * Built once from the application context; savePage writes through this same instance via b.F.
     */
    private val sharedPreferences = b.preferences(context)

    private val planLoader = com.microsoft.clarity.kd.d()
    val planList = MutableLiveData<f<y>>()

    val planDetail = l1<f<UserReadingPlanDetail>>()
    private val assignmentUpdater = com.microsoft.clarity.kd.d()

    val planState = l1<f<SimpleUserReadingPlan>>()
    private val completer = com.microsoft.clarity.kd.d()

    private val stopper = com.microsoft.clarity.kd.d()

    fun savePage(page: a) {
        b.F(sharedPreferences, page)
    }

    fun loadPlans(planId: Long?) {
        planList.postValue(f.d())
        planLoader.c(viewModelScope) {
            readingPlanRepository.j(b.o(), planId).a(
                { pagination ->
                    // Active, unfinished plans with assignments; future or paused-until-future plans go last
                    val activePlans = pagination.results
                        .filter {
                            // A plan is kept only if it is active, its completionInfo is null or
                            // isCompleted is not true, and it has at least one assignment; a null
                            // assignment list is dropped like an empty one.
                            it.isActive &&
                                    it.completionInfo?.isCompleted != true &&
                                    !it.userReadingPlanAssignments.isNullOrEmpty()
                        }
                        .sortedBy { it.isFuture() || it.isPauseFuture() }
                    planList.postValue(f.e(y(activePlans, pagination.stats)))
                },
                { error ->
                    planList.postValue(f.b(error))
                })
        }
    }

    fun updateAssignment(planId: Long, id: Long, completed: Boolean) {
        assignmentUpdater.b(viewModelScope) {
            // Sends a one-item batch for this single assignment; on success, planDetail receives
            // the plan detail that the repository returns.
            readingPlanRepository.m(
                planId,
                UserReadingPlanAssignmentUpdateRequest(
                    listOf(
                        UserReadingPlanAssignmentUpdate(
                            id,
                            completed
                        )
                    )
                )
            ).a(
                { detail: UserReadingPlanDetail ->
                    planDetail.postValue(f.e(detail))
                    // Posted only after planDetail on success; nothing is posted here when the
                    // update fails.
                    com.microsoft.clarity.qd.a.l().postValue(Unit)
                },
                { error ->
                    planDetail.postValue(f.b(error))
                })
        }
    }

    fun stopPlan(planId: Long?) {
        // A null planId returns before planState is touched, so observers see no change.
        if (planId == null) return
        // setValue updates synchronously and must run on the main thread, unlike the postValue
        // calls made inside the coroutine.
        planState.setValue(f.d())
        stopper.c(viewModelScope) {
            readingPlanRepository.n(planId).a(
                { plan: SimpleUserReadingPlan ->
                    planState.postValue(f.e(plan))
                },
                { error ->
                    planState.postValue(f.b(error))
                })
        }
    }


    fun completePlan(planId: Long?) {
        if (planId == null) return
        planState.setValue(f.d())
        completer.c(viewModelScope) {
            // Completion is requested by sending isActive = false, the same flag loadPlans filters
            // on, so if the server stores it the plan leaves the next planList.
            readingPlanRepository.l(planId, UpdateReadingPlanRequest(isActive = false)).a(
                { plan: SimpleUserReadingPlan ->
                    planState.postValue(f.e(plan))
                },
                { error ->
                    planState.postValue(f.b(error))
                })
        }
    }
}
