/*
 * Builds a detail screen from navigation arguments. The title is styled as an intro-h0 paragraph,
 * and the sub-components are joined into one styled body. f2 wires and scales the close button,
 * fills both text views, and observes a loading flag whose true value makes the same i2 call as
 * the close button.
 */
package com.dortavex.filament.ui.dashboard.srs.study.themes.detail

import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.fd.q
import androidx.lifecycle.Observer
import com.microsoft.clarity.je.c
import com.microsoft.clarity.md.b
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.microsoft.clarity.xd.l
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.data.model.BookSubComponentStyle
import com.dortavex.filament.data.model.Range
import com.dortavex.filament.data.model.enums.XmlTag
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

class StudyThemeDetailFragment :
    Hilt_StudyThemeDetailFragment(R.layout.fragment_study_people_detail) {

    @Inject
    lateinit var audioBibleServiceController: m

    /**
     * Filled by navArgs from the navigation arguments despite its name; the title and
     * subComponents both come from its a().
     */
    val viewModel: c by navArgs()

    /**
     * Only a true value acts; false is ignored.
     */
    private val loadingObserver = Observer<Boolean> { loading ->
        if (loading) i2()
    }

    private fun showSubComponents(subComponents: List<BookSubComponent>) {
        val text = SpannableStringBuilder("")
        subComponents.forEachIndexed { index, component ->
            val componentText = SpannableStringBuilder(component.text)
            subComponents[index].stylings.forEach { style ->
                l.a(componentText, style, requireContext())
            }
            text.append(componentText)
        }
        // Drop up to two leading line breaks
        if (text.startsWith('\n')) {
            text.delete(0, 1)
        }
        // For example, "\n\n\nA" keeps one break, and "\nA" becomes "A".
        if (text.startsWith('\n')) {
            text.delete(0, 1)
        }
        val subText = requireView().findViewById<TextView>(q.J7)
        // append keeps any text already in the view instead of replacing it.
        subText.append(text)
    }

    override fun f2() {
        val closeButton = requireView().findViewById<ImageView>(q.Y1)
        closeButton.setOnClickListener {
            i2()
        }
        val scale = b.e().sizeMultiplier
        closeButton.scaleX = scale
        closeButton.scaleY = scale

        val component = SpannableStringBuilder(viewModel.a().title ?: "")
        // The range spans the whole title, and a null title gives an empty string and Range(0, 0).
        val componentStyler = BookSubComponentStyle(XmlTag.PARAGRAPH, "intro-h0", null, Range(0, viewModel.a().title?.length ?: 0))
        l.a(component, componentStyler, requireContext())
        // Only one leading break is removed from the title, unlike the body.
        if (component.startsWith('\n')) {
            component.delete(0, 1)
        }
        val title = requireView().findViewById<TextView>(q.G6)
        title.setText(component)

        // Null sub-components become an empty list, so nothing is appended to the body.
        val subComponents = viewModel.a().subComponents ?: listOf()
        showSubComponents(subComponents)

        com.microsoft.clarity.qd.a.a().observe(viewLifecycleOwner, loadingObserver)

        val scrollable = requireView().findViewById<ScrollView>(q.m5)

        e.a.b(audioBibleServiceController, viewLifecycleOwner, scrollable)
    }
}
