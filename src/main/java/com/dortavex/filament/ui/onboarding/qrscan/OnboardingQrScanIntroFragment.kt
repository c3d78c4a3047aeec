/*
 * Runs the QR-scan onboarding intro screen. f2 wires the back, skip and continue clicks to h2
 * navigations, may hide the back controls based on the arguments, and loads the help video into
 * the child player. d2 subscribes to the view-model's edition results and passes each result to h2
 * after setting its QR URL. pausedForResume links f2 and onDestroyView, so q0 runs only after this
 * screen's own p0 call.
 */
package com.dortavex.filament.ui.onboarding.qrscan

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.rd.a
import com.microsoft.clarity.rd.m
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.ui.onboarding.OnboardingBaseViewModel
import com.dortavex.filament.ui.video_player.VideoPlayerFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_onboarding_qr_scan_intro.*

class OnboardingQrScanIntroFragment :
    OnboardingQrScanIntroHiltBase(R.layout.fragment_onboarding_qr_scan_intro) {
    @Inject
    lateinit var audioBibleServiceController: m

    // Because ownerProducer returns this fragment, the view-model is scoped to this screen, not to
    // the activity or a parent fragment.
    private val viewModel: OnboardingBaseViewModel by viewModels(ownerProducer = { this })

    override fun d2() {
        // Observing with viewLifecycleOwner removes the subscription when the view is destroyed,
        // so a recreated view does not add a second observer.
        viewModel.editionResult.observe(viewLifecycleOwner, bookEditionObserver)
    }
    private val bookEditionObserver = Observer<f<BookEditionResponse>>(
        ::onBookEditionResult
    )
    private fun onBookEditionResult(result: f<BookEditionResponse>) =
        result.d(
            {
                // Attach the QR landing URL before opening the edition
                it.qrCodeUrl ="http://qr-landing.example/StudyEdition"
                h2(com.microsoft.clarity.ve.m.c(it))
            }
        )
    // The lookup is deferred until first use, so the child fragment must already exist; if the
    // lookup finds no VideoPlayerFragment, the cast throws.
    private val videoPlayerFragment: VideoPlayerFragment by lazy {
        (childFragmentManager.findFragmentById(R.id.fragmentVideoPlayer) as VideoPlayerFragment)
    }
    // Set when playing audio was paused here, so it can be resumed when this screen's view goes away
    private var pausedForResume = false
    override fun f2() {
        // Pausing here marks the flag, so onDestroyView can tell its own pause from one made elsewhere.
        if (audioBibleServiceController.O().value ==a.Playing) {
            audioBibleServiceController.p0()
            pausedForResume = true
        }
        tvTitle.text = getString(R.string.back)
        ivClose.setOnClickListener(::onBackClick)
        arguments?.let {
            // Without the key the close icon and title stay visible; only an explicit false hides
            // them.
            if (it.containsKey("showBackButton")) {
                if (!it.getBoolean("showBackButton", true)) {
                    ivClose.visibility = View.GONE
                    tvTitle.visibility = View.GONE
                }
            }
        }
        button_skip.setOnClickListener(::onSkipClick)
        button_continue.setOnClickListener(::onContinueClick)
        videoPlayerFragment.setVimeoId(R.string.vimeo_id_help_qr_code_scan)
    }

    private fun onBackClick(view: View) = i2()
    private fun onSkipClick(view: View) = navigateToVideoHelp()
    private fun onContinueClick(view: View) = navigateToBibleHome()

    private fun navigateToBibleHome() = h2(com.microsoft.clarity.ve.m.a())
    private fun navigateToVideoHelp() = h2(com.microsoft.clarity.ve.m.b())

    override fun onDestroyView() {
        // q0 is skipped if the controller's state has become a.Stop since the pause.
        if (pausedForResume && audioBibleServiceController.O().value != a.Stop) {
            audioBibleServiceController.q0()
        }
        // The flag is cleared so a later view of the same fragment instance does not start with a
        // stale value.
        pausedForResume = false
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The widths are reapplied on each configuration change so the dimension values for the
        // current configuration are used; each cast assumes the view's parent is a LinearLayout.
        var contentViewParam = contentView.layoutParams as LinearLayout.LayoutParams
        var contentViewParamWidth= resources.getDimension(R.dimen.tablet_setting_width).toInt()
        contentViewParam.width=contentViewParamWidth
        contentView.layoutParams = contentViewParam

        var buttonSkipParam = button_skip.layoutParams as LinearLayout.LayoutParams
        var buttonParamWidth= resources.getDimension(R.dimen.reading_button_width).toInt()
        buttonSkipParam.width=buttonParamWidth
        button_skip.layoutParams = buttonSkipParam

        var buttonContinueParam = button_continue.layoutParams as LinearLayout.LayoutParams
        // The same dimension is read again, so both buttons end up the same width.
        buttonParamWidth=resources.getDimension(R.dimen.reading_button_width).toInt()
        buttonContinueParam.width=buttonParamWidth
        button_continue.layoutParams = buttonContinueParam

        super.onConfigurationChanged(newConfig)
    }
}
