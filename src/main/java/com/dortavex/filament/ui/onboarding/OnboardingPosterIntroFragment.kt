/*
 * Builds the onboarding intro screen with three tap targets: a sign-in row, a continue button and
 * a help button. Continue passes y.a.a() to h2, and sign-in passes y.a.b built from two enum
 * values. Help passes the enable-Bible URL string id to o2. On configuration change, the content
 * and both buttons get their widths from dimension resources again.
 */
package com.dortavex.filament.ui.onboarding

import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.flexbox.FlexboxLayout
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.te.y
import com.microsoft.clarity.ud.d
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection

class OnboardingPosterIntroFragment : d(R.layout.fragment_onboarding_poster_intro) {
    private fun onContinueClick(v: View) { navigateToSignUp() }

    private fun onHelpClick(v: View) { o2(R.string.filament_enable_bible_url) }

    private fun navigateToSignUp(){
        h2(y.a.a())
    }

    private fun onSignInClick(v: View) {
        // The sign-in target carries ON_BOARDING as destination and SIGN_IN_SIGN_UP as direction.
        h2(y.a.b(AuthFlowDestination.ON_BOARDING, AuthFlowDirection.SIGN_IN_SIGN_UP))
    }

    override fun f2()
    {
        // The whole FlexboxLayout acts as the sign-in target, not a single button.
        requireView().findViewById<FlexboxLayout>(q.U6).setOnClickListener { onSignInClick(it) }
        requireView().findViewById<Button>(q.P).setOnClickListener { onContinueClick(it) }
        requireView().findViewById<Button>(q.H).setOnClickListener { onHelpClick(it) }
    }

    // Re-applies the dimension-based widths of the content and the buttons for the new configuration
    override fun onConfigurationChanged(newConfig: Configuration) {
        val width = resources.getDimension(R.dimen.tablet_setting_width)
        var params = requireView().findViewById<View>(q.k4).layoutParams as LinearLayout.LayoutParams
        params.width = width.toInt()
        requireView().findViewById<View>(q.k4).layoutParams = params

        val buttonWidth = resources.getDimension(R.dimen.reading_button_width)
        // Both buttons need a LinearLayout parent for this cast, and they share one width that
        // toInt truncates.
        params = requireView().findViewById<Button>(q.P).layoutParams as LinearLayout.LayoutParams
        params.width = buttonWidth.toInt()
        requireView().findViewById<Button>(q.P).layoutParams = params

        params = requireView().findViewById<Button>(q.H).layoutParams as LinearLayout.LayoutParams
        params.width = buttonWidth.toInt()
        requireView().findViewById<Button>(q.H).layoutParams = params
        // Called only after all three widths are reassigned.
        super.onConfigurationChanged(newConfig)
    }


}
