/*
 * Handles a successful spread lookup by showing the matched page and its spreads in the page
 * verifier. Its behaviour depends on lifecycle state. Exactly STARTED requires the saved
 * isLastVisible flag and also cancels auto-skip. Any other state only needs checkPageMatch to
 * pass.
 */
package com.dortavex.filament.ui.pagescanning

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import com.dortavex.filament.R.id as ViewIds
import com.microsoft.clarity.dg.l
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.ui.ocr.PageVerifierView

internal class PageSpreadCallback(private val activity: PageScanningActivity) :
    (Pair<Int, List<BookSpread>>) -> Unit {
    override fun invoke(s: Pair<Int, List<BookSpread>>) {
        // The comparison is exact, so a RESUMED activity takes the else branch.
        if (activity.lifecycle.currentState == Lifecycle.State.STARTED) {
            // checkPageMatch runs before isLastVisible is tested. A wrong onboarding page
            // therefore still gets its message, hints and timer even when the flag is false.
            if (activity.checkPageMatch(s.first) && activity.isLastVisible) {
                l.e(activity.findViewById<TextView>(ViewIds.tvHelpOnboardingNumber))
                l.e(activity.findViewById<AppCompatTextView>(ViewIds.tvHelp))
                l.e(activity.findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate))
                activity.viewModel.cancelHints()
                activity.findViewById<PageVerifierView>(ViewIds.vPageDetected)
                    .showPage(s.first, s.second)
                activity.cancelAutoSkip()
            }
        } else {
            if (activity.checkPageMatch(s.first)) {
                l.e(activity.findViewById<TextView>(ViewIds.tvHelpOnboardingNumber))
                l.e(activity.findViewById<AppCompatTextView>(ViewIds.tvHelp))
                l.e(activity.findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate))
                activity.viewModel.cancelHints()
                activity.findViewById<PageVerifierView>(ViewIds.vPageDetected)
                    .showPage(s.first, s.second)
            }
        }
    }
}
