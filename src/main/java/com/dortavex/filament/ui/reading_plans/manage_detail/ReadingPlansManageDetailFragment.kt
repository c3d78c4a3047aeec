/*
 * A screen for managing one user reading plan: it shows the plan's dates, progress and reminder
 * time, and lets the user pause, reactivate, restart or delete the plan and switch its
 * notifications. The plan comes from the navigation arguments in f2, and each user action is sent
 * to planViewModel. The view model's three LiveData streams, observed in d2, return Resource
 * results, and resource.d routes each result to a success, error or loading callback. Status and
 * update successes replace the lateinit plan and rebind the views. The restart flow writes planId
 * and reads reminderTime, both set before save is pressed.
 */
package com.dortavex.filament.ui.reading_plans.manage_detail

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.microsoft.clarity.dg.d0
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.gd.f as Resource
import com.microsoft.clarity.qd.a as PlanEvents
import com.microsoft.clarity.rd.a as AudioCommand
import com.microsoft.clarity.rd.m as AudioBibleServiceController
import com.microsoft.clarity.rd.s as AudioType
import com.microsoft.clarity.td.e as MiniPlayerHelper
import com.microsoft.clarity.readingplans.PausePlanDialog
import com.microsoft.clarity.readingplans.ReadingPlanArgs
import com.microsoft.clarity.readingplans.ReadingPlansManageDetailDirections
import com.microsoft.clarity.utils.ProgressAnimation
import com.microsoft.clarity.utils.chooseTime
import com.microsoft.clarity.utils.getTimeShiftMessage
import com.microsoft.clarity.utils.hideNavigationBar
import com.dortavex.filament.R
import com.dortavex.filament.data.model.ReadingPlanConfiguration
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.model.Time
import com.dortavex.filament.data.model.enums.ReadingPlanActionButton
import com.dortavex.filament.utils.AccountViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reading_plans_manage_detail.*

