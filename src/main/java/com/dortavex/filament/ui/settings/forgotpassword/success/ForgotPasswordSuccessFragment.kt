/*
 * Shows a message screen whose content comes from navigation arguments. X1 sets the text from
 * args.c() and centers the layout vertically when args.a() is AuthFlowDestination.HOME. f2 wires
 * the q.y0 button to navigateBack, which calls i2(). f2 also paints the q.o1 container with the
 * color resource args.b(). Views are found through requireView(), so these overrides need the
 * fragment's view to exist.
 */
package com.dortavex.filament.ui.settings.forgotpassword.success

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.mf.b
import com.microsoft.clarity.mf.d
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination

class ForgotPasswordSuccessFragment :
    HiltForgotPasswordSuccessFragment(R.layout.fragment_forgot_password_success) {

    private val viewModel: d by viewModels()

    private val args: b by navArgs()

    private fun onButtonClick(view: View) {
        navigateBack()
    }

    private fun navigateBack() {
        i2()
    }

    private fun centerLayoutVertically() {
        requireView().findViewById<LinearLayout>(q.w1).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    override fun X1() {
        // message
        requireView().findViewById<TextView>(q.v1).setText(args.c())

        // center the content vertically for the home destination
        if (args.a() == AuthFlowDestination.HOME) {
            centerLayoutVertically()
        }
    }

    override fun f2() {
        // proceed button
        requireView().findViewById<MaterialButton>(q.y0).setOnClickListener {
            onButtonClick(it)
        }

        // background color
        if (args.b() != -1) {
            requireView().findViewById<FrameLayout>(q.o1).setBackgroundColor(
                requireContext().getColor(
                    args.b()
                )
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The cast assumes q.l4 sits in a FrameLayout, and fails otherwise. The params are
        // reassigned below so the new width takes effect.
        val params = requireView().findViewById<FrameLayout>(q.l4).layoutParams as FrameLayout.LayoutParams
        // getDimension returns pixels as a Float, and toInt truncates it, so 600.7 becomes 600.
        params.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        requireView().findViewById<FrameLayout>(q.l4).layoutParams = params

        super.onConfigurationChanged(newConfig)
    }

}
