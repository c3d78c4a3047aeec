/*
 * Runs the step of a forgotten-password flow where the user picks a new password for a reset key.
 * Once the view exists, the key is sent for checking. A rejected key opens a dialog that cannot be
 * cancelled, and its button calls navigateToDestination. Both text fields feed shared validity
 * flags that gate the submit button. A successful submit starts a chain: save the token, load the
 * profile, save the user, sync editions, then store and reload local editions, and whether that
 * list is empty decides the argument given to h2.
 */
package com.dortavex.filament.ui.settings.forgotpassword.createnew

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.solralor.hipoexceptionsandroid.ParsedError
import com.microsoft.clarity.dg.d
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.j1
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.microsoft.clarity.kf.i
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.network.response.CreatePasswordResponse
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.ui.bookedition.BookEditionViewModel
import com.dortavex.filament.ui.custom.FilamentInputLayout
import com.dortavex.filament.ui.signup.PasswordConditionsView
import com.dortavex.filament.utils.AccountViewModel

class CreatePasswordFragment :
    HiltCreatePasswordFragment(R.layout.fragment_create_password) {

    private val navArgs: com.microsoft.clarity.kf.h by navArgs()
    private val createPasswordViewModel: CreatePasswordViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private val bookEditionViewModel: BookEditionViewModel by viewModels()

    /**
     * Set in initScrollHelper and cleared in onDestroy. The focus handlers use safe calls, so they
     * do nothing while it is null.
     */
    private var scrollHelper: j1? = null
    private var resetKey: String = ""
    private var newPasswordValid = false
    private var confirmPasswordValid = false
    /**
     * passwordsMatch is only recomputed while both fields are valid. A stale value cannot enable
     * submit, because the button also needs both validity flags.
     */
    private var passwordsMatch = false

    /**
     * These getters look the field up again on every read, so reading them after the view is gone
     * throws from requireView.
     */
    private val newPasswordText: String
        get() = requireView().findViewById<FilamentInputLayout>(q.J0).text

    private val confirmPasswordText: String
        get() = requireView().findViewById<FilamentInputLayout>(q.I0).text

    /**
     * The observers are kept as fields, so each registration reuses one instance instead of
     * creating a new lambda.
     */
    private val checkSuccessObserver = Observer<f<Unit>> {
        bindCheckSuccess(it)
    }

    private val createPasswordObserver = Observer<f<CreatePasswordResponse>> {
        bindCreatePasswordResult(it)
    }

    private val getUserObserver = Observer<f<User>> {
        bindGetUserResult(it)
    }

    private val updateUserObserver = Observer<f<User>> {
        bindUpdateUserResult(it)
    }

    private val bookEditionsObserver = Observer<List<BookEdition>> {
        handleBookEditions(it)
    }

    override fun onDestroy() {
        scrollHelper = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        activity?.let { d.a(it) }
        super.onPause()
    }

    // Reads the reset key passed in the fragment arguments.
    override fun X1() {
        resetKey = navArgs.a()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The check uses whatever resetKey holds at this point, and its result arrives through
        // checkKeyState, which d2 observes.
        requestKeyCheck()
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they are detached with the view. The
     * editions observer is added later, in onUpdateRemoteUserSuccess.
     */
    override fun d2() {
        createPasswordViewModel.checkKeyState.observe(
            viewLifecycleOwner,
            checkSuccessObserver
        )
        createPasswordViewModel.createPasswordState.observe(
            viewLifecycleOwner,
            createPasswordObserver
        )
        accountViewModel.getUserLiveData().observe(
            viewLifecycleOwner,
            getUserObserver
        )
        accountViewModel.getUpdateUserLiveData().observe(
            viewLifecycleOwner,
            updateUserObserver
        )
    }

    override fun f2() {
        initScrollHelper()

        requireView().findViewById<MaterialButton>(q.L0)
            .setOnClickListener {
                submitPassword()
            }

        requireView().findViewById<MaterialButton>(q.y0)
            .setOnClickListener {
                cancelAndNavigate()
            }

        val newPasswordInput =
            requireView().findViewById<FilamentInputLayout>(q.J0)
        newPasswordInput.setOnTextChangedListener {
            validateNewPassword()
        }

        // Focus changes on either field pass that field's y position, as an Int, to the scroll
        // helper.
        newPasswordInput.setOnFocusChangeListener(::onNewPasswordFocusChanged)

        val confirmPasswordInput =
            requireView().findViewById<FilamentInputLayout>(q.I0)
        confirmPasswordInput.setOnTextChangedListener {
            validateConfirmPassword()
        }

        confirmPasswordInput.setOnEditorActionListener(::onSubmitImeAction)

        confirmPasswordInput.setOnFocusChangeListener(::onConfirmPasswordFocusChanged)
    }

    private fun requestKeyCheck() {
        createPasswordViewModel.checkForgotPasswordKey(resetKey)
    }

    private fun bindCheckSuccess(result: f<Unit>) {
        // Each result state is routed to its own handler. Loading and empty states go to t2 and
        // a2, which all four bindings share.
        result.d(
            onSuccess = ::onCheckForgotPasswordSuccess,
            onError = ::onCheckForgotPasswordKeyFail,
            onLoading = ::t2,
            onEmpty = ::a2
        )
    }

    private fun bindCreatePasswordResult(result: f<CreatePasswordResponse>) {
        result.d(
            onSuccess = ::onCreatePasswordSuccess,
            onError = ::onFailed,
            onLoading = ::t2,
            onEmpty = ::a2
        )
    }

    private fun bindGetUserResult(result: f<User>) {
        result.d(
            onSuccess = ::onGetRemoteUserSuccess,
            onError = ::onFailed,
            onLoading = ::t2,
            onEmpty = ::a2
        )
    }

    private fun bindUpdateUserResult(result: f<User>) {
        result.d(
            onSuccess = ::onUpdateRemoteUserSuccess,
            onError = ::onFailed,
            onLoading = ::t2,
            onEmpty = ::a2
        )
    }

    /**
     * A valid key needs no action; the form simply stays usable.
     */
    private fun onCheckForgotPasswordSuccess(resource: Unit) {}

    private fun submitPassword() {
        // Only the new-password field is sent. The confirm field's only role is to gate the
        // button.
        createPasswordViewModel.createPassword(
            forgottenPasswordKey = resetKey,
            newPassword = newPasswordText
        )
    }

    /**
     * First step of the post-reset chain: keep the returned token, then reload the profile with
     * it.
     */
    private fun onCreatePasswordSuccess(resource: CreatePasswordResponse) {
        accountViewModel.saveToken(resource.token)
        refreshUserSession()
    }

    private fun refreshUserSession() {
        accountViewModel.loadProfile()
    }

    /**
     * Saves the fetched user locally, then requests an edition sync.
     */
    private fun onGetRemoteUserSuccess(resource: User) {
        accountViewModel.saveUser(resource)
        accountViewModel.syncBookEditions()
    }

    // Stores the user's editions locally, then observes and loads the saved ones.
    private fun onUpdateRemoteUserSuccess(resource: User) {
        // launchWhenCreated runs this block only while the fragment's lifecycle is at least
        // CREATED. Re-observing with the same observer instance and the same owner does not add a
        // second subscription.
        lifecycleScope
            .launchWhenCreated {
                // A null editions list skips saving, but the observe-and-load steps below still
                // run.
                resource.editions?.forEach {
                    bookEditionViewModel.saveEdition(it)
                }

                bookEditionViewModel.getEditionsLiveData().observe(
                    viewLifecycleOwner,
                    bookEditionsObserver
                )
                bookEditionViewModel.loadEditions()
            }
    }

    private fun handleBookEditions(localBookEditions: List<BookEdition>) {
        // An empty local list passes i.b() to h2. Otherwise any needed edition download is started
        // first, and that step is skipped if Y1 returns null, before i.a() is passed to h2.
        if (localBookEditions.isEmpty()) {
            h2(i.b())
        } else {
            Y1()?.startEditionDownloadIfNeeded()
            h2(i.a())
        }
    }

    private fun validateNewPassword() {
        // Both fields are checked against the same conditions view, so each must meet the rules
        // independently before they are compared.
        val password =
            requireView().findViewById<PasswordConditionsView>(q.H0)
        newPasswordValid = password.isPasswordValid(newPasswordText)
        validatePasswords()
    }

    private fun validateConfirmPassword() {
        val password =
            requireView().findViewById<PasswordConditionsView>(q.H0)
        confirmPasswordValid = password.isPasswordValid(confirmPasswordText)
        validatePasswords()
    }

    private fun validatePasswords() {
        // Example: new is "Secret123" and confirm is "Secret12". If only the new value is valid,
        // no comparison happens and the button stays disabled. Once both are valid but differ, q2
        // shows the mismatch message on every keystroke. When they are equal, passwordsMatch
        // becomes true and the button is enabled.
        if (newPasswordValid && confirmPasswordValid) {
            passwordsMatch = (newPasswordText == confirmPasswordText)
            if (!passwordsMatch) {
                q2(getString(R.string.your_passwords_dont_match))
            }
        }
        // Runs on every change, so the button follows the latest flags even when no comparison was
        // made.
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        requireView().findViewById<MaterialButton>(q.L0)
            .isEnabled =
            newPasswordValid && confirmPasswordValid && passwordsMatch
    }

    private fun onConfirmPasswordFocusChanged(hasFocus: Boolean) {
        scrollHelper?.c(
            hasFocus,
            requireView().findViewById<FilamentInputLayout>(q.I0).y.toInt()
        )
    }

    private fun onNewPasswordFocusChanged(hasFocus: Boolean) {
        scrollHelper?.c(
            hasFocus,
            requireView().findViewById<FilamentInputLayout>(q.J0).y.toInt()
        )
    }

    private fun cancelAndNavigate() {
        navigateToDestination()
    }

    private fun onSubmitImeAction(actionId: Int): Boolean {
        // A keyboard Done action goes through the same isEnabled check as the button, so it cannot
        // submit input that failed validation.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val submitButton =
                requireView().findViewById<MaterialButton>(q.L0)
            if (submitButton.isEnabled) {
                submitPassword()
            }
        }
        return false
    }

    private fun navigateToDestination() {
        h2(i.c())
    }

    private fun onCheckForgotPasswordKeyFail(result: ParsedError?) {
        // The parsed error is ignored and a fixed message is shown. The dialog appears only while
        // a context is attached, and since it cannot be cancelled, its positive button is the only
        // way out.
        context?.let { context ->
            context.h(
                messageId = R.string.forgot_password_invalid_key_error,
                positiveButtonId = R.string.okay,
                positiveAction = { navigateToDestination() },
                isCancelable = false
            )
        }
    }

    private fun initScrollHelper() {
        // Called from f2, so focus changes that happen before the listeners are wired find no
        // helper.
        val scrollView = requireView().findViewById<ScrollView>(q.K0)
        scrollHelper = j1.a(scrollView)
    }
}
