/*
 * Entry screen for the QR onboarding step, with no state of its own. Each of its three buttons
 * starts one activity: the QR scanner, the help screen, or the video player with a bundled raw
 * video.
 */
package com.dortavex.filament.ui.onboarding.qrscan

import android.content.Context
import android.content.Intent

import com.google.android.material.button.MaterialButton
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.ui.onboarding.OnboardingBaseActivity
import com.dortavex.filament.ui.onboarding.OnboardingHelp
import com.dortavex.filament.ui.video.VideoPlayerActivity

class OnboardingQrScanIntro : OnboardingBaseActivity(R.layout.activity_onboarding_qr_scan_intro) {

    override fun setupViews() {
        view<MaterialButton>(ViewIds.onboardingQrScanIntroScanButton).setOnClickListener { openQrScan() }
        view<MaterialButton>(ViewIds.onboardingQrScanIntroHelpButton).setOnClickListener { openHelp() }
        view<MaterialButton>(ViewIds.onboardingQrScanIntroVideoButton).setOnClickListener { openVideo() }
    }

    // region Helpers
    private fun openHelp() {
        startActivity(OnboardingHelp.createIntent(this))
    }

    private fun openQrScan() {
        startActivity(OnboardingQrScan.createIntent(this))
    }

    private fun openVideo() {
        // The video is given as a raw resource ID through the named videoResId argument.
        startActivity(VideoPlayerActivity.createIntent(this, videoResId = R.raw.video_title_page))
    }
    // endregion

    companion object IntentFactory {
        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context) = Intent(context, OnboardingQrScanIntro::class.java)
    }
}
