/*
 * Loads a reading plan's days and single assignment details through the repository, and sends
 * assignment completion updates, posting each outcome to an observable holder. Each load posts an
 * initial value first, then runs the repository call inside viewModelScope and posts either the
 * result or the error. A fetched assignment detail is also written into the matching day of the
 * last posted plan days, so loadPlanDays should finish before loadAssignmentDetail is called with
 * an index.
 */
package com.dortavex.filament.ui.reading_plans.all_assignments

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.dg.l1
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.md.b
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.dortavex.filament.data.model.UserReadingPlanAssignmentUpdate
import com.dortavex.filament.data.network.request.UserReadingPlanAssignmentUpdateRequest
import com.dortavex.filament.data.network.response.SeeWholePlanDays
import com.dortavex.filament.data.network.response.UserReadingPlanDetail

@HiltViewModel
class AllAssignmentsViewModel @Inject constructor(
    private val readingPlanRepository: com.microsoft.clarity.nd.d,
    @ApplicationContext context: Context,
) : com.microsoft.clarity.ud.f() {

    private val preferences = b.preferences(context)

    val assignmentDetailLiveData = l1<f<UserReadingPlanDetail>>()

    val planDaysLiveData = l1<f<SeeWholePlanDays>>()

    // Runs the plan day and assignment detail requests in the view model's scope
    private val planLoader = d()

    fun loadPlanDays(readingPlanId: Long?) {
        // A null plan id makes the call do nothing: no value is posted and observers keep their
        // previous state.
        readingPlanId?.let {
            planDaysLiveData.postValue(f.d())
            planLoader.c(viewModelScope) {
                readingPlanRepository.g(it, b.o())
                    .a(
                        { result ->
                            planDaysLiveData.postValue(f.e(result))
                        },
                        { error ->
                            planDaysLiveData.postValue(f.b(error))
                        }
                    )
            }
        }
    }

    fun loadAssignmentDetail(readingPlanId: Long?, readingPlanDayId: Long?, assignmentId: Int?, index: Int) {
        readingPlanId?.let {
            assignmentDetailLiveData.postValue(f.d())
            planLoader.b(viewModelScope) {
                // On success, the detail is first stored on the day at position index in the
                // posted plan days; if no plan days have arrived yet, the null-safe chain skips
                // that write.
                readingPlanRepository.h(
                    it,
                    b.o(),
                    readingPlanDayId,
                    assignmentId
                ).a(
                    { result ->
                        planDaysLiveData.value?.a()?.results?.get(index)?.assignmentsObject = result
                        assignmentDetailLiveData.postValue(f.e(result))
                    },
                    { error ->
                        assignmentDetailLiveData.postValue(f.b(error))
                    }
                )
            }
        }
    }

    fun saveCurrentPage(page: com.microsoft.clarity.md.a) {
        // preferences is obtained once, at construction, from the application context.
        b.F(preferences, page)
    }

    val assignmentUpdateLiveData = l1<f<UserReadingPlanDetail>>()
    /**
     * A separate d instance runs updates, kept apart from planLoader.
     */
    private val assignmentUpdater = d()

    /**
     * The request wraps a one-element list, so each call updates exactly one assignment.
     */
    fun updateAssignment(planId: Long, assignmentId: Long, completed: Boolean) {
        assignmentUpdater.b(viewModelScope) {
            readingPlanRepository.m(
                planId,
                UserReadingPlanAssignmentUpdateRequest(
                    listOf(UserReadingPlanAssignmentUpdate(assignmentId, completed))
                )
            ).a(
                {
                    assignmentUpdateLiveData.postValue(f.e(it))
                    // After a successful update, Unit is also posted to the holder returned by
                    // com.microsoft.clarity.qd.a.l(), as a bare signal to its observers.
                    com.microsoft.clarity.qd.a.l().postValue(Unit)
                },
                { error ->
                    assignmentUpdateLiveData.postValue(f.b(error))
                }
            )
        }
    }

}
