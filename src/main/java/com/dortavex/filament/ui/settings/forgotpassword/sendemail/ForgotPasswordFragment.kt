/*
 * Shows a form where the user enters an email to request a password reset, sends that text to the
 * view model, and reacts to the observed result state. On success, the typed email, two navigation
 * arguments and a "bgColor" argument are passed on. The layout depends on the destination
 * argument. Onboarding destinations size the white section from screen height and keyboard
 * visibility, while other destinations get fixed tablet widths. The same choice is made again on
 * every configuration change.
 */
package com.dortavex.filament.ui.settings.forgotpassword.sendemail

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.dg.p1
import com.microsoft.clarity.dg.v0
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.lf.d
import com.microsoft.clarity.lf.e
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.network.response.ForgotPasswordResponse
import com.dortavex.filament.ui.custom.FilamentInputLayout

class ForgotPasswordFragment : HiltForgotPasswordFragment(R.layout.fragment_forgot_password) {

    private val viewModel by viewModels<ForgotPasswordViewModel>()
    private val args by navArgs<d>()
    /**
     * On success the email is read again from the input field rather than taken from the response.
     * The "bgColor" value falls back to -1 when the arguments bundle is null or lacks that key.
     */
    private val resultObserver = Observer<f<ForgotPasswordResponse>> { result ->

        // Success, failure, loading and done handlers
        result.d(
            { _: ForgotPasswordResponse ->
                h2(
                    e.a.a(
                        getEmailText(),
                        args.a(),
                        args.b(),
                        arguments?.getInt("bgColor", -1) ?: -1
                    )
                )
            },
            null,
            this::onFailed,
            this::t2,
            this::a2
        )
    }

    /**
     * requireView throws when no view exists, so every caller must run only while the fragment's
     * view is alive.
     */
    private fun getEmailText(): String = requireView()
        .findViewById<FilamentInputLayout>(q.s1).text

    override fun d2() {

        // Using viewLifecycleOwner stops delivery once the view is destroyed, so the observer
        // never reaches getEmailText's requireView without a view.
        viewModel.resultState.observe(viewLifecycleOwner, resultObserver)
    }

    override fun f2() {

        requireView().findViewById<MaterialButton>(q.u1).setOnClickListener {  submitEmail() }
        requireView().findViewById<ImageView>(q.b2).setOnClickListener { navigateBack() }

        // Each text change re-checks the email, so the submit button's enabled state always
        // follows the current input.
        requireView().findViewById<FilamentInputLayout>(q.s1).setOnTextChangedListener {
            updateButtonState()
        }


        // A value of -1 means no color was passed. Any other value is used as a color resource id
        // for both the root layout and the white section.
        if (args.c() != -1) {

            requireView().findViewById<LinearLayout>(q.o1).setBackgroundColor(requireContext().getColor(args.c()))
            requireView().findViewById<View>(q.l4).setBackgroundColor(requireContext().getColor(args.c()))
        }

        // The onboarding destinations start with the keyboard treated as hidden and show the extra
        // section. Every other destination hides it.
        if (args.a() == AuthFlowDestination.INITIAL_ON_BOARDING ||
            args.a() == AuthFlowDestination.ON_BOARDING) {

            adjustLayoutForKeyboard(false)
            requireView().findViewById<LinearLayout>(q.u).visibility = View.VISIBLE

        } else {
            applyTabletLayout()
            requireView().findViewById<LinearLayout>(q.u).visibility = View.GONE

        }

        // Each keyboard visibility change from this callback resizes the white section again.
        v0.b(this) { isVisible: Boolean ->
            adjustLayoutForKeyboard(isVisible)
        }

    }

    private fun navigateBack() {

        i2()
    }

    private fun submitEmail() {

        val email = getEmailText()
        viewModel.sendResetEmail(email)
    }

    override fun X1() {

        // Only the HOME destination centers the content vertically.
        if (args.a() == AuthFlowDestination.HOME) {

            setCenterGravity()
        }
    }

    private fun setCenterGravity() {
        requireView().findViewById<LinearLayout>(q.t1).apply {
           gravity = Gravity.CENTER_VERTICAL
        }

    }

    /**
     * Only tablets are changed. The view?.let-style early return skips the work if a late keyboard
     * callback arrives after the view is gone.
     */
    private fun adjustLayoutForKeyboard(isKeyboardVisible: Boolean) {
        if (App.getInstance()?.isTablet() == true) {
            val whiteSection = view?.findViewById<View>(q.l4) ?: return
            val params = whiteSection.layoutParams as LinearLayout.LayoutParams
            params.width = resources.getDimension(R.dimen.tablet_onboarding_width).toInt()

            if(isKeyboardVisible) {

                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                params.weight = 1f
                
            } else{
                // For example, 2000 px at density 2 gives 1000 dp, which selects
                // tablet_max_height. 1800 px gives 900 dp, which selects tablet_min_height. 1600
                // px gives 800 dp, which falls through to MATCH_PARENT.
                val screenHeightDp = resources.displayMetrics.heightPixels / resources.displayMetrics.density

                params.height = when {
                    screenHeightDp >= 944 -> resources.getDimensionPixelSize(R.dimen.tablet_max_height)
                    screenHeightDp >= 880 -> resources.getDimensionPixelSize(R.dimen.tablet_min_height)
                    else -> ViewGroup.LayoutParams.MATCH_PARENT
                }

                // A weight of 0 keeps a fixed height exact. A weight of 1 lets a MATCH_PARENT
                // section share the remaining space.
                params.weight = if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) 0f else 1f
            }

            // Reassigning layoutParams makes the new size take effect in the next layout pass.
            whiteSection.layoutParams = params
        }
    }

    private fun applyTabletLayout() {
        val whiteSection = requireView().findViewById<View>(q.l4)
        val params = whiteSection.layoutParams as LinearLayout.LayoutParams
        // getDimension returns pixels as a float, and toInt drops the fraction.
        params.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        whiteSection.layoutParams = params

        val button : MaterialButton = requireView().findViewById<MaterialButton>(q.u1)

        val buttonParams = button.layoutParams as LinearLayout.LayoutParams
        buttonParams.width = resources.getDimension(R.dimen.reading_button_width).toInt()
        button.layoutParams = buttonParams
    }

    private fun updateButtonState() {
        val isEnabled = p1.f(getEmailText())
        requireView().findViewById<MaterialButton>(q.u1).isEnabled = isEnabled
    }

    override fun onPause() {
        // If the fragment has no activity, the call is skipped.
        activity?.let { com.microsoft.clarity.dg.d.a(it) }
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        // This repeats the destination branch from f2 so sizes are recomputed for the new screen,
        // with the keyboard assumed hidden. The visibility of the extra section is not set again
        // here.
        if (args.a() == AuthFlowDestination.INITIAL_ON_BOARDING ||
            args.a() == AuthFlowDestination.ON_BOARDING) {

            adjustLayoutForKeyboard(false)

        } else applyTabletLayout()

        super.onConfigurationChanged(newConfig)

    }
}
