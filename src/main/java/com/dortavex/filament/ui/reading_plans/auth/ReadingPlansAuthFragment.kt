/*
 * Shows a reading-plans welcome screen with a sign-up button and an explore-plans button. The
 * "isCategoryListEmpty" argument picks between two screens: when it is true, a no-plans message
 * replaces the welcome description and both buttons are hidden. On a configuration change, the
 * title and description widths are reset from a dimension resource. Sign-up builds an action and
 * passes it, together with the nav controller of the third ancestor fragment, to an inherited
 * method.
 */
package com.dortavex.filament.ui.reading_plans.auth

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.navigation.fragment.NavHostFragment
import com.microsoft.clarity.fd.m
import com.microsoft.clarity.qd.a
import com.microsoft.clarity.ud.d
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import kotlinx.android.synthetic.main.fragment_reading_plans_auth.*

class ReadingPlansAuthFragment : d(
    R.layout.fragment_reading_plans_auth
) {

    override fun f2() {
        btnSignup.setOnClickListener { onSignupClick(it) }
        btnExplorePlans.setOnClickListener {
            onExplorePlansClick(it)
        }

        // A missing arguments bundle and a missing key both give false, so the default is the full
        // welcome screen with both buttons shown.
        val isCategoryListEmpty = arguments?.getBoolean("isCategoryListEmpty", false) ?: false

        tvWelcomeDescription.text =
            if (isCategoryListEmpty) {
                requireContext().getString(R.string.reading_plan_doNotHavReadingPlans)
            } else {
                requireContext().getString(R.string.reading_plan_welcome_description)
            }
        btnSignup.visibility = if (isCategoryListEmpty) View.GONE else View.VISIBLE
        btnExplorePlans.visibility = if (isCategoryListEmpty) View.GONE else View.VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // These casts assume the title's parent is a FrameLayout and the description's parent is a
        // LinearLayout; any other parent throws ClassCastException.
        val topTitleParams = (tvTopTitle.layoutParams as FrameLayout.LayoutParams).also {
            it.width = resources
                .getDimension(R.dimen.tab_horizontal_width)
                .toInt()
        }
        val descriptionParams = (tvWelcomeDescription.layoutParams as LinearLayout.LayoutParams).also {
            it.width = resources
                .getDimension(R.dimen.tab_horizontal_width)
                .toInt()
        }
        // Assigning layoutParams again requests a new layout; changing the width on the existing
        // params objects alone would not re-measure the views.
        tvTopTitle.layoutParams = topTitleParams
        tvWelcomeDescription.layoutParams = descriptionParams
        super.onConfigurationChanged(newConfig)
    }

    private fun onSignupClick(view: View) {
        val action = m.f(AuthFlowDestination.READING_PLAN, R.color.main_bg)
        // Navigation runs on the controller of the fragment three levels up
        val navController = NavHostFragment.findNavController(
            requireParentFragment().requireParentFragment().requireParentFragment()
        )
        // Each of the three requireParentFragment calls above throws IllegalStateException if this
        // fragment is nested fewer than three levels deep.
        h2(action, navController = navController)
    }

    private fun onExplorePlansClick(view: View) {
        // The holder is set to 1 and then straight back to -1, so it reads -1 once the handler
        // returns.
        a.j().value = 1
        a.j().value = -1
    }
}
