package com.dortavex.filament.ui.pagescanning

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.microsoft.clarity.error.ParsedError
import com.microsoft.clarity.res.ViewIds
import com.microsoft.clarity.ui.hide
import com.dortavex.filament.R
import com.dortavex.filament.ui.ocr.PageVerifierView

/**
 * Handles a page the lookup could not find; the error must be non-null and carry the page number.
 */
internal class PageNotFoundCallback(private val activity: PageScanningActivity) :
    (ParsedError?) -> Unit {
    override fun invoke(b: ParsedError?) {
        // During onboarding, a matching page is still offered for confirmation without spread
        // data.
        if (activity.isOnboarding) {
            if (activity.checkPageMatch(b!!.pageNumber)) {
                activity.findViewById<TextView>(ViewIds.tvHelpOnboardingNumber)
                    .hide()
                activity.findViewById<AppCompatTextView>(ViewIds.tvHelp)
                    .hide()
                activity.findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate)
                    .hide()
                activity.viewModel.cancelHints()
                activity.findViewById<PageVerifierView>(ViewIds.vPageDetected)
                    .showPage(b.pageNumber)
            }
        } else {
            // Outside onboarding the user is told the page was not found, hints return after 5
            // seconds and analysis resumes.
            activity.viewModel.cancelHints()
            activity.findViewById<AppCompatTextView>(ViewIds.tvHelp).text =
                activity.getString(
                    R.string.contentNavigation_page_not_found_feedback_message,
                    b!!.pageNumber,
                    activity.onboardingPageNumber
                )
            activity.findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate)
                .hide()
            activity.viewModel.scheduleHints(5000L)
            activity.analyzer.setPaused(false)
        }
    }
}
