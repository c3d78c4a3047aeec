/*
 * Runs a change-password form with three password inputs whose validity flags gate the save
 * button, sends the change through ChangePasswordViewModel and reacts to LiveData results. Each
 * text change re-checks its own field with PasswordConditionsView and then recomputes the button
 * state. Changes to the new or confirm field also re-run the match check. Views are looked up
 * through a per-view-lifecycle cache that onDestroyView empties, and onConfigurationChanged
 * resizes three views from dimension resources.
 */
package com.dortavex.filament.ui.settings.changepassword

import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.dortavex.filament.R.id as ViewIds
import com.microsoft.clarity.gd.f as ResourceResult
import com.microsoft.clarity.dg.j1 as KeyboardScrollHelper
import com.microsoft.clarity.dg.d as KeyboardUtils
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.ChangePasswordResponse
import com.dortavex.filament.ui.custom.FilamentInputLayout
import com.dortavex.filament.ui.signup.PasswordConditionsView
import com.dortavex.filament.utils.AccountViewModel

class ChangePasswordFragment : HiltChangePasswordFragment(R.layout.fragment_change_password) {

    /**
     * Assigned in initScrollHelper and nulled in onDestroy; both calls through it use ?., so they
     * do nothing while it is null.
     */
    private var scrollHelper: KeyboardScrollHelper? = null

    /**
     * Each getter runs on every access but goes through findViewCached, so the real lookup happens
     * once per view lifecycle; if the view does not exist yet, the lookup yields null and the
     * non-null cast throws.
     */
    private val newPasswordLayout: FilamentInputLayout
        get() = findViewCached(ViewIds.newPasswordInput) as FilamentInputLayout

    private val currentPasswordLayout: FilamentInputLayout
        get() = findViewCached(ViewIds.currentPasswordInput) as FilamentInputLayout

    private val confirmPasswordLayout: FilamentInputLayout
        get() = findViewCached(ViewIds.confirmPasswordInput) as FilamentInputLayout

    private val saveButton: Button
        get() = findViewCached(ViewIds.saveButton) as Button

    private val scrollView: ScrollView
        get() = findViewCached(ViewIds.changePasswordScrollView) as ScrollView

    private val passwordConditionsView: PasswordConditionsView
        get() = findViewCached(ViewIds.passwordConditionsView) as PasswordConditionsView

    private val newPasswordText get() = newPasswordLayout.text
    private val currentPasswordText get() = currentPasswordLayout.text
    private val confirmPasswordText get() = confirmPasswordLayout.text

    /**
     * All four start false, so updateSaveButtonState disables the button until every field's
     * validator has set its flag and the match check has passed.
     */
    private var passwordsMatch = false
    private var currentPasswordValid = false
    private var confirmPasswordValid = false
    private var newPasswordValid = false

    /**
     * Keyed by view id; values are nullable because lookups made before the view exists return
     * null.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    // Looked-up views are kept until the fragment's view is destroyed.
    fun findViewCached(viewId: Int): View? {
        // getOrPut treats a key mapped to null as absent, so a null cached before the view existed
        // is retried on the next call rather than kept.
        return viewCache.getOrPut(viewId) {
            view?.findViewById(viewId)
        }
    }

    private val changePasswordViewModel: ChangePasswordViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    /**
     * Kept as fields so the same instances are passed on every registration in d2.
     */
    private val changePasswordObserver =
        Observer<ResourceResult<ChangePasswordResponse>> { observeChangePasswordState(it) }
    private val accountObserver =
        Observer<ResourceResult<Unit>> { observeAccountState(it) }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop receiving results once the
     * fragment's view is destroyed.
     */
    override fun d2() = with(changePasswordViewModel) {
        changePasswordResult.observe(viewLifecycleOwner, changePasswordObserver)
        accountViewModel.getLogoutLiveData().observe(viewLifecycleOwner, accountObserver)
    }

    /**
     * On success the response token is stored through accountViewModel before i2 is called; errors
     * go to onFailed, and the loading callbacks call t2 and a2.
     */
    private fun observeChangePasswordState(resource: ResourceResult<ChangePasswordResponse>) {
        resource.d(
            onSuccess = {
                accountViewModel.saveToken(it.token)
                i2()
            },
            onError = { onFailed(it) },
            onLoading = { t2() },
            onLoadingFinished = { a2() }
        )
    }

    /**
     * The texts are compared only when both the new and confirm fields pass the conditions;
     * otherwise passwordsMatch keeps its last value. For example, with a valid new text and an
     * invalid confirm text, no comparison runs, and the button stays off because
     * confirmPasswordValid is false.
     */
    private fun checkPasswordsMatch() {
        if (confirmPasswordValid && newPasswordValid) {
            passwordsMatch = confirmPasswordText == newPasswordText
            if (!passwordsMatch) {
                q2(getString(R.string.your_passwords_dont_match))
            }
        }
        updateSaveButtonState()
    }