class ReadingPlansManageDetailFragment :
    HiltReadingPlansManageDetailFragment(R.layout.fragment_reading_plans_manage_detail) {
    // Observers are tied to viewLifecycleOwner, so they are removed with the view and added again
    // for a recreated view. planState goes to the update handler, changeState to the status
    // handler, and unitState to the delete handler.
    override fun d2() {
        // View models subscribe
        planViewModel.planState.observe(viewLifecycleOwner, updateObserver)
        planViewModel.changeState.observe(viewLifecycleOwner, statusObserver)
        planViewModel.unitState.observe(viewLifecycleOwner, deleteObserver)

        MiniPlayerHelper.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            sv
        )
    }

    // Created when the fragment is constructed, so the same instance is reused across view
    // recreations.
    private val updateObserver = Observer<Resource<SimpleUserReadingPlan>> { resource ->
        handleUpdateResource(resource)
    }

    // Assigned first in f2 and then replaced by each status or update success. Any handler that
    // reads it before f2 has run throws UninitializedPropertyAccessException.
    private lateinit var plan: SimpleUserReadingPlan
    // Acts only when three things hold: j0 is true, the T stream holds ReadingPlanAudio, and the
    // readingId reached through f0 equals this plan's id. Otherwise it does nothing.
    private fun stopAudioIfCurrentPlan() {
        if (audioBibleServiceController.j0() && audioBibleServiceController.T().value == AudioType.ReadingPlanAudio) {
            if (plan.id == audioBibleServiceController.f0().value?.a()?.a()?.readingId) {
                // The Stop command is set on O before R0 is called.
                audioBibleServiceController.O().value = AudioCommand.Stop
                audioBibleServiceController.R0()
            }
        }
    }

    // Error text comes from the error's a(), or an empty string when the error or its text is
    // null. The other two delete callbacks follow the same loading pattern as the status and
    // update handlers.
    private fun handleDeleteResource(resource: Resource<Unit>) {
        resource.d(
            onSuccess = { onDeleteReadingPlanSuccess(it) },
            onError = { q2(it?.a() ?: "") },
            onLoading = {
                t2()
            },
            onLoadingFinished = {
                a2()
            }
        )
    }

    // Filled in f2 from the user's default reminder as "hour:minute", or 07:00 when there is none.
    // It is used only as the reminder in the restart configuration.
    private var reminderTime: Time? = null

    // Differs from the update handler only in its success path, which does not stop audio.
    private fun handleStatusResource(resource: Resource<SimpleUserReadingPlan>) {
        resource.d(
            onSuccess = {
                onChangeReadingPlanStatusSuccess(it)
            },
            onError = { q2(it?.a() ?: "") },
            onLoading = { t2() },
            onLoadingFinished = { a2() }
        )
    }

    private fun handleUpdateResource(resource: Resource<SimpleUserReadingPlan>) {
        resource.d(
            onSuccess = {
                onUpdateReadingPlanSuccess(it)
            },
            onError = { q2(it?.a() ?: "") },
            onLoading = {
                t2()
            },
            onLoadingFinished = {
                a2()
            }
        )
    }

    // Disabling removes the click listener as well as greying the text, so the time picker cannot
    // open while notifications are off.
    private fun updateReminderLabel(enable: Boolean) {
        if (enable) {
            currentDailyTime.setTextColor(requireContext().getColor(R.color.orange_e8))
            currentDailyTime.isEnabled = true
            currentDailyTime.setOnClickListener(::onReminderClicked)
        } else {
            currentDailyTime.setTextColor(requireContext().getColor(R.color.gray7A))
            currentDailyTime.setOnClickListener(null)
            currentDailyTime.isEnabled = false
        }
    }

    private val statusObserver = Observer<Resource<SimpleUserReadingPlan>> { resource ->
        handleStatusResource(resource)
    }

    // The picker starts at the plan's current reminder time. The chosen time is sent to the view
    // model together with plan.id.
    private fun onReminderClicked(view: View) {
        childFragmentManager.chooseTime(
            plan.dailyReminderTime
        ) {
            planViewModel.setReminderTime(plan.id, it)

            // Add a delay before hiding the navigation bar
            Handler(Looper.getMainLooper()).postDelayed({
                view.hideNavigationBar()
            }, 150)
        }
    }


    // Rewrites every bound view from the current plan, so it must run after plan is replaced. For
    // example, 12 of 30 days at 40 percent shows "12/30" and "(40%)".
    private fun bindPlanDetails() {
        title.text = plan.readingPlan?.title
        startDate.text =
            d0.f(plan.startDate ?: "", "yyyy-MM-dd", getString(R.string.date_format3_slash))

        // While the plan is inactive, the paused string replaces the scheduled finish date.
        val finishDateText = if (plan.isActive) {
            d0.f(plan.scheduledFinishDate ?: "", "yyyy-MM-dd", getString(R.string.date_format3_slash))
        } else {
            getString(R.string.paused)
        }


        finishDate.text = finishDateText
        daysCompleted.text =
            "${plan.completionInfo?.completedDays}/${plan.completionInfo?.totalDayCount}"

        completionPercentage.text = "(${plan.completionInfo?.completionPercentage}%)"
        // A missing completionInfo animates the progress bar to 0.
        animateProgress(plan.completionInfo?.completionPercentage ?: 0)
        currentDailyTime.text = getString(R.string.daily_time_formatted, plan.formattedReminderTime)

        settingsActionButton.setText(plan.settingsActionButtonStatus.buttonStringResId)
    }

    // The button's meaning follows settingsActionButtonStatus. For RESTART, the value passed to
    // the d0.j callback is stored in planId and the restart sheet is expanded. Any other status
    // does nothing.
    private fun onSettingsButtonClicked() {
        when (plan.settingsActionButtonStatus) {
            ReadingPlanActionButton.RE_ACTIVATE -> showReactivateDialog()
            ReadingPlanActionButton.PAUSE -> showPauseDialog()
            ReadingPlanActionButton.RESTART -> {
                d0.j(childFragmentManager) {
                    planId = it
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            else -> {}
        }
    }

    private fun onChangeReadingPlanStatusSuccess(plan: SimpleUserReadingPlan) {
        this.plan = plan
        bindPlanDetails()
        // Posts Unit to PlanEvents.l() so other observers of that stream can react to the changed
        // plan.
        PlanEvents.l().postValue(Unit)
    }

    private fun onDeleteReadingPlanSuccess(response: Unit) {
        // Audio is checked before leaving the screen through i2, while plan still holds the
        // deleted plan.
        stopAudioIfCurrentPlan()
        PlanEvents.l().postValue(Unit)
        i2()
    }

    private fun onPlanStatusToggled(isChecked: Boolean) {
        planViewModel.setNotificationsAllowed(plan.id, isChecked)
    }

    private val deleteObserver = Observer<Resource<Unit>> {
        handleDeleteResource(it)
    }

    // plan is replaced before the audio check, so the id compared is the updated plan's.
    private fun onUpdateReadingPlanSuccess(plan: SimpleUserReadingPlan) {
        this.plan = plan
        bindPlanDetails()
        stopAudioIfCurrentPlan()
        PlanEvents.l().postValue(Unit)
    }

    // Always starts from 0 and runs for 900 ms, so every rebind replays the fill up to the new
    // percentage.
    private fun animateProgress(progress: Int) {
        piCompletionInfo.startAnimation(
            ProgressAnimation(piCompletionInfo, 0, progress)
                .apply {
                    duration = 900
                }
        )
    }

    // The message includes the plan title. Confirming calls planViewModel.loadPlan with the plan
    // id.
    private fun showDeleteDialog() {
        context?.h(
            titleId = R.string.delete_plan,
            positiveButtonId = R.string.delete,
            negativeButtonId = R.string.cancel,
            message = context?.getString(R.string.confirm_delete_reading_plan, plan.readingPlan?.title),
            positiveAction = {
                planViewModel.loadPlan(plan.id)
            }
        )
    }

    // Set only by the RESTART callback and passed as the restart startDate. onSheetSaveClicked
    // reads it with !!, so saving before that callback has run throws.
    private var planId: Long? = null


    // The button mapping is swapped against the titles: the cancel-titled positive button calls
    // setPlanActive(false), and the shift-titled negative button calls setPlanActive(true). The
    // message uses plan.numberOfDaysToShift.
    private fun showReactivateDialog() {
        context?.h(
            titleId = R.string.reading_plan_detail_settings_re_activate_plan_alert_title,
            positiveButtonId = R.string.user_reading_plan_detail_alert_cancel_button_title,
            negativeButtonId = R.string.user_reading_plan_detail_alert_shift_button_title,
            message = resources.getTimeShiftMessage(true, plan.numberOfDaysToShift),
            positiveAction = {
                setPlanActive(false)
            },
            negativeAction = {
                setPlanActive(true)
            }
        )
    }

    private fun setPlanActive(shouldShift: Boolean) {
        planViewModel.setPlanActive(plan.id, shouldShift)
    }

    // "Pause now" deactivates the plan at once. "Pause until" passes the callback's value to Date,
    // which reads it as milliseconds since the epoch.
    private fun showPauseDialog() {
        PausePlanDialog.show(
            requireContext(),
            onPauseNow = {
                // Fails fast when the controller has not been injected
                audioBibleServiceController
                planViewModel.deactivatePlan(plan.id)
            },
            onPauseUntil = {
                d0.j(childFragmentManager) {
                    planViewModel.pausePlan(plan.id, Date(it))
                }
            }
        )
    }

    // plan is read from the arguments first because bindPlanDetails and every listener use it.
    override fun f2() {
        plan = readingPlanArgs.getPlan()
        homeButton.setOnClickListener {
            i2()
        }

        settingsActionButton.setOnClickListener {
            onSettingsButtonClicked()
        }

        deleteButton.setOnClickListener {
            showDeleteDialog()
        }

        startPlansSheet.setOnClickListener {
            openReadingPlan()
        }

        closeSheet.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        saveButton.setOnClickListener {
            onSheetSaveClicked()
        }

        vBottomSheetArea.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the expanded and collapsed states act on the dimming area; intermediate
                // states are ignored.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> vBottomSheetArea.k()
                    BottomSheetBehavior.STATE_COLLAPSED -> l.e(vBottomSheetArea)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        val user = accountViewModel.getUser()
        // The initial checked state is set before the change listener is attached, so it never
        // sends a setNotificationsAllowed request.
        toggleNotifications.isChecked = plan.isNotificationsAllowed

        bindPlanDetails()
        updateReminderLabel(toggleNotifications.isChecked)
        // For example, "21:30" splits into Time(21, 30).
        reminderTime = user?.defaultReminderTime?.let {
            val split = it.split(":")
            Time(hour = split[0].toInt(), minute = split[1].toInt())
        } ?: Time(hour = 7, minute = 0)

        toggleNotifications.setOnCheckedChangeListener { buttonView, isChecked ->
            onPlanStatusToggled(isChecked)
            updateReminderLabel(isChecked)
        }
    }

    // Navigates through h2 with the current plan, which may be a newer copy than the one in the
    // arguments.
    private fun openReadingPlan() {
        h2(ReadingPlansManageDetailDirections.actionOpenReadingPlan(plan))
    }

    // Restarts using the id from the navigation arguments, with 0L when it is null, not the id of
    // the possibly replaced plan. reminderTime is always non-null once f2 has run.
    private fun onSheetSaveClicked() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        planViewModel.restartPlan(
            readingPlanArgs.getPlan().id ?: 0L, ReadingPlanConfiguration(
                startDate = planId!!,
                isNotificationAllowed = toggleNotifications.isChecked,
                reminderTime = reminderTime!!
            )
        )
    }

    // Scoped to this fragment, so the view model and its state streams survive view recreation.
    private val planViewModel by viewModels<ReadingPlansManageDetailViewModel>()

    private val accountViewModel by viewModels<AccountViewModel>()

    private val readingPlanArgs by navArgs<ReadingPlanArgs>()

    // Read from sheetFrame on each use: the sheet is a new view whenever the view is recreated.
    private val bottomSheetBehavior get() = BottomSheetBehavior.from(sheetFrame)

    // Injected field; it is read in stopAudioIfCurrentPlan, d2 and the pause dialog.
    @Inject
    lateinit var audioBibleServiceController: AudioBibleServiceController

    // Each width is read again from resources, so a dimension that varies by configuration takes
    // effect without recreating the view. Every type parameter must match the parent layout of its
    // view, or the cast throws. super is called last.
    override fun onConfigurationChanged(newConfig: Configuration) {
        startPlanSheetHeader.updateLayoutParams<FrameLayout.LayoutParams> {
            width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        }
        openTimePickerContainer.updateLayoutParams<LinearLayout.LayoutParams> {
            width = resources.getDimension(R.dimen.reading_button_width).toInt()
        }

        saveButtonContainer.updateLayoutParams<LinearLayout.LayoutParams> {
            width = resources.getDimension(R.dimen.reading_button_width).toInt()
        }

        settingsActionButton.updateLayoutParams<LinearLayout.LayoutParams> {
            width = resources.getDimension(R.dimen.reading_button_width).toInt()
        }

        deleteButton.updateLayoutParams<LinearLayout.LayoutParams> {
            width = resources.getDimension(R.dimen.reading_button_width).toInt()
        }

        super.onConfigurationChanged(newConfig)
    }

}
