/*
 * Shows the book sub-components passed as navigation arguments in one TextView. onViewCreated
 * turns the argument array into a list and hands it to renderSubComponents. For each entry,
 * renderSubComponents builds a span-carrying string, applies every styling to it and appends it to
 * the view.
 */
package com.dortavex.filament.ui.dashboard.srs.study.book_overview.detail

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.ee.a
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.ud.d
import com.microsoft.clarity.xd.l
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSubComponent

class StudyBookOverviewDetailFragment : d(R.layout.fragment_study_book_overview_detail) {

    private val args: a by navArgs()

    private fun renderSubComponents(subComponents: List<BookSubComponent>) {
        // Texts are appended in list order rather than set, so the entries join into one run of
        // text. An empty list appends nothing.
        subComponents.forEachIndexed { index, _ ->
            val spannableStringBuilder = SpannableStringBuilder(subComponents[index].text)
            subComponents[index].stylings.forEach {
                l.a(spannableStringBuilder, it, requireContext())
            }
            // This needs a live view, because requireView throws before the view is created or
            // after it is destroyed.
            requireView().findViewById<TextView>(q.F0).append(spannableStringBuilder)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        renderSubComponents(args.a().toList())
    }
}
