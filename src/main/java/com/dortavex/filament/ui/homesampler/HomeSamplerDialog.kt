/*
 * Fills the sampler popup's views from one BookEdition taken from viewModel, and wires its button
 * to pass the edition's sampler link to u2. Optional fields that are null or blank leave whatever
 * the layout already shows.
 */
package com.dortavex.filament.ui.homesampler

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.me.b
import androidx.navigation.fragment.navArgs
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookEdition

class HomeSamplerDialog : com.microsoft.clarity.ud.c(R.layout.dialog_enjoying_filament) {
    private val viewModel by navArgs<b>()

    override fun p2() {
        bindEdition()
    }

    private fun bindEdition() {
        val edition = viewModel.a()

        // A null or blank title keeps the layout's own title, but the popup text below is set even
        // when it is empty.
        if (!edition.samplerPopupTitle.isNullOrBlank()) {
            requireView().findViewById<TextView>(q.R7).text = edition.samplerPopupTitle
        }

        requireView().findViewById<TextView>(q.w6).text = edition.samplerPopupText

        // Only the raw image URL is checked here; the URL that is loaded is derived from it using
        // the screen's display metrics.
        if (!edition.samplerPopupImageUrl.isNullOrBlank()) {
            requireView().findViewById<ImageView>(q.c2).c(
                edition.getResolutionCalculatedImageUrl(resources.displayMetrics)
            )
        }

        val buy = requireView().findViewById<Button>(q.E)

        if (!edition.samplerButtonCaption.isNullOrBlank()) {
            buy.text = edition.samplerButtonCaption
        }

        buy.setOnClickListener { onSamplerButtonClick(edition) }
    }

    private fun onSamplerButtonClick(edition: BookEdition) {
        u2(url = edition.samplerButtonLink)
    }
}
