/*
 * Hosts a NavHostFragment in srsContent and rebuilds its graph each time a sub-section is shown,
 * so the chosen screen becomes the panel's first screen. showSubSection can be called before the
 * view exists; it then only stores the sub-section, and onViewCreated replays it once the host is
 * in place. Tab picks feed back into showSubSection. The back button pops the inner stack before
 * it falls back to the stored back action.
 */
package com.dortavex.filament.ui.dashboard.srs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.StudyTab
import com.dortavex.filament.data.model.enums.SubSection
import com.dortavex.filament.ui.content.StudyTabsView

/**
 * The Study / Reflect / See panel of the dashboard (tag "SRSFragment" in layout_navigation). It
 * hosts the nav_srs graph, started at the screen of the sub-section the navigation bar opens; its
 * back button goes back inside the panel, and from the panel's first screen runs the back action
 * (NavigationView's: slide the navigation back in).
 */
class SRSFragment : Fragment(R.layout.fragment_srs) {

    private var backAction: (() -> Unit)? = null

    private var subSection: SubSection? = null

    /**
     * The cast fails while srsContent holds no NavHostFragment, so this is read only after
     * onViewCreated has added one.
     */
    private val navController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.srsContent) as NavHostFragment).navController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation the fragment manager restores the host itself, so a new one is added
        // only on a first creation. commitNow makes the host findable at once for the replay
        // below.
        if (childFragmentManager.findFragmentById(R.id.srsContent) == null) {
            childFragmentManager.beginTransaction().replace(R.id.srsContent, NavHostFragment()).commitNow()
        }
        view.findViewById<ImageView>(R.id.srsBack).setOnClickListener { back() }
        view.findViewById<StudyTabsView>(R.id.srsStudyTabs).setListener(object : com.microsoft.clarity.oe.e {
            // Both book-intro tabs open BOOK_OVERVIEW, and every other tab not named here opens
            // STUDY_NOTES. Each pick rebuilds the graph, so the inner back stack starts over.
            override fun a(tab: StudyTab) = showSubSection(when (tab) {
                StudyTab.PEOPLE -> SubSection.PEOPLE
                StudyTab.THEMES -> SubSection.THEMES
                StudyTab.BOOK_INTRO, StudyTab.BOOK_INTRO_SIDEBAR -> SubSection.BOOK_OVERVIEW
                else -> SubSection.STUDY_NOTES
            })
        })
        // Replays a sub-section that was asked for before this view existed, or one kept from an
        // earlier view of this fragment.
        subSection?.let { showSubSection(it) }
    }

    fun setBackAction(action: () -> Unit) {
        backAction = action
    }

    /** Shows [subSection]'s screen as the panel's first screen. */
    fun showSubSection(subSection: SubSection) {
        // Stored before the view check, so an early call is replayed by onViewCreated.
        this.subSection = subSection
        val view = view ?: return
        view.findViewById<TextView>(R.id.srsTitle).setText(titleOf(subSection))
        view.findViewById<StudyTabsView>(R.id.srsStudyTabs).run {
            // The tabs show only for Study sub-sections. PEOPLE maps to section_study and shows
            // them; REFLECT maps to section_reflect and hides them.
            visibility = if (titleOf(subSection) == R.string.section_study) View.VISIBLE else View.GONE
            showTab(when (subSection) {
                SubSection.PEOPLE -> StudyTab.PEOPLE
                SubSection.THEMES -> StudyTab.THEMES
                SubSection.BOOK_OVERVIEW -> StudyTab.BOOK_INTRO
                else -> StudyTab.STUDY_NOTES
            })
        }
        // A fresh graph, started at the sub-section's screen, replaces the old back stack. The
        // sub-section also reaches the start screen as the "subSection" argument, and that
        // argument is the only thing that tells the five SEE_ values apart, since they share
        // seeFragment.
        val graph = navController.navInflater.inflate(R.navigation.nav_srs)
        graph.setStartDestination(destinationOf(subSection))
        navController.setGraph(graph, bundleOf("subSection" to subSection))
    }

    private fun back() {
        // popBackStack returns false when only the start screen is left, and only then does the
        // back action run.
        if (!navController.popBackStack()) backAction?.invoke()
    }

    /**
     * Every SEE_ value shares the See title, and any value not listed, such as PEOPLE, gets the
     * Study title.
     */
    private fun titleOf(subSection: SubSection) = when (subSection) {
        SubSection.REFLECT -> R.string.section_reflect
        SubSection.SEE_ALL, SubSection.SEE_MAPS, SubSection.SEE_VIDEOS, SubSection.SEE_INFOGRAPHICS,
        SubSection.SEE_WORSHIP_VIDEOS -> R.string.section_see
        else -> R.string.section_study
    }

    private fun destinationOf(subSection: SubSection) = when (subSection) {
        SubSection.STUDY_NOTES -> R.id.studyStudyNotesFragment
        SubSection.BOOK_OVERVIEW -> R.id.studyBookOverviewFragment
        SubSection.PEOPLE -> R.id.studyPeopleFragment
        SubSection.THEMES -> R.id.studyThemesFragment
        SubSection.REFLECT -> R.id.reflectFragment
        else -> R.id.seeFragment
    }
}
