/*
 * Builds the camera tutorial slide. f2 gives the close image a handler that calls i2. It also
 * makes one accordion's video open VideoPlayerActivity and makes layout changes of the A5
 * accordion scroll the slide to the bottom of the z5 accordion. d2 passes the injected controller,
 * the view lifecycle owner and the scroll view to e.b. onConfigurationChanged sets configChanging
 * and resizes the tab container. While the flag is set, layout changes skip the scroll and start a
 * one-second coroutine that clears it.
 */
package com.dortavex.filament.ui.settings.tutorial

import android.content.Intent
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
import com.dortavex.filament.ui.video.VideoPlayerActivity
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fragment for the camera tutorial slide
 */
class TutorialCameraFragment : TutorialCameraFragmentBase(R.layout.fragment_tutorial_camera) {

    /**
     * Set only in onConfigurationChanged and cleared only by the coroutine from
     * scheduleConfigReset; while true, accordion layout changes do not scroll.
     */
    private var configChanging = false
    /**
     * Holds the pending reset so a newer layout change can cancel it and restart the one-second
     * wait.
     */
    private var scrollJob: Job? = null

    @Inject
    lateinit var audioBibleServiceController: m

    override fun d2() {
        e.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            view!!.findViewById<ScrollView>(q.h0),
        )
    }

    override fun f2() {
        view!!.findViewById<ImageView>(q.b2).let {
            it.setOnClickListener(::onCloseClick)
        }

        view!!.findViewById<AccordionView>(q.z5).let {
            // A tap does nothing when context is null, as it is while the fragment is detached.
            it.setOnVideoClick {
                context?.let { context ->
                    val toVideo =
                        Intent(
                            context,
                            VideoPlayerActivity::class.java,
                        ).apply {
                            putExtra("vimeoId", getString(R.string.vimeo_id_help_page_scan_icon))
                        }
                    context.startActivity(toVideo)
                }
            }
        }

        view!!.findViewById<AccordionView>(q.A5).let {
            it.addOnLayoutChangeListener(::onAccordionLayoutChange)
        }
    }

    /**
     * Scrolls to the accordion view when its layout changes,
     * unless a configuration change is in progress.
     */
    private fun onAccordionLayoutChange(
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
            // Posting defers the scroll until the current layout pass has finished, so bottom
            // reads the accordion's updated position.
            this.view!!.findViewById<ScrollView>(q.h0).post(::scrollToAccordionBottom)
        } else {
            // Debounced reset handling
            scheduleConfigReset()
        }
    }

    /**
     * Scrolls to the bottom of the accordion view.
     */
    private fun scrollToAccordionBottom() {
        view!!.findViewById<ScrollView>(q.h0).let { scrollView ->
            scrollView.smoothScrollTo(0, view!!.findViewById<AccordionView>(q.z5).bottom)
        }
    }

    /**
     * Resets the configChanging flag after a delay, replacing any pending reset.
     */
    private fun scheduleConfigReset() {
        // Cancelling the earlier job moves the reset later on each change: changes at 0 ms and 600
        // ms clear the flag at 1600 ms, not at 1000 ms.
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
        // Prevents scrolling until the configuration change is complete and the delay is over
        configChanging = true

        // Reapply the tab width for the new configuration
        val tabParent = view!!.findViewById<LinearLayout>(q.m4)
        // The cast expects the tab container's parent to be a LinearLayout; any other parent makes
        // it throw ClassCastException.
        tabParent.let { parent ->
            val layoutParams = parent.layoutParams as LinearLayout.LayoutParams
            // getDimension reads the pixel size for the new configuration as a float, and toInt
            // truncates it, so 240.7 becomes 240.
            layoutParams.width =
                resources.getDimension(R.dimen.tab_horizontal_width).toInt()
            parent.layoutParams = layoutParams
        }
        super.onConfigurationChanged(newConfig)
    }
}
