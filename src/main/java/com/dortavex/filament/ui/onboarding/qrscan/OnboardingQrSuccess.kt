/*
 * Shows the book edition that the QR scan resolved and carries it on to the next onboarding step.
 * setupViews reads the edition from the intent extra keyed "Book edition", the same key
 * createIntent writes. When that extra is missing it falls back to BookEdition.getFilamentEdition.
 * It then shows the title in a formatted string, and the continue button passes the same edition
 * to OnboardingScan.
 */
package com.dortavex.filament.ui.onboarding.qrscan

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.ui.onboarding.OnboardingBaseActivity
import com.dortavex.filament.ui.onboarding.OnboardingScan

class OnboardingQrSuccess : OnboardingBaseActivity(R.layout.activity_onboarding_qr_success) {

    // region Lateinit fields
    private lateinit var bookEdition: BookEdition
    // endregion

    override fun setupViews() {
        // The fallback means the lateinit field is set before openNextScreen can read it.
        bookEdition = intent.getParcelableExtra<BookEdition>("Book edition")
            ?: BookEdition.getFilamentEdition(this)

        view<MaterialButton>(ViewIds.onboardingQrSuccessContinueButton).setOnClickListener { openNextScreen() }
        view<TextView>(ViewIds.onboardingQrScanSuccessBookNameTextView).apply {
            text = getString(
                R.string.onboarding_qr_scan_success_book_name_formatted,
                bookEdition.title.orEmpty()
            )
        }
    }

    // region Helpers
    private fun openNextScreen() {
        startActivity(OnboardingScan.createIntent(this, bookEdition))
    }
    // endregion

    companion object IntentFactory {
        fun createIntent(context: Context, bookEdition: BookEdition): Intent {
            val intent = Intent(context, OnboardingQrSuccess::class.java)
            // This key must match the one read in setupViews; if they differ, the lookup finds
            // nothing and the default edition is shown.
            intent.putExtra("Book edition", bookEdition)
            return intent
        }
    }
}
