/*
 * Shows the bible onboarding choices and wires its buttons to the QR scan intro, the trial screen
 * and back navigation. createIntent stores a boolean flag under a string key. initViews reads that
 * flag back with the same key, and only a true value reveals the extra back arrow.
 */
package com.dortavex.filament.ui.onboarding

import android.content.Context
import android.content.Intent
import com.dortavex.filament.R
import com.dortavex.filament.ui.onboarding.qrscan.OnboardingQrScanIntro
import com.dortavex.filament.utils.showWithoutAnimation
import kotlinx.android.synthetic.main.activity_onboarding_bible.*

class OnboardingBible : OnboardingBaseActivity(R.layout.activity_onboarding_bible) {

    companion object Launcher {

        /**
         * The flag defaults to false, so callers that omit it get the screen without the extra
         * back arrow.
         */
        fun createIntent(context: Context, activateNewBible : Boolean = false): Intent {
            val intent = Intent(context, OnboardingBible::class.java)
            intent.putExtra("Is activate new bible", activateNewBible)
            return intent
        }

    }

    private fun openQrScan() {
        val intentQrScanIntro = OnboardingQrScanIntro.intentFactory.render(this)
        startActivity(intentQrScanIntro)
    }

    private fun openTrial() {
        startActivity(OnboardingTrial.createIntent(this@OnboardingBible))
    }

    override fun initViews() {
        btnQrScan.setOnClickListener { openQrScan() }
        btnTrial.setOnClickListener { openTrial() }
        btnBack.setOnClickListener { navigateBack() }
        // The button listeners are already set at this point, so a missing intent still leaves all
        // three buttons working.
        val intentContent = intent ?: return
        val isBibleActivation = intentContent.getBooleanExtra("Is activate new bible", false)
        if (isBibleActivation) {
            // The back arrow is only offered when another bible is being activated
            imgBack.apply {
                setOnClickListener { onBackPressed() }
                showWithoutAnimation()
            }

        }
    }
}
