package com.dortavex.filament.ui.dashboard.srs.study.people.detail

import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.fd.q
import androidx.lifecycle.Observer
import com.microsoft.clarity.je.c
import com.microsoft.clarity.md.b
import com.microsoft.clarity.qd.a
import com.microsoft.clarity.ud.d
import com.microsoft.clarity.xd.l
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.data.model.BookSubComponentStyle
import com.dortavex.filament.data.model.Range
import com.dortavex.filament.data.model.enums.XmlTag

/**
 * UI for the detail of a person in the study mode
 */
class StudyPeopleDetailFragment : d(R.layout.fragment_study_people_detail) {
    val args: c by navArgs()


    /**
     * Applies the styling and sets the views for the sub components
     */
    private fun applyStyledText(subComponents: List<BookSubComponent>){
        // Starts empty, so with no sub-components an empty string is appended.
        var text = SpannableStringBuilder("")
        subComponents.forEachIndexed { index, subComponent ->
            // Create the spannable string for the sub-component text
            val bodyText = SpannableStringBuilder(subComponent.text)
            // Each styling is applied to this sub-component's own text before it is appended, so
            // style ranges stay relative to that text.
            subComponents[index].stylings.forEach {
                l.a(bodyText, it, requireContext())
            }
            text.append(bodyText)
        }

        // Remove newline from the start of the string if found
        if(text.startsWith('\n')){
            text = text.delete(0, 1)
        }
        if(text.startsWith('\n')){
            text = text.delete(0, 1)
        }

        // Append the text to the text view element
        requireView().findViewById<TextView>(q.J7)
            .append(text)

    }

    /**
     * Sets the views for the UI
     */
    override fun f2() {
        requireView().findViewById<ImageView>(q.Y1).setOnClickListener {
            i2()
        }
        val multiplier = b.e().sizeMultiplier
        // The close button scales with the same size multiplier used for text.
        requireView().findViewById<ImageView>(q.Y1).scaleX = multiplier
        requireView().findViewById<ImageView>(q.Y1).scaleY = multiplier

        var titleText = SpannableStringBuilder(args.a().title ?: "")
        // The range covers the whole title; a null title is treated as empty, giving a range of 0
        // to 0.
        val style = BookSubComponentStyle(XmlTag.PARAGRAPH, "intro-h0", null,
                                          Range(0, (args.a().title ?: "").length))
        l.a(titleText, style, requireContext())

        if(titleText.startsWith('\n')){
            titleText = titleText.delete(0, 1)
        }

        requireView().findViewById<TextView>(q.G6).text = titleText

        applyStyledText(args.a().subComponents ?: listOf())

        // A true value from this shared source closes the screen the same way as the close button;
        // false is ignored.
        a.a().observe(viewLifecycleOwner, closeObserver)
    }

    private val closeObserver = Observer<Boolean> {
        if(it){
            i2()
        }
    }
}
