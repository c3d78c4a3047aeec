/*
 * Shows one reading plan taken from the navigation arguments and lets the user set a start date
 * and an optional reminder time before the plan is created. f2 fills the views from the plan,
 * wires the click listeners and loads the user's reminder defaults. The date picker and a bottom
 * sheet collect the choices into selectedStartDate and selectedTime, and onConfirmClicked sends
 * them through the view model. d2 observes that view model's result and either navigates to the
 * new plan or shows an error. Widths, the date picker and paddings are reapplied when the
 * configuration changes.
 */
package com.dortavex.filament.ui.reading_plans.plan_detail

import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.timepicker.MaterialTimePicker
import com.solralor.hipoexceptionsandroid.ParsedError
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.dg.d0
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.dg.o1
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.hf.j
import com.microsoft.clarity.hf.k
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import com.dortavex.filament.data.model.ReadingPlanConfiguration
import com.dortavex.filament.data.model.Time
import com.dortavex.filament.data.model.enums.ApiErrorType
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.network.request.ReadingPlanCreateRequest
import com.dortavex.filament.data.network.response.UserReadingPlanDetail
import com.dortavex.filament.utils.AccountViewModel


import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class ReadingPlansPlanDetailFragment :
    HiltReadingPlansPlanDetailFragment(R.layout.fragment_reading_plans_plan_detail) {

    /**
     * Reminder defaults depend on the account: with no user, or no fixed default time, the label
     * reads "@ 7:00 AM" and selectedTime is 7:00. The label and selectedTime are read from two
     * different user fields.
     */
    override fun f2() = with(requireView()) {
        val plan = navArgs.a()
        findViewById<TextView>(R.id.tvPlanName).text = plan.title.orEmpty()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(::onBackClicked)
        findViewById<ShapeableImageView>(R.id.ivCover).c(
            plan.getResolutionCalculatedImageUrl(resources.displayMetrics)
        )
        setDurationText(duration = plan.duration)
        findViewById<TextView>(R.id.tvDescription).text = plan.description

        findViewById<Button>(R.id.btnSetReminder).setOnClickListener(::onSetReminderClicked)
        findViewById<TextView>(R.id.tvClose).setOnClickListener(::onSheetCollapseClicked)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(::onConfirmClicked)
        findViewById<View>(R.id.vBottomSheetArea).setOnClickListener(::onSheetAreaClicked)

        // Only the collapsed and expanded states are handled: collapse passes the overlay to l.e
        // and expand passes it to l.k. Dragging, settling and hidden states leave the overlay as
        // it is.
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        val overlay = requireView().findViewById<View>(R.id.vBottomSheetArea)
                        l.e(overlay)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        val overlay = requireView().findViewById<View>(R.id.vBottomSheetArea)
                        l.k(overlay)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        })

        val user = accountViewModel.getUser()

        // The call inside the switch block below sets the final enabled state from the switch, so
        // this first call is always overridden.
        setReminderEnabled(true)

        findViewById<TextView>(R.id.tvTime).text =
            if (user?.getFixedDefaultReminderTime() == null) "@ 7:00 AM" else "@ " + user.getFixedDefaultReminderTime()
        // The stored value is split on ":" and needs at least two integer parts, so "09:30" gives
        // Time(9, 30). A value without a colon throws when time[1] is read, and a non-numeric part
        // throws in toInt().
        selectedTime = if (user?.defaultReminderTime != null) {
            val time = user.defaultReminderTime!!.split(":")
            Time(time[0].toInt(), time[1].toInt())
        } else Time(7, 0)

        // isChecked is assigned before the listener is attached, so the initial value does not
        // reach onReminderSwitchChanged. setReminderEnabled is therefore called directly here.
        findViewById<SwitchMaterial>(R.id.swReminder).run {
            isChecked = user?.defaultNotification ?: false
            setReminderEnabled(isChecked)
            setOnCheckedChangeListener(::onReminderSwitchChanged)
        }
    }

    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * Kept so that onConfigurationChanged can check whether a picker is showing and replace it.
     */
    private var datePicker: MaterialDatePicker<Long>? = null
    /**
     * This is read from the current view each time because the sheet lives in the fragment's view.
     * It must not be read before the view exists.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.bottomSheet))

    /**
     * Set in f2. showTimePicker and onConfirmClicked dereference it with !!, so both need f2 to
     * have run first.
     */
    private var selectedTime: Time? = null

    /**
     * With the reminder enabled, the time label is orange and opens the time picker. With it
     * disabled, the label is gray and its click listener is removed, so the time cannot be
     * changed.
     */
    private fun setReminderEnabled(enabled: Boolean) = with(requireView()) {
        if (enabled) {
            findViewById<TextView>(R.id.tvTime).setTextColor(requireContext().getColor(R.color.orange_e8))
            findViewById<TextView>(R.id.tvTime).setOnClickListener(::showTimePicker)
        } else {
            findViewById<TextView>(R.id.tvTime).setTextColor(requireContext().getColor(R.color.gray7A))
            findViewById<TextView>(R.id.tvTime).setOnClickListener(null)
        }
    }

    /**
     * Assigned only in the date picker callbacks. It is still null until the user picks a date,
     * and onConfirmClicked dereferences it with !!.
     */
    private var selectedStartDate: Long? = null
    /**
     * The plan id comes from the navigation arguments, so the request always targets the plan
     * being shown.
     */
    private fun createReadingPlan(startDate: ReadingPlanConfiguration) {
        val requestData = ReadingPlanCreateRequest.create(navArgs.a().id, startDate)
        planDetailViewModel.createPlan(requestData)
    }

    private val navArgs: j by navArgs()

    private val planDetailViewModel: ReadingPlansPlanDetailViewModel by viewModels()

    @Inject lateinit var audioBibleServiceController: com.microsoft.clarity.rd.m

    /**
     * The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed and
     * start again with the next view.
     */
    override fun d2() = with(planDetailViewModel) {

        with(requireView()) {
            detailState.observe(viewLifecycleOwner, resourceObserver)

            val scrollV = findViewById<ScrollView>(R.id.sv)
            e.b(audioBibleServiceController, viewLifecycleOwner, scrollV)
        }

    }

    /**
     * Kept in a single field, so every view lifecycle registers the same observer instance.
     */
    private val resourceObserver = Observer<f<UserReadingPlanDetail>> { resource ->
        observeResource(resource)
    }

    /**
     * Success and error go to the two handlers below. Loading starts and ends are passed to t2 and
     * a2.
     */
    private fun observeResource(loginResult: f<UserReadingPlanDetail>) =
        loginResult.d(
            onSuccess = ::onCreateReadingPlanSuccess,
            onError = ::onCreateReadingPlanFailed,
            onLoading = ::t2,
            onLoadingFinished = ::a2,
        )


    /**
     * An already-existing plan shows a dialog with the server's message if it is non-blank,
     * otherwise with a local string. Any other error is passed to q2 with its message, or with an
     * empty string when there is none.
     */
    private fun onCreateReadingPlanFailed(error: ParsedError?) {
        if (error?.c() == ApiErrorType.USER_READING_PLAN_ALREADY_EXIST.value) {
            val message = error.takeIf { it?.a()?.isNotBlank() == true }?.a()
                ?: getString(R.string.whoa_you_have_already_got)
            context?.h(
                positiveButtonId = R.string.title_dismiss,
                message = message
            )
        } else {
            q2(error?.a().orEmpty())
        }
    }

    /**
     * Unit is posted to the LiveData from qd.a.l() before navigating. The navigation action uses
     * the new plan's id, or -1 when the response has no id.
     */
    private fun onCreateReadingPlanSuccess(data: UserReadingPlanDetail) {
        com.microsoft.clarity.qd.a.l().postValue(Unit)
        val action = k.a(data.id ?: -1L)
        h2(action)
    }


    private fun onBackClicked(view: View) = i2()

    /**
     * A signed-out user gets a sign-up dialog. Its positive action navigates with the nav
     * controller of the fragment three parents up, so it relies on this fragment being nested at
     * least that deep. A signed-in user gets the date picker, and picking a date stores it and
     * expands the sheet.
     */
    private fun onSetReminderClicked(view: View) {
        if (accountViewModel.getUser() == null)
            context?.h(
                titleId = R.string.signup_q,
                messageId = R.string.signup_req_for_reading_plans,
                positiveButtonId = R.string.title_signup,
                negativeButtonId = R.string.cancel,
                positiveAction = {
                    val authFlow = com.microsoft.clarity.fd.m.f(AuthFlowDestination.READING_PLAN, R.color.main_bg)
                    val navHost =
                        requireParentFragment().requireParentFragment().requireParentFragment()
                    h2(authFlow, navController = NavHostFragment.findNavController(navHost))
                }
            )
        else
            d0.j(childFragmentManager) {
                selectedStartDate = it
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }.also { datePicker = it }

    }

    /**
     * For example, a duration of 30 formats the string resource with 30 and passes that text to
     * o1.b together with "30" and a RelativeSizeSpan(2f).
     */
    private fun setDurationText(duration: Int) = with(requireView()) {
        val text = getString(R.string.days_new_line_formatted, duration)
        findViewById<TextView>(R.id.tvDuration).text =
            o1.b(text, duration.toString(), RelativeSizeSpan(2f))
    }

    private fun onSheetCollapseClicked(view: View) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * The switch is read only at confirmation. The stored selectedTime is sent even when the
     * reminder is off, and isReminder tells the request whether to use it.
     */
    private fun onConfirmClicked(view: View) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        val selectedStartDate = selectedStartDate
        val isReminder = requireView().findViewById<SwitchMaterial>(R.id.swReminder).isChecked
        val selectedTime = selectedTime
        createReadingPlan(ReadingPlanConfiguration(selectedStartDate!!, isReminder, selectedTime!!))
    }

    /**
     * The picker opens on the current selectedTime, so it shows the saved default or the last
     * pick.
     */
    private fun showTimePicker(view: View) {
        MaterialTimePicker.Builder()
            .setTimeFormat(0)
            .setHour(selectedTime!!.hour).setMinute(selectedTime!!.minute)
            .build().apply {
                addOnPositiveButtonClickListener { onTimePicked(this, it) }
                show(childFragmentManager, "time_picker")
            }
    }

    private fun onTimePicked(
        materialTimePicker: MaterialTimePicker,
        view: View
    ) {
        selectedTime = Time(materialTimePicker.hour, materialTimePicker.minute)

        // Only the time fields matter because the pattern prints just hour, minute and marker. For
        // example, 14:05 becomes "02:05 PM". SimpleDateFormat without a locale uses the default
        // locale for the marker.
        val date: Date = Date(0, 0, 0, selectedTime!!.hour, selectedTime!!.minute)
        val formatter: SimpleDateFormat = SimpleDateFormat("hh:mm a")
        val formattedDate = formatter.format(date).uppercase(Locale.getDefault())
        requireView().findViewById<TextView>(R.id.tvTime).text = "@ $formattedDate"
    }

    private fun onReminderSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        setReminderEnabled(isChecked)
    }

    private fun onSheetAreaClicked(view: View) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * The three widths are read again from dimension resources, which can differ in the new
     * configuration. Each cast assumes the parent layout type shown; another parent type would
     * throw ClassCastException.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        (requireView().findViewById<FrameLayout>(R.id.defaultTabFL).layoutParams as FrameLayout.LayoutParams)
            .also {
                it.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
                requireView().findViewById<FrameLayout>(R.id.defaultTabFL).layoutParams = it
            }

        (requireView().findViewById<Button>(R.id.btnSetReminder).layoutParams as LinearLayout.LayoutParams)
            .also {
                it.width = resources.getDimension(R.dimen.reading_button_width).toInt()
                requireView().findViewById<Button>(R.id.btnSetReminder).layoutParams = it
            }

        (requireView().findViewById<ConstraintLayout>(R.id.bottomSheet).layoutParams as CoordinatorLayout.LayoutParams)
            .also {
                it.width = resources.getDimension(R.dimen.tablet_setting_width).toInt()
                requireView().findViewById<ConstraintLayout>(R.id.bottomSheet).layoutParams = it
            }

        // Re-opens a date picker that was showing, so it is laid out for the new configuration
        if (datePicker?.isAdded == true) {
            datePicker?.dismiss()
            // The replacement uses the same callback as onSetReminderClicked and is stored, so a
            // later configuration change finds it again.
            datePicker =
                d0.j(childFragmentManager) {
                    selectedStartDate = it
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
        }

        adjustBottomSheetPadding()
        super.onConfigurationChanged(newConfig)
    }


    // After the next layout pass, sets the bottom paddings of the sheet content and
    // the scroll view depending on the screen height
    private fun adjustBottomSheetPadding() {
        // The listener removes itself on its first call. Each call to adjustBottomSheetPadding
        // therefore applies the paddings once, after the next layout.
        val viewTreeObserver =
            requireView().findViewById<ConstraintLayout>(R.id.bottomSheet).viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<ConstraintLayout>(R.id.bottomSheet).viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
                val scale: Float = resources.displayMetrics.density

                val screenHeight = getScreenHeight(requireContext())
                // The dp values are converted with the display density and rounded. For example,
                // 130 dp at density 2.0 gives (260 + 0.5).toInt() = 260 px. A window height under
                // 480 px uses 20 dp instead.
                val bottomPadding = if (screenHeight < 480) 20 else 130

                val pixelPadding =
                    (bottomPadding * scale + 0.5f).toInt()

                requireView().findViewById<ConstraintLayout>(R.id.rootWrapperCL)
                    .setPadding(0, 0, 0, pixelPadding)


                // For example, with a real height of 2400 px the limit is 960 px. A window height
                // of 900 px gets 50 dp of scroll padding, and 1200 px gets 10 dp.
                val isSmallTablet = screenHeight <= getRealScreenHeight() / 2.5
                val scrollViewBottomPadding = if (isSmallTablet) 50 else 10

                val pixelScrollViewBottomPadding =
                    (scrollViewBottomPadding * scale + 0.5f).toInt()

                requireView().findViewById<NestedScrollView>(R.id.ongoingNS).setPadding(
                    0,
                    0,
                    0,pixelScrollViewBottomPadding
                )
            }
        })
    }

    /**
     * Gives the window height in pixels from the context's resources. The padding code compares it
     * with the real display height.
     */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * If the DisplayManager or the display is null, the metrics stay unfilled and this returns 0.
     * Then isSmallTablet is false for any positive screen height.
     */
    fun getRealScreenHeight(): Int {
        val displayManager = ContextCompat.getSystemService(
            requireContext(),
            DisplayManager::class.java
        )
        val mDisplay = displayManager?.getDisplay(0)
        val realDisplayMetrics = DisplayMetrics()
        mDisplay?.getRealMetrics(realDisplayMetrics)
        return realDisplayMetrics.heightPixels
    }

    companion object
}
