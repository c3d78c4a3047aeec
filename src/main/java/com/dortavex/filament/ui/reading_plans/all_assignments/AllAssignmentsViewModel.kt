package com.dortavex.filament.ui.reading_plans.all_assignments

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.dg.l1
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.md.b
import com.dortavex.filament.data.model.UserReadingPlanAssignmentUpdate
import com.dortavex.filament.data.network.request.UserReadingPlanAssignmentUpdateRequest
import com.dortavex.filament.data.network.response.SeeWholePlanDays
import com.dortavex.filament.data.network.response.UserReadingPlanDetail

class AllAssignmentsViewModel(
    private val readingPlanRepository: com.microsoft.clarity.nd.d,
    private val preferences: SharedPreferences,
) : com.microsoft.clarity.ud.f() {

    val assignmentDetailLiveData = l1<f<UserReadingPlanDetail>>()

    val planDaysLiveData = l1<f<SeeWholePlanDays>>()

    // Runs the plan day and assignment detail requests in the view model's scope
    private val planLoader = d()

    fun loadPlanDays(readingPlanId: Long?) {
        // A null plan id makes this a no-op: no loading state is posted and no request starts.
        readingPlanId?.let {
            planDaysLiveData.l(f.a.d(f.e, null, 1, null))
            // Plan days use c on the shared loader while assignment detail uses b, so the two
            // calls may treat an in-flight request differently.
            planLoader.c(viewModelScope) {
                readingPlanRepository.g(it, b.o())
                    .a(
                        { result ->
                            planDaysLiveData.l(f.e.e(result))
                        },
                        { error ->
                            planDaysLiveData.l(f.a.b(f.e, error, null, null, 6, null))
                        }
                    )
            }
        }
    }

    fun loadAssignmentDetail(readingPlanId: Long?, readingPlanDayId: Long?, assignmentId: Int?, index: Int) {
        readingPlanId?.let {
            assignmentDetailLiveData.l(f.a.d(f.e, null, 1, null))
            planLoader.b(viewModelScope) {
                readingPlanRepository.h(
                    it,
                    b.o(),
                    readingPlanDayId,
                    assignmentId
                ).a(
                    { result ->
                        planDaysLiveData.e()?.a()?.results?.get(index)?.assignmentsObject = result
                        // The assignments are also stored on the day at index inside the cached
                        // plan days value, so that screen sees them without a reload; if plan days
                        // have not loaded or carry no results, the null checks skip this, but an
                        // index past the end of results still throws.
                        assignmentDetailLiveData.l(f.e.e(result))
                    },
                    { error ->
                        assignmentDetailLiveData.l(f.a.b(f.e, error, null, null, 6, null))
                    }
                )
            }
        }
    }

    /**
     * The page is written to the given preferences through b.F, so it outlives this view model.
     */
    fun saveCurrentPage(page: com.microsoft.clarity.md.a) {
        b.F(preferences, page)
    }

    val assignmentUpdateLiveData = l1<f<UserReadingPlanDetail>>()
    private val assignmentUpdater = d()

    fun updateAssignment(planId: Long, assignmentId: Long, completed: Boolean) {
        assignmentUpdater.b(viewModelScope) {
            readingPlanRepository.m(
                planId,
                UserReadingPlanAssignmentUpdateRequest(
                    listOf(UserReadingPlanAssignmentUpdate(assignmentId, completed))
                )
            ).a(
                {
                    assignmentUpdateLiveData.l(f.e.e(it))
                    // After a successful update a Unit is also posted through a shared qd.a
                    // emitter, so other observers can refresh; failures post only the error.
                    com.microsoft.clarity.qd.a.a.l().l(Unit)
                },
                { error ->
                    assignmentUpdateLiveData.l(f.a.b(f.e, error, null, null, 6, null))
                }
            )
        }
    }

}
