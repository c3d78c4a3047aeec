/*
 * Manages one reading plan on a detail screen. Each public method builds a request, sets f.d() on
 * one of three MutableLiveData fields, then runs a repository call in viewModelScope through a
 * runner for that operation. The result is posted as f.e of the first callback's value or f.b of
 * the second's. Deactivating, notification and reminder edits go through updatePlan, and pausing
 * goes through replacePlan; both report into planState. loadPlan reports only into unitState,
 * while setPlanActive and restartPlan share changeState. A null plan id returns before any
 * LiveData is touched.
 */
package com.dortavex.filament.ui.reading_plans.manage_detail

import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.dg.d0
import com.microsoft.clarity.gd.f
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.md.b
import com.microsoft.clarity.nd.d
import com.dortavex.filament.data.model.ReadingPlanConfiguration
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.model.Time
import com.dortavex.filament.data.network.request.ReadingPlanRestartRequest
import com.dortavex.filament.data.network.request.UpdateReadingPlanRequest
import java.text.SimpleDateFormat
import java.util.Date

@HiltViewModel
class ReadingPlansManageDetailViewModel @Inject constructor(
    private val readingPlanRepository: d
) : com.microsoft.clarity.ud.f() {

    /**
     * updatePlan and replacePlan both write here, so an observer cannot tell which of them
     * produced a value.
     */
    val planState = MutableLiveData<f<SimpleUserReadingPlan>>()
    /**
     * setPlanActive and restartPlan both write here, so overlapping calls interleave their values.
     */
    val changeState = MutableLiveData<f<SimpleUserReadingPlan>>()
    val unitState = MutableLiveData<f<Unit>>()

    /**
     * updatePlan and replacePlan hand their work to this same instance, while each of the other
     * runners serves one method.
     */
    private val updateRunner = com.microsoft.clarity.kd.d()
    private val pauseRunner = com.microsoft.clarity.kd.d()
    private val loadRunner = com.microsoft.clarity.kd.d()
    private val restartRunner = com.microsoft.clarity.kd.d()

    /**
     * setValue applies at once on the calling thread, so observers see f.d() before the block
     * starts. The results use postValue because the block may finish off the main thread.
     */
    private fun updatePlan(planId: Long?, request: UpdateReadingPlanRequest) {
        if (planId == null) { return }

        planState.setValue(f.d())

        updateRunner.c(viewModelScope) {
            readingPlanRepository.l(planId, request)
                .a({
                    planState.postValue(f.e(it))
                }, {
                    planState.postValue(f.b(it))
                })
        }
    }
    /**
     * Same flow as updatePlan, but the request goes to repository method o instead of l.
     */
    private fun replacePlan(planId: Long?, request: UpdateReadingPlanRequest) {
        if (planId == null) { return }

        planState.setValue(f.d())

        updateRunner.c(viewModelScope) {
            readingPlanRepository.o(planId, request)
                .a({
                    planState.postValue(f.e(it))
                }, {
                    planState.postValue(f.b(it))
                })
        }
    }

    /**
     * The value from c is ignored. Success is reported as f.e(Unit), so callers must get plan data
     * elsewhere.
     */
    fun loadPlan(planId: Long?) {
        if (planId == null) { return }

        unitState.setValue(f.d())

        loadRunner.c(viewModelScope) {
            readingPlanRepository.c(planId).a({
                unitState.postValue(f.e(Unit))
            }, {
                unitState.postValue(f.b(it))
            })
        }
    }

    fun deactivatePlan(readingPlanId: Long?) {
        val request = UpdateReadingPlanRequest(
            isActive = false
        )
        updatePlan(planId = readingPlanId, request = request)
    }

    fun pausePlan(readingPlanId: Long?, pauseUntil: Date?) {
        // A null date leaves pauseUntilDate null in the request. Otherwise the date is formatted
        // in the device's default time zone, so the local calendar day is sent.
        val pauseDate = pauseUntil?.let {
            SimpleDateFormat("yyyy-MM-dd").format(it)
        }

        val request = UpdateReadingPlanRequest(
            pauseUntilDate = pauseDate
        )

        replacePlan(
            planId = readingPlanId,
            request = request
        )
    }

    /**
     * When active is true, l is sent with isActive = true, and its first callback triggers a fresh
     * fetch through n whose plan is posted. When active is false, the request also carries
     * pauseUntilDate, and l's own value is posted without a refetch.
     */
    fun setPlanActive(planId: Long?, active: Boolean) {
        if (planId == null) { return }

        // Build update request
        var request = UpdateReadingPlanRequest(
            isActive = true
        )

        if (!active) {
            request = UpdateReadingPlanRequest(
                isActive = true,
                pauseUntilDate = "empty"
            )
        }

        changeState.setValue(f.d())

        // The n call starts only inside l's first callback, so a failing update never refetches.
        pauseRunner.c(viewModelScope) {
            val response = readingPlanRepository.l(planId, request)
            response.a({
                if (!active) {
                    changeState.postValue(f.e(it))
                } else {
                    readingPlanRepository.n(planId).a({ plan ->
                        changeState.postValue(f.e(plan))
                    }, {
                        changeState.postValue(f.b(it))
                    })
                }

            }, {
                changeState.postValue(f.b(it))
            })
        }
    }

    fun restartPlan(planId: Long?, config: ReadingPlanConfiguration) {
        if (planId == null) { return }
        changeState.setValue(f.d())

        restartRunner.c(viewModelScope) {
            // The time zone is read when the block runs, not when restartPlan is called.
            val tz = b.o()

            val request = ReadingPlanRestartRequest.create(tz, config)

            val response = readingPlanRepository.k(planId, request)
            response.a({
                changeState.postValue(f.e(it))
            }, {
                changeState.postValue(f.b(it))
            })
        }
    }

    fun setNotificationsAllowed(readingPlanId: Long?, isNotificationsAllowed: Boolean) {
        val request = UpdateReadingPlanRequest(
            isNotificationsAllowed = isNotificationsAllowed
        )
        updatePlan(planId = readingPlanId, request = request)
    }

    fun setReminderTime(readingPlanId: Long?, selectedTime: Time) {
        // The HH:mm pattern asks for 24-hour, two-digit fields, and the string is the only field
        // set in the request.
        val timeStr = d0.g(
            selectedTime.hour,
            selectedTime.minute,
            "HH:mm"
        )

        val request = UpdateReadingPlanRequest(
            reminderTime = timeStr
        )
        updatePlan(planId = readingPlanId, request = request)
    }
}
