/*
 * Runs a profile settings screen that pre-fills name, email and time-zone inputs from the account
 * view model's cached user and sends them back as a UserUpdateRequest. The f2 override wires the
 * click, text and IME listeners, fills the inputs and records the cached user in currentUser,
 * which saveProfileInfo later reads. The d2 override routes getUpdateUserLiveData results to
 * observeUserResult and getLogoutLiveData results to observeSaveResult. On resume, a time zone
 * passed back through saved state under "timezone" replaces the time-zone input's text.
 */
package com.dortavex.filament.ui.settings.profile

import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.microsoft.clarity.dg.d
import com.microsoft.clarity.dg.h0
import com.microsoft.clarity.dg.p1
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.of.i
import com.microsoft.clarity.rd.a
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rd.s
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import com.dortavex.filament.data.network.request.UserUpdateRequest
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.ui.custom.FilamentInputLayout
import com.dortavex.filament.utils.AccountViewModel
import com.dortavex.filament.utils.consumeNavigationResult
import com.dortavex.filament.utils.observeSavedStateOnResume
import javax.inject.Inject

class ProfileFragment : HiltProfileFragment(R.layout.fragment_profile) {

    private lateinit var timeZones: List<String>

    @Inject
    lateinit var audioBibleServiceController: m

    private val accountViewModel: AccountViewModel by viewModels()
    /**
     * Stays null when getUser returned nothing in f2. saveProfileInfo then falls back to an empty
     * editions list, a null reminder time, "1.00" speed, both autoplay flags true and the other
     * flags false.
     */
    private var currentUser: User? = null

    /**
     * Each observer is held in a field, so every registration in d2 passes the same Observer
     * instance.
     */
    private val userObserver = Observer<f<User>>(::observeUserResult)
    private val saveResultObserver = Observer<f<Unit>>(::observeSaveResult)

    /**
     * These getters look the input up again on each read, so they give the current text.
     * requireView throws if there is no view, so they only work while the view exists.
     */
    private val email get() = requireView().findViewById<FilamentInputLayout>(q.W3).text
    private val firstName get() = requireView().findViewById<FilamentInputLayout>(q.X3).text
    private val lastName get() = requireView().findViewById<FilamentInputLayout>(q.Y3).text

    /**
     * Does nothing unless the controller's current T() value is s.ReadingPlanAudio.
     */
    private fun stopReadingPlanAudio() {
        if (audioBibleServiceController.T().value == s.ReadingPlanAudio) {
            audioBibleServiceController.R0()
            audioBibleServiceController.O().value = a.Stop
        }
    }

    /**
     * On success, reading-plan audio is stopped before i2 runs. Error, loading and
     * loading-finished states go to onFailed, t2 and a2.
     */
    private fun observeSaveResult(result: f<Unit>) {
        result.d(
                onSuccess = { stopReadingPlanAudio(); i2() },
                onError = ::onFailed,
                onLoading = ::t2,
                onLoadingFinished = ::a2
        )
    }

    // --- View callbacks ---

    private fun onSaveClicked(view: View) { attemptSaveProfile() }
    private fun onSignOutClicked(view: View) { signOut() }
    private fun onFirstDestinationClicked(view: View) {
        h2(i.a.a())
    }
    private fun onBackClicked(view: View) { i2() }
    private fun onSecondDestinationClicked(view: View) {
        h2(i.a.b())
    }
    /**
     * The dialog's texts come from string resource ids. Only its positive action is wired here,
     * and it hands a lambda calling accountViewModel.logout() to p2 together with ::s2.
     */
    private fun onDeleteAccountClicked(view: View) {
        requireContext().h(
            titleId = R.string.delete_your_filament_account,
            messageId = R.string.are_you_sure_this_will_permanently_erase_all_data_associated_with_your_account,
            positiveButtonId = R.string.delete,
            negativeButtonId = R.string.cancel,
            positiveAction = {
                p2(
                        { accountViewModel.logout() },
                        ::s2
                )
            }
        )
    }

    private fun signOut() {
        p2(
            { accountViewModel.unregisterDevice() },
            ::s2
        )
    }

    /**
     * Both the save button and the email field's Done action come through here, so both paths make
     * the same p2 call.
     */
    private fun attemptSaveProfile() {
        p2(
            ::saveProfileInfo,
            ::s2
        )
    }

    /**
     * Only first name, last name, email and time zone come from the inputs. Every other field is
     * copied from currentUser, so saving here leaves those settings as they were, and editions are
     * reduced to their ids.
     */
    private fun saveProfileInfo() {
        accountViewModel.updateUser(
            UserUpdateRequest(
                firstName = firstName,
                lastName = lastName,
                email = email,
                editions = currentUser?.editions?.map { it.id } ?: listOf(),
                timeZone = requireView().findViewById<FilamentInputLayout>(q.v5).text,
                defaultNotification = currentUser?.defaultNotification ?: false,
                defaultReminderTime = currentUser?.defaultReminderTime,
                allowBadge = currentUser?.allowBadge ?: false,
                playbackSpeed = currentUser?.playbackSpeed ?: "1.00",
                autoplay = currentUser?.autoplay ?: true,
                autoplayReadingPlan = currentUser?.autoplayReadingPlan ?: true,
                continuousDailyReadings = currentUser?.continuousDailyReadings ?: false
            )
        )
    }

