/*
 * Builds the See tutorial slide, whose three accordions each trigger a scroll when their layout
 * changes. f2 attaches the close handler and one listener per accordion. Each listener posts a
 * scroll on the shared scroll view: O5 changes scroll to the bottom of M5, Q5 changes to the top
 * of O5, and N5 changes to the top of Q5. All three share configChanging. onConfigurationChanged
 * sets it and resizes the scroll view and a tab container. A layout change while it is set starts
 * a one-second coroutine that clears it and cancels any earlier one.
 */
package com.dortavex.filament.ui.settings.tutorial

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import com.dortavex.filament.ui.custom.AccordionView
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fragment for the explore See tutorial slide
 */
class TutorialExploreSeeFragment :
    TutorialExploreSeeFragmentBase(R.layout.fragment_tutorial_see) {

    /**
     * Shared by all three listeners; set on configuration change and cleared only by the coroutine
     * from scheduleConfigReset.
     */
    private var configChanging = false
    /**
     * Holds the pending reset so that whichever listener fires next can cancel and restart it.
     */
    private var scrollJob: Job? = null

    @Inject
    lateinit var audioBibleServiceController: m

    override fun d2() {
        e.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            view!!.findViewById<ScrollView>(q.C4),
        )
    }

    override fun f2() {
        view!!.findViewById<ImageView>(q.b2).let {
            it.setOnClickListener(::onCloseClick)
        }

        // First accordion view
        view!!.findViewById<AccordionView>(q.O5).let {
            it.addOnLayoutChangeListener(::onFirstAccordionLayoutChange)
        }

        // Second accordion view
        view!!.findViewById<AccordionView>(q.Q5).let {
            it.addOnLayoutChangeListener(::onSecondAccordionLayoutChange)
        }

        // Third accordion view
        view!!.findViewById<AccordionView>(q.N5).let {
            it.addOnLayoutChangeListener(::onThirdAccordionLayoutChange)
        }
    }

    /**
     * Listens on O5, but its scroll target is the bottom of M5, a different view.
     */
    private fun onFirstAccordionLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        if (!configChanging) {
            // Posting runs the scroll after the current layout pass, so it reads positions that
            // are already updated.
            this.view!!.findViewById<ScrollView>(q.C4)
                .post(::scrollToFirstAccordionBottom)
        } else {
            scheduleConfigReset()
        }
    }

    private fun scrollToFirstAccordionBottom() {
        view!!.findViewById<ScrollView>(q.C4).let { scrollView ->
            scrollView.smoothScrollTo(
                0,
                view!!.findViewById<AccordionView>(q.M5).bottom,
            )
        }
    }

    /**
     * Listens on Q5 and scrolls so the top of O5 is at the top of the scroll view.
     */
    private fun onSecondAccordionLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        if (!configChanging) {
            this.view!!.findViewById<ScrollView>(q.C4)
                .post(::scrollToSecondAccordionTop)
        } else {
            scheduleConfigReset()
        }
    }

    private fun scrollToSecondAccordionTop() {
        view!!.findViewById<ScrollView>(q.C4).let { scrollView ->
            scrollView.smoothScrollTo(
                0,
                view!!.findViewById<AccordionView>(q.O5).top,
            )
        }
    }

    /**
     * Listens on N5 and scrolls so the top of Q5 is at the top of the scroll view.
     */
    private fun onThirdAccordionLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        if (!configChanging) {
            this.view!!.findViewById<ScrollView>(q.C4)
                .post(::scrollToThirdAccordionTop)
        } else {
            scheduleConfigReset()
        }
    }

    private fun scrollToThirdAccordionTop() {
        view!!.findViewById<ScrollView>(q.C4).let { scrollView ->
            scrollView.smoothScrollTo(
                0,
                view!!.findViewById<AccordionView>(q.Q5).top,
            )
        }
    }

    /**
     * Resets the configChanging flag after a delay, replacing any pending reset.
     */
    private fun scheduleConfigReset() {
        // Changes at 0 ms and 600 ms cancel the first job, so the flag clears at 1600 ms.
        scrollJob?.let {
            if (it.isActive) it.cancel()
        }
        // lifecycleScope cancels this job if the fragment is destroyed before the delay ends.
        scrollJob =
            lifecycleScope.launch {
                delay(1000L)
                configChanging = false
            }
    }

    private fun onCloseClick(view: View) {
        i2()
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        // Suppresses scrolling until the configuration change has settled
        configChanging = true

        // Reapply the tab widths for the new configuration
        val scrollView = view!!.findViewById<ScrollView>(q.C4)
        // Here the scroll view itself is resized, and the cast needs its parent to be a
        // LinearLayout.
        scrollView.let { sv ->
            val layoutParams = sv.layoutParams as LinearLayout.LayoutParams
            // The dimension is read after the change, so a value defined per orientation or screen
            // size takes effect.
            layoutParams.width =
                resources.getDimension(R.dimen.tab_horizontal_width).toInt()
            sv.layoutParams = layoutParams
        }
        // The second container gets the same width.
        val tabParent2 = view!!.findViewById<LinearLayout>(q.j)
        tabParent2.let { parent ->
            val layoutParams = parent.layoutParams as LinearLayout.LayoutParams
            layoutParams.width =
                resources.getDimension(R.dimen.tab_horizontal_width).toInt()
            parent.layoutParams = layoutParams
        }
        super.onConfigurationChanged(newConfig)
    }
}
