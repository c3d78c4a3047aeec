/*
 * Shows a connection-success screen: the overridden f2 sets the title text and wires the back icon
 * and continue button. Continue asks the fragment-scoped AccountViewModel to sync book editions,
 * then calls Y1 and h2. h2 gets a value that t0.a builds from the two navigation arguments. On a
 * configuration change it resets the widths of the container and the button from dimension
 * resources.
 */
package com.dortavex.filament.ui.onboarding

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.te.s0
import com.microsoft.clarity.te.t0
import com.dortavex.filament.R
import com.dortavex.filament.utils.AccountViewModel

class OriginalEditionSuccessFragment : OriginalEditionSuccessFragmentBase(R.layout.fragment_original_edition_success) {
    private val viewModel: AccountViewModel by viewModels()
    private val navArgs: s0 by navArgs()

    override fun f2() {
        requireView().findViewById<TextView>(q.R7).setText(getString(R.string.connection_success))
        requireView().findViewById<ImageView>(q.b2).setOnClickListener(::onBackClick)
        requireView().findViewById<MaterialButton>(q.T).setOnClickListener(::onContinueClick)
    }

    private fun onBackClick(view: View) {
        i2()
    }

    private fun onContinueClick(view: View) {
        viewModel.syncBookEditions()
        // The safe call skips this step when Y1 returns null; the h2 call below still runs.
        Y1()?.startEditionDownloadIfNeeded()
        // t0.a takes navArgs.b() first and navArgs.a() second.
        h2(t0.a(navArgs.b(), navArgs.a()))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The casts assume the container's parent is a FrameLayout and the button's parent is a
        // LinearLayout; any other parent throws ClassCastException.
        val params = requireView().findViewById<LinearLayout>(q.k4).layoutParams as FrameLayout.LayoutParams
        params.width = resources.getDimension(R.dimen.tablet_setting_width).toInt()
        requireView().findViewById<LinearLayout>(q.k4).layoutParams = params
        val params1 = requireView().findViewById<MaterialButton>(q.T).layoutParams as LinearLayout.LayoutParams
        params1.width = resources.getDimension(R.dimen.reading_button_width).toInt()
        requireView().findViewById<MaterialButton>(q.T).layoutParams = params1
        super.onConfigurationChanged(newConfig)
    }

}
