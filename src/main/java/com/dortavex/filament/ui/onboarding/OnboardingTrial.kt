/*
 * Offers the trial choice: Take photo closes this screen and returns to the one below it, while
 * Scan QR opens the QR scan screen directly rather than its intro.
 */
package com.dortavex.filament.ui.onboarding

import android.content.Context
import android.content.Intent
import com.dortavex.filament.R
import com.dortavex.filament.ui.onboarding.qrscan.OnboardingQrScan
import kotlinx.android.synthetic.main.activity_onboarding_trial.*

class OnboardingTrial : OnboardingBaseActivity(R.layout.activity_onboarding_trial) {

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, OnboardingTrial::class.java)
        }
    }

    private fun openQrScan() {
        startActivity(OnboardingQrScan.intentFactory.render(this))
    }

    override fun initViews() {
        btnTakePhoto.setOnClickListener { finish() }
        btnScanQr.setOnClickListener { openQrScan() }
    }

}
