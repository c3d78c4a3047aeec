/*
 * Screen shown while an edition downloads. Its d2 hook observes the download state manager's state
 * LiveData and the view model's progress LiveData. Progress values go to the DownloadProgressView,
 * but the bar is forced to 100 when the current state is for another edition or reports f(). State
 * changes first load the edition, then either enable the continue button or show a retry dialog.
 * The system back press is swallowed, and the carousel auto-scroll follows onResume and onPause.
 */
package com.dortavex.filament.ui.editiondownloadprogress

import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.c
import com.microsoft.clarity.gd.d
import androidx.lifecycle.Observer
import com.microsoft.clarity.ke.e
import com.dortavex.filament.R
import com.dortavex.filament.ui.onboarding.carouselview.OnboardingCarouselView
import javax.inject.Inject

class EditionDownloadProgressFragment :
    Hilt_EditionDownloadProgressFragment(
        R.layout.fragment_edition_download_progress
    ) {

    @Inject
    lateinit var editionDownloadStateManager: d
    private val viewModel: EditionDownloadProgressViewModel by viewModels()
    private val progressObserver = Observer<Int> {
        updateDownloadProgress(it)
    }

    private val stateObserver = Observer<c> {
        onDownloadStateChanged(it)
    }

    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back presses are ignored on this screen
        }
    }

    private fun updateDownloadProgress(progress: Int) {
        // Progress that arrives before the edition has loaded is dropped; f2 starts that load.
        val edition = viewModel.edition ?: return
        // The state is read from the manager's current value, not passed in, so it can be newer or
        // older than the last state this fragment observed.
        val edState = editionDownloadStateManager.c().value
        if (edState == null || edState.a() != edition.contentBundle?.id) {
            // A missing state, or one whose a() differs from this edition's content bundle id,
            // shows a full bar instead of the reported progress.
            requireView().findViewById<DownloadProgressView>(q.q9).setProgress(100)
            return
        }
        // The non-null assertion holds here because a null state returns at the check above.
        if (edState.f()) {
            requireView().findViewById<DownloadProgressView>(q.q9).setProgress(100)
        } else {
            requireView().findViewById<DownloadProgressView>(q.q9).setProgress(progress)
        }
    }

    private fun onDownloadStateChanged(state: c?) {
        if (state == null) return
        viewModel.loadEdition {
            // If no edition can be loaded, the state change is ignored and the button stays as it
            // was.
            if (it == null) return@loadEdition
            // When e() is false and the state belongs to another edition, continuing is allowed at
            // once, without waiting for f() or h().
            if (!state.e() && state.a() != it.contentBundle?.id) {
                setupContinueButton()
                return@loadEdition
            }
            // When neither f() nor h() holds, nothing changes until the next state arrives.
            if (state.f()) { // complete condition
                setupContinueButton()
            } else if (state.h()) {
                showDownloadErrorDialog()
            }
        }
    }

    private fun setupContinueButton() {
        // This can run on each qualifying state change; setting the listener again replaces the
        // previous one.
        requireView().findViewById<Button>(q.b0).isEnabled = true
        requireView().findViewById<Button>(q.b0).setOnClickListener(this::onContinueClicked)
    }

    private fun onContinueClicked(view: View) {
        h2(e.b())
    }

    private fun showDownloadErrorDialog() {
        // After the fragment has detached, context is null and no dialog appears.
        context?.let {
            it.h(
                titleId = R.string.almost_there_download_error_title,
                messageId = R.string.almost_there_download_error_message,
                positiveButtonId = R.string.title_retry,
                positiveAction = {
                    Y1()?.startEditionDownloadIfNeeded()
                },
                isCancelable = false
            )
        }
    }

    private fun onWebPageLinkClicked(view: View) {
        o2(R.string.dortavex_bible_web_page_url)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the carousel scrolls only while the screen is in the foreground.
        requireView().findViewById<OnboardingCarouselView>(q.m8).stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<OnboardingCarouselView>(q.m8).startAutoScroll()
    }

    // Observes the download state and the download progress
    override fun d2() {
        super.d2()
        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed. LiveData sends the latest value on subscribe, so a state that already exists
        // is handled right away.
        editionDownloadStateManager.c().observe(viewLifecycleOwner, stateObserver)
        viewModel.progress.observe(viewLifecycleOwner, progressObserver)
    }

    // Sets up the screen's views and the back handling
    override fun f2() {
        super.f2()
        // No callback is passed; this only fills viewModel.edition so that updateDownloadProgress
        // can proceed.
        viewModel.loadEdition()
        // The callback is enabled and tied to the view lifecycle, so back presses do nothing while
        // this view exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
        requireView().findViewById<TextView>(q.F6).setOnClickListener(this::onWebPageLinkClicked)
        requireView().findViewById<OnboardingCarouselView>(q.m8).setPages(
            listOf(
                com.microsoft.clarity.ue.e(
                    R.drawable.almost_done_1,
                    R.string.almost_done_1
                ),
                com.microsoft.clarity.ue.e(
                    R.drawable.almost_done_2,
                    R.string.almost_done_2
                ),
                com.microsoft.clarity.ue.e(
                    R.drawable.almost_done_3,
                    R.string.almost_done_3
                )
            )
        )
    }

    /**
     * The widths are re-read from dimension resources, which can resolve differently under the new
     * configuration. Assigning layoutParams again makes the views lay out with the new width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        (requireView().findViewById<LinearLayout>(q.k4).layoutParams as LinearLayout.LayoutParams).width =
            resources.getDimension(R.dimen.tablet_setting_width).toInt()
        requireView().findViewById<LinearLayout>(q.k4).layoutParams =
            (requireView().findViewById<LinearLayout>(q.k4).layoutParams as LinearLayout.LayoutParams)
        (requireView().findViewById<Button>(q.b0).layoutParams as LinearLayout.LayoutParams).width =
            resources.getDimension(R.dimen.reading_button_width).toInt()
        requireView().findViewById<Button>(q.b0).layoutParams =
            (requireView().findViewById<Button>(q.b0).layoutParams as LinearLayout.LayoutParams)
        super.onConfigurationChanged(newConfig)
    }
}
