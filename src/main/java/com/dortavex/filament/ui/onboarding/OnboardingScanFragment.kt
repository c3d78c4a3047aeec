/*
 * Shows the scan instructions and help video for one book edition, starts page scanning, and saves
 * the edition once scanning succeeds. X1 copies the edition from the navigation arguments into
 * bookEdition, and f2 fills the texts and wires the buttons. The scan button launches
 * PageScanningActivity for a result. A successful result then registers insertObserver and saves
 * the edition through the view model. bookEdition must be assigned in X1 before f2 or the scan
 * button reads it.
 */
package com.dortavex.filament.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.md.b
import com.microsoft.clarity.te.c0
import com.microsoft.clarity.te.d0
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.ScanType
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.ui.bookedition.BookEditionViewModel
import com.dortavex.filament.ui.pagescanning.PageScanningActivity
import com.dortavex.filament.ui.video_player.VideoPlayerFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_onboarding_scan.*

class OnboardingScanFragment :
    OnboardingScanFragmentBase(R.layout.fragment_onboarding_scan) {

    @Inject
    lateinit var preferences: SharedPreferences

    // Set only in X1; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var bookEdition: BookEditionResponse

    // Looked up on first use, so the child fragment must already be attached when f2 first runs.
    private val videoPlayerFragment by lazy { childFragmentManager.findFragmentById(R.id.fragmentVideoPlayer) as VideoPlayerFragment }

    private val navArgs by navArgs<c0>()

    private val viewModel: BookEditionViewModel by viewModels()

    // Hands each emitted state to d with four handlers; a null error message reaches q2 as an
    // empty string.
    private val insertObserver = Observer<f<BookEditionResponse>> {
        it.d(
            ::onInsertBookEditionSuccess,
            onError = { error -> q2(error?.a() ?: "") },
            onLoading = ::t2,
            onLoadingFinished = ::a2
        )
    }

    // The parameter shadows the field, so h2 receives the edition returned by the view model, not
    // the one from the navigation arguments.
    private fun onInsertBookEditionSuccess(bookEdition: BookEditionResponse) {
        b.y(true)
        h2(d0.a(bookEdition))
    }

    private fun observeBookEdition() {
        viewModel.getEditionResponseState().observe(viewLifecycleOwner, insertObserver)
        // The block waits until the lifecycle is at least CREATED, and b.H(-1L) always runs before
        // saveEdition.
        lifecycleScope.launchWhenCreated {
            b.H(-1L)
            viewModel.saveEdition(bookEdition)
        }
    }

    private fun startPageScanning() {
        // With no context, such as when the fragment is detached, nothing is launched.
        context?.let {
            startActivityForResult(
                PageScanningActivity.createIntent(
                    it,
                    bookEdition.scanType,
                    bookEdition.onboardingPageNumber,
                    true
                ), PAGE_SCANNING_REQUEST
            )
        }
    }

    // Takes the book edition from the navigation arguments.
    override fun X1() {
        bookEdition = navArgs.a()
    }

    // Sets up the texts, the help video and the click listeners.
    override fun f2() {
        viewModel.setCompletionCallback {
            Y1()?.startEditionDownloadIfNeeded()
        }

        // When b() is false, only the title changes and the subtitle keeps its layout text.
        if (navArgs.b()) {
            tvTitle.text = getString(R.string.back)
            tvSubtitle.text = getString(R.string.lets_get_you_connected)
        } else {
            tvTitle.text = getString(R.string.how_to_scan)
        }

        // Only CROSS gets the cross video; every other scan type gets the icon video.
        if (navArgs.a().scanType == ScanType.CROSS) {
            videoPlayerFragment.setVimeoId(R.string.vimeo_id_help_page_scan_cross)
        } else {
            videoPlayerFragment.setVimeoId(R.string.vimeo_id_help_page_scan_icon)
        }

        btnBack.setOnClickListener { i2() }
        btnScan.setOnClickListener { startPageScanning() }
        tvFirstInstruction.text = getString(
            R.string.onboarding_filament_instruction_first_instruction_formatted,
            bookEdition.onboardingPageNumber
        )
    }

    // Widths are read again from resources so they match the new configuration, and both views
    // must sit in a LinearLayout for the casts to succeed.
    override fun onConfigurationChanged(newConfig: Configuration) {
        nsScroll.layoutParams = (nsScroll.layoutParams as LinearLayout.LayoutParams)
            .apply {
                width = resources.getDimension(R.dimen.tablet_setting_width).toInt()
            }

        btnScan.layoutParams = (btnScan.layoutParams as LinearLayout.LayoutParams)
            .apply {
                width = resources.getDimension(R.dimen.reading_button_width).toInt()
            }

        super.onConfigurationChanged(newConfig)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or a missing result intent leaves the edition unsaved.
        if (requestCode == PAGE_SCANNING_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            observeBookEdition()
        }
    }

    companion object {
        private const val PAGE_SCANNING_REQUEST = 2222
    }
}
