/*
 * Builds the Reflect tutorial slide. d2 passes the injected controller, the view lifecycle owner
 * and the slide's scroll view to e.b. f2 makes the close image call i2, and each configuration
 * change re-reads the tab width for the new configuration. Unlike the other two slides, it has no
 * accordions and no scroll suppression.
 */
package com.dortavex.filament.ui.settings.tutorial

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import javax.inject.Inject

/**
 * Fragment for the explore Reflect tutorial slide
 */
class TutorialExploreReflectFragment :
    TutorialExploreReflectFragmentBase(R.layout.fragment_tutorial_reflect) {

    @Inject
    lateinit var audioBibleServiceController: m

    override fun d2() {
        e.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            view!!.findViewById<ScrollView>(q.m5),
        )
    }

    override fun f2() {
        view!!.findViewById<ImageView>(q.b2).let {
            it.setOnClickListener(::onCloseClick)
        }
    }

    private fun onCloseClick(view: View) {
        i2()
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        // Reapply the tab width for the new configuration
        val tabParent = view!!.findViewById<LinearLayout>(q.f4)
        tabParent.let { parent ->
            val layoutParams = parent.layoutParams as FrameLayout.LayoutParams
            layoutParams.width =
                resources.getDimension(R.dimen.tab_horizontal_width).toInt()
            // Assigning layoutParams back requests a new layout; changing the width field alone
            // would not.
            parent.layoutParams = layoutParams
        }
        super.onConfigurationChanged(newConfig)
    }
}
