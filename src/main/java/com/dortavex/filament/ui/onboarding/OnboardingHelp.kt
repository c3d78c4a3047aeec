/*
 * Presents onboarding help with three actions: play the title page video, open the scan step, or
 * close with finish. The scan step is always launched with the edition from
 * BookEdition.getFilamentEdition, never with one passed in.
 */
package com.dortavex.filament.ui.onboarding

import android.content.Context
import android.content.Intent
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.ui.video.VideoPlayerActivity
import kotlinx.android.synthetic.main.activity_onboarding_help.*

class OnboardingHelp : OnboardingBaseActivity(R.layout.activity_onboarding_help) {

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, OnboardingHelp::class.java)
        }
    }

    private fun openScan() {
        startActivity(OnboardingScan.createIntent(this@OnboardingHelp,
                BookEdition.getFilamentEdition(this)))
    }

    private fun openVideoPlayer() {
        startActivity(VideoPlayerActivity.createIntent(this@OnboardingHelp,
                videoRawId = R.raw.video_title_page))
    }

    override fun initViews() {
        btnVideo.setOnClickListener { openVideoPlayer() }
        btnScan.setOnClickListener { openScan() }
        // Finishing returns to whichever screen started this one.
        btnGotIt.setOnClickListener { finish() }
    }

}
