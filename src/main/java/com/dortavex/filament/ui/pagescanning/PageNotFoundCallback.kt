/*
 * Handles a failed spread lookup for a scanned page number. In onboarding it relies on the
 * activity's checkPageMatch, which shows the wrong-page message itself. On a match it cancels
 * hints and shows that page in the verifier without spread data. Outside onboarding it shows a
 * not-found message, reschedules hints after five seconds and resumes the analyzer.
 */
package com.dortavex.filament.ui.pagescanning

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dortavex.filament.R.id as ViewIds
import com.microsoft.clarity.dg.l
import com.solralor.hipoexceptionsandroid.ParsedError
import com.dortavex.filament.R
import com.dortavex.filament.ui.ocr.PageVerifierView

internal class PageNotFoundCallback(private val activity: PageScanningActivity) :
    (ParsedError?) -> Unit {
    override fun invoke(b: ParsedError?) {
        if (activity.isOnboarding) {
            // The error must be non-null, since the !! throws otherwise; the value from b() is
            // what gets compared as the page number.
            if (activity.checkPageMatch(b!!.b())) {
                l.e(activity.findViewById<TextView>(ViewIds.tvHelpOnboardingNumber))
                l.e(activity.findViewById<AppCompatTextView>(ViewIds.tvHelp))
                l.e(activity.findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate))
                activity.viewModel.cancelHints()
                activity.findViewById<PageVerifierView>(ViewIds.vPageDetected)
                    .showPage(b.b())
            }
        } else {
            activity.viewModel.cancelHints()
            activity.findViewById<AppCompatTextView>(ViewIds.tvHelp).text =
                activity.getString(
                    R.string.contentNavigation_page_not_found_feedback_message,
                    b!!.b(),
                    activity.onboardingPageNumber
                )
            l.e(activity.findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate))
            activity.viewModel.scheduleHints(5000L)
            // Unpausing lets the analyzer look for the next page number after this failed lookup.
            activity.analyzer.setPaused(false)
        }
    }
}