    /**
     * On success, the returned user is stored with saveUser before i2 is called.
     */
    private fun observeUserResult(result: f<User>) {
        result.d(
                onSuccess = {
                    accountViewModel.saveUser(it)
                    i2()
                },
                onError = ::onFailed,
                onLoading = ::t2,
                onLoadingFinished = ::a2
        )
    }

    /**
     * The email input's text-changed listener from f2 runs this again on each change, so the save
     * button follows p1.f(email).
     */
    private fun updateSaveButtonEnabled() {
        requireView().findViewById<Button>(q.a4).isEnabled = p1.f(email)
    }

    /**
     * Done saves only when the save button is enabled, so the keyboard path keeps the same check
     * as the button. Every action, including Done, returns false.
     */
    private fun onSaveImeAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<Button>(q.a4).isEnabled) {
                attemptSaveProfile()
            }
        }
        return false
    }

    // --- Lifecycle overrides ---

    override fun onResume() {
        super.onResume()
        observeSavedStateOnResume {
            // The String under "timezone" overwrites whatever f2 pre-filled in the time-zone
            // input.
            it.consumeNavigationResult<String>("timezone") { timezone ->
                requireView().findViewById<FilamentInputLayout>(q.v5).text = timezone
            }
        }
    }

    override fun onStop() {
        // Skipped when the fragment has no activity; otherwise d.a runs before super.onStop.
        activity?.let { d.a(it) }
        super.onStop()
    }

    override fun d2() {
        // Both observers are bound to viewLifecycleOwner, so they stop with the view, and each new
        // view registers them again.
        accountViewModel.getUpdateUserLiveData().observe(viewLifecycleOwner, userObserver)
        accountViewModel.getLogoutLiveData().observe(viewLifecycleOwner, saveResultObserver)
        e.b(audioBibleServiceController, viewLifecycleOwner, requireView())
    }

    override fun f2() {
        timeZones = h0.a(resources)
        requireView().findViewById<Button>(q.a4)
                .setOnClickListener(::onSaveClicked)
        requireView().findViewById<Button>(q.Z3)
                .setOnClickListener(::onSignOutClicked)
        requireView().findViewById<Button>(q.F)
                .setOnClickListener(::onFirstDestinationClicked)
        requireView().findViewById<ImageView>(q.b2)
                .setOnClickListener(::onBackClicked)
        requireView().findViewById<FilamentInputLayout>(q.W3).apply {
            setOnTextChangedListener { updateSaveButtonEnabled() }
            setOnEditorActionListener(::onSaveImeAction)
        }
        requireView().findViewById<Button>(q.d0)
                .setOnClickListener(::onSecondDestinationClicked)

        // Inputs are filled only when a cached user exists, with null fields shown as empty text.
        accountViewModel.getUser()?.let { user ->
            currentUser = user
            requireView().findViewById<FilamentInputLayout>(q.v5).text = user.timeZone ?: ""
            requireView().findViewById<FilamentInputLayout>(q.X3).text = user.firstName ?: ""
            requireView().findViewById<FilamentInputLayout>(q.Y3).text = user.lastName ?: ""
            requireView().findViewById<FilamentInputLayout>(q.W3).text = user.email ?: ""
        }
        // The password itself is never shown, only a fixed mask
        requireView().findViewById<FilamentInputLayout>(q.m0).text = "**************"
        requireView().findViewById<TextView>(q.v6)
                .setOnClickListener(::onDeleteAccountClicked)
    }

    /**
     * Re-reads both dimensions from resources and applies them to the bottom tab container and to
     * both buttons. Each cast assumes a parent type: k4 inside a FrameLayout, Z3 inside a
     * LinearLayout and a4 inside a ConstraintLayout; any other parent throws ClassCastException.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val videoWidthInPixels = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        val bottomTabParams = requireView().findViewById<LinearLayout>(q.k4).layoutParams as FrameLayout.LayoutParams
        bottomTabParams.width = videoWidthInPixels
        // The params are assigned back, not only mutated, because setting layoutParams is what
        // requests a new layout with the changed width.
        requireView().findViewById<LinearLayout>(q.k4).layoutParams = bottomTabParams

        val readingButtonWidth = resources.getDimension(R.dimen.reading_button_width).toInt()

        ((requireView().findViewById<Button>(q.Z3)
                .layoutParams) as LinearLayout.LayoutParams).let {
            it.width = readingButtonWidth
            requireView().findViewById<Button>(q.Z3).layoutParams = it
        }
        (requireView().findViewById<Button>(q.a4)
                .layoutParams as ConstraintLayout.LayoutParams).let {
            it.width = readingButtonWidth
            requireView().findViewById<Button>(q.a4).layoutParams = it
        }

        super.onConfigurationChanged(newConfig)
    }
}
