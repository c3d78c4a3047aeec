/*
 * Builds a book's overview screen from data observed on the dashboard's shared view model. Each
 * emission of the book intro pair, taken with the current edition's language, goes to
 * populateComponents. That method turns the sidebar list into heading-and-body sections for the
 * list adapter, and turns the first intro subcomponent into styled preview text. A separate reset
 * signal empties the adapter's C() collection. populateComponents calls requireView and
 * requireContext, so it only works while the view exists; the observers are tied to
 * viewLifecycleOwner for that reason.
 */
package com.dortavex.filament.ui.dashboard.srs.study.book_overview

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.de.b
import com.microsoft.clarity.fd.q
import androidx.lifecycle.Observer
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.microsoft.clarity.xd.l
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.data.model.BookSubComponentStyle
import com.dortavex.filament.data.model.BookTranslations
import com.dortavex.filament.data.model.Range
import com.dortavex.filament.data.model.enums.XmlTag
import com.dortavex.filament.ui.dashboard.DashboardFragment
import com.dortavex.filament.ui.dashboard.DashboardViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

class StudyBookOverviewFragment :
    Hilt_StudyBookOverviewFragment(R.layout.fragment_study_book_overview) {

    private val studyViewModel by viewModels<StudyBookOverviewViewModel>({ this })

    // Shares the view model of the enclosing DashboardFragment, falling back to this fragment
    private val dashboardViewModel by viewModels<DashboardViewModel>({
            // Walks up at most nine ancestors looking for a DashboardFragment, so a grandparent
            // dashboard is found on the second pass.
            var safeParent: Fragment = this
            for (i in 0..8) {
                try {
                    safeParent = safeParent.requireParentFragment()
                    if (safeParent is DashboardFragment) {
                        return@viewModels safeParent
                    }
                } catch (exception: Exception) {
                    // requireParentFragment throws once the top fragment is reached. The exception
                    // is reported rather than rethrown, and the search stops there.
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    break
                }
            }
            // If no DashboardFragment ancestor is found, this fragment owns its own
            // DashboardViewModel.
            return@viewModels this
        })
    private val overviewAdapter = b()

    @Inject
    lateinit var audioBibleServiceController: m

    /**
     * In the pair, first is the sidebar list and second is the intro list. The language is null
     * when no current edition is returned.
     */
    private val sidebarObserver: Observer<Pair<List<BookComponent>, List<BookComponent>>> =
        Observer { components ->
            dashboardViewModel.getCurrentEdition { edition ->
                populateComponents(
                    components.first,
                    components.second,
                    edition?.language
                )
            }
        }

    private val resetObserver: Observer<Boolean> =
        Observer {
            // Only a true value resets the list; false is ignored.
            if (it) {
                overviewAdapter.C().clear()
                overviewAdapter.notifyDataSetChanged()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dashboardViewModel.bookIntroComponents.observe(viewLifecycleOwner, sidebarObserver)
        view.findViewById<RecyclerView>(R.id.rvStudyList).adapter = overviewAdapter
        com.microsoft.clarity.qd.a.a().observe(viewLifecycleOwner, resetObserver)
        e.b(
            audioBibleServiceController,
            this,
            view.findViewById<RecyclerView>(R.id.rvStudyList)
        )
    }

    private fun populateComponents(
        sidebarComponents: List<BookComponent>,
        introComponents: List<BookComponent>,
        language: String?
    ) {
        // Sections are only rebuilt when the sidebar has content; its first component is the
        // passage that supplies the headings.
        if (sidebarComponents.isNotEmpty()) {
            val biblePassage = sidebarComponents.first()
            // Two fixed translated headings come first, each styled intro-h1 over a fixed range.
            // They are followed by every passage subcomponent that carries an intro-h1 styling.
            val titles = mutableListOf<BookSubComponent>().apply {
                add(
                    BookSubComponent(
                        BookTranslations.getTranslation(
                            requireContext(),
                            language,
                            R.string.quick_facts
                        ),
                        listOf(
                            BookSubComponentStyle(
                                XmlTag.PARAGRAPH,
                                "intro-h1",
                                null,
                                Range(0, 11)
                            )
                        )
                    )
                )
                add(
                    BookSubComponent(
                        BookTranslations.getTranslation(
                            requireContext(),
                            language,
                            R.string.introduction
                        ),
                        listOf(
                            BookSubComponentStyle(
                                XmlTag.PARAGRAPH,
                                "intro-h1",
                                null,
                                Range(0, 12)
                            )
                        )
                    )
                )
                // If the passage has null subComponents, only the two fixed headings remain.
                addAll(biblePassage.subComponents?.filter { component ->
                    component.stylings.any { it.style == "intro-h1" }
                } ?: listOf())
            }

            // Example: for a passage [A(h1), x, y, B(h1), z], the titles are [facts, intro, A, B].
            // These map to [intro bodies, [A], [x, y], [z]].
            overviewAdapter.H(titles.mapIndexed { index, subComponent ->
                subComponent to when (index) {
                    // The first section is the intro component's subcomponents minus the first,
                    // which is shown separately as the preview text; empty when introComponents is
                    // empty or has no subcomponents.
                    0 -> introComponents.firstOrNull()?.subComponents?.drop(1) ?: listOf()
                    // This needs non-null, non-empty passage subcomponents, otherwise it throws.
                    // Later headings are matched by text, so duplicate heading texts all get the
                    // body after the first match.
                    1 -> biblePassage.subComponents!!.first().let { listOf(it) }
                    else -> biblePassage.subComponents!!
                        .dropWhile { it.text != subComponent.text }
                        .drop(1)
                        .takeWhile {
                            it.stylings.none { previewStyle -> previewStyle.style == "intro-h1" }
                        }
                }
            })
            overviewAdapter.notifyDataSetChanged()

            // A tap on a position toggles it in or out of C(), redraws only that row, and scrolls
            // it to the top of the list.
            overviewAdapter.G {
                if (overviewAdapter.C().contains(it))
                    overviewAdapter.C().remove(it)
                else overviewAdapter.C().add(it)
                overviewAdapter.notifyItemChanged(it)

                (requireView().findViewById<RecyclerView>(R.id.rvStudyList).layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(it, 0)
            }
        }

        if (introComponents.isNotEmpty()) {
            val preview = introComponents.first()
            // With no first subcomponent there is no preview to show, so the method ends.
            val previewSubComponent = preview.subComponents?.firstOrNull() ?: return
            val textComponent = previewSubComponent.text

            val content = SpannableStringBuilder(textComponent)
            // Each styling is applied to the same builder in list order, so later spans stack on
            // earlier ones.
            previewSubComponent.stylings.forEach { style ->
                l.a(content, style, requireContext())
            }

            // If the text starts with a newline, remove it
            if (content.startsWith('\n'))
                // Only a single leading newline is removed.
                content.delete(0, 1)

            requireView().findViewById<TextView>(q.R7).text = content
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so the RecyclerView's reference
        // to it is cleared before the view is torn down.
        requireView().findViewById<RecyclerView>(R.id.rvStudyList).adapter = null
        super.onDestroyView()
    }
}