    /**
     * Success is ignored here; only errors and the loading callbacks are handled.
     */
    private fun observeAccountState(resourceResult: ResourceResult<Unit>) {
        resourceResult.d(
            onSuccess = {
            },
            onError = {
                onFailed(it)
            },
            onLoading = {
                t2()
            },
            onLoadingFinished = {
                a2()
            }
        )
    }

    /**
     * The scroll helper is created before the focus listeners that use it are attached.
     */
    override fun f2() {
        initScrollHelper()
        saveButton.setOnClickListener { submitPasswordChange() }
        (findViewCached(ViewIds.backButton) as ImageView).setOnClickListener { i2() }
        currentPasswordLayout.setOnTextChangedListener { validateCurrentPassword() }
        confirmPasswordLayout.setOnTextChangedListener { validateConfirmPassword() }
        confirmPasswordLayout.setOnFocusChangeListener(::onNewPasswordFocusChanged)
        newPasswordLayout.setOnTextChangedListener { validateNewPassword() }
        newPasswordLayout.setOnEditorActionListener(::onSaveImeAction)
        newPasswordLayout.setOnFocusChangeListener(::onConfirmPasswordFocusChanged)
    }

    private fun initScrollHelper() {
        scrollHelper = KeyboardScrollHelper.a(scrollView)
    }

    private fun navigateBack() {
        i2()
    }

    private fun onConfirmPasswordFocusChanged(hasFocus: Boolean) {
        scrollToNewPasswordField(hasFocus)
    }

    private fun onNewPasswordFocusChanged(hasFocus: Boolean) {
        scrollToConfirmPasswordField(hasFocus)
    }

    private fun scrollToNewPasswordField(hasFocus: Boolean) {
        scrollHelper?.c(hasFocus, newPasswordLayout.y.toInt())
    }

    private fun scrollToConfirmPasswordField(hasFocus: Boolean) {
        scrollHelper?.c(hasFocus, confirmPasswordLayout.y.toInt())
    }

    /**
     * Submits only on the DONE action while the button is enabled, so the keyboard cannot bypass
     * the validation that gates the button; it returns false in every case.
     */
    private fun onSaveImeAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && saveButton.isEnabled) {
            submitPasswordChange()
        }
        return false
    }

    private fun submitPasswordChange() {
        changePasswordViewModel.changePassword(
            currentPasswordText,
            confirmPasswordText
        )
    }

    /**
     * All four flags must hold; a change to any single field re-runs this through its validator.
     */
    private fun updateSaveButtonState() {
        saveButton.isEnabled =
            currentPasswordValid && confirmPasswordValid && newPasswordValid && passwordsMatch
    }

    private fun validateNewPassword() {
        newPasswordValid = passwordConditionsView.isPasswordValid(newPasswordText)
        checkPasswordsMatch()
    }

    /**
     * Unlike the other two fields, this one skips the match check and updates the button directly.
     */
    private fun validateCurrentPassword() {
        currentPasswordValid = passwordConditionsView.isPasswordValid(currentPasswordText)
        updateSaveButtonState()
    }

    private fun validateConfirmPassword() {
        confirmPasswordValid = passwordConditionsView.isPasswordValid(confirmPasswordText)
        checkPasswordsMatch()
    }

    /**
     * The helper lives until onDestroy, while the view cache is emptied earlier, in onDestroyView.
     */
    override fun onDestroy() {
        scrollHelper = null
        super.onDestroy()
    }

    override fun onPause() {
        activity?.let { KeyboardUtils.a(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so that a recreated view hierarchy does not reuse views from the destroyed one.
        viewCache.clear()
    }

    /**
     * Each layoutParams cast assumes the type of the view's parent, so the cast throws if the
     * parent layout type differs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val passwordColumnContainer = findViewCached(ViewIds.passwordColumnContainer) as LinearLayout
        val requiredWidth = resources.getDimension(R.dimen.tab_horizontal_width)

        val parentParams = passwordColumnContainer.layoutParams as FrameLayout.LayoutParams
        parentParams.width = requiredWidth.toInt()
        passwordColumnContainer.layoutParams = parentParams

        val scrollView = findViewCached(ViewIds.changePasswordScrollView) as ScrollView
        val scrollParams = scrollView.layoutParams as LinearLayout.LayoutParams
        scrollParams.width = requiredWidth.toInt()
        scrollView.layoutParams = scrollParams

        // This local value shadows the saveButton property, but it is read through the same cache.
        val saveButton = findViewCached(ViewIds.saveButton) as Button
        val saveButtonLayoutParams = saveButton.layoutParams as ConstraintLayout.LayoutParams
        saveButtonLayoutParams.width = resources.getDimension(R.dimen.reading_button_width).toInt()
        saveButton.layoutParams = saveButtonLayoutParams

        super.onConfigurationChanged(newConfig)
    }

}
