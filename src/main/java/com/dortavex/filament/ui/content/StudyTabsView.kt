/*
 * Draws four study tabs (study notes, overview, people, themes), each with a text label and an
 * image button, and keeps their look in step with one selected tab. Every click ends in selectTab,
 * which passes the tab to the listener, resets all eight views for the phone or tablet layout, and
 * colors only the selected label yellow. showTab runs the same path with the listener detached.
 */
package com.dortavex.filament.ui.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.microsoft.clarity.dg.e
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.fd.q
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.StudyTab

class StudyTabsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Null until setListener is called, so the default selection made during construction reaches
     * no listener.
     */
    private var listener: com.microsoft.clarity.oe.e? = null
    private val grayColor = ContextCompat.getColor(context, R.color.grayB7)
    private val yellowColor = ContextCompat.getColor(context, R.color.yellowFF)
    /**
     * Falls back to the phone layout when App.getInstance() returns null. It is declared above
     * init, like both colors, because the constructor already calls selectTab, which reads all
     * three.
     */
    private val isTablet = App.getInstance()?.isTablet() ?: false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_study_tabs, this, true)
        orientation = VERTICAL
        setupTabClicks()
    }

    private fun setupTabClicks() {
        // Both the label and the image button of a tab select the same tab; the overview pair maps
        // to StudyTab.BOOK_INTRO.
        findViewById<TextView>(q.j5).setOnClickListener { onStudyNotesTvClick(this, it) }
        findViewById<ImageButton>(q.i5).setOnClickListener { onStudyNotesIbClick(this, it) }
        findViewById<TextView>(q.f5).setOnClickListener { onOverviewTvClick(this, it) }
        findViewById<ImageButton>(q.e5).setOnClickListener { onOverviewIbClick(this, it) }
        findViewById<TextView>(q.h5).setOnClickListener { onPeopleTvClick(this, it) }
        findViewById<ImageButton>(q.g5).setOnClickListener { onPeopleIbClick(this, it) }
        findViewById<TextView>(q.l5).setOnClickListener { onThemesTvClick(this, it) }
        findViewById<ImageButton>(q.k5).setOnClickListener { onThemesIbClick(this, it) }
        selectTab(StudyTab.STUDY_NOTES)
    }

    private fun onStudyNotesTvClick(studyTabs: StudyTabsView, it: View?) {
        studyTabs.selectTab(StudyTab.STUDY_NOTES)
    }

    private fun onStudyNotesIbClick(studyTabs: StudyTabsView, it: View?) {
        studyTabs.selectTab(StudyTab.STUDY_NOTES)
    }

    private fun onOverviewTvClick(studyTabs: StudyTabsView, it: View?) {
        studyTabs.selectTab(StudyTab.BOOK_INTRO)
    }

    private fun onOverviewIbClick(studyTabs: StudyTabsView, it: View?) {
        studyTabs.selectTab(StudyTab.BOOK_INTRO)
    }

    private fun onPeopleTvClick(studyTabs: StudyTabsView, it: View?) {
        studyTabs.selectTab(StudyTab.PEOPLE)
    }

    private fun onPeopleIbClick(studyTabs: StudyTabsView, it: View?) {
        studyTabs.selectTab(StudyTab.PEOPLE)
    }

    private fun onThemesTvClick(studyTabs: StudyTabsView, it: View?) {
        studyTabs.selectTab(StudyTab.THEMES)
    }

    private fun onThemesIbClick(studyTabs: StudyTabsView, it: View?) {
        studyTabs.selectTab(StudyTab.THEMES)
    }

    private fun selectTab(tab: StudyTab) {
        // The listener hears the tab before any view changes, and hears it again if the tab is
        // already selected.
        listener?.a(tab)

        // All four tabs are first put into a common state: on phones each button gets k() and each
        // label e(), and on tablets the calls are swapped.
        if (!isTablet) {
            findViewById<ImageButton>(q.i5).k()
            findViewById<ImageButton>(q.e5).k()
            findViewById<ImageButton>(q.g5).k()
            findViewById<ImageButton>(q.k5).k()

            findViewById<TextView>(q.j5).e()
            findViewById<TextView>(q.f5).e()
            findViewById<TextView>(q.h5).e()
            findViewById<TextView>(q.l5).e()
        } else {
            findViewById<ImageButton>(q.i5).e()
            findViewById<ImageButton>(q.e5).e()
            findViewById<ImageButton>(q.g5).e()
            findViewById<ImageButton>(q.k5).e()

            findViewById<TextView>(q.j5).k()
            findViewById<TextView>(q.f5).k()
            findViewById<TextView>(q.h5).k()
            findViewById<TextView>(q.l5).k()
        }

        var studyNotesColor = grayColor
        var overviewColor = grayColor
        var peopleColor = grayColor
        var themeColor = grayColor

        // Example: for PEOPLE, the other three labels stay gray and the people label turns yellow;
        // on a phone only that pair gets the reversed calls.
        when (tab) {
            StudyTab.STUDY_NOTES -> {
                studyNotesColor = yellowColor
                if (!isTablet) {
                    findViewById<ImageButton>(q.i5).e()
                    findViewById<TextView>(q.j5).k()
                }
            }
            // The sidebar variant highlights the same overview pair as BOOK_INTRO.
            StudyTab.BOOK_INTRO, StudyTab.BOOK_INTRO_SIDEBAR -> {
                overviewColor = yellowColor
                if (!isTablet) {
                    findViewById<ImageButton>(q.e5).e()
                    findViewById<TextView>(q.f5).k()
                }
            }
            StudyTab.PEOPLE -> {
                peopleColor = yellowColor
                if (!isTablet) {
                    findViewById<ImageButton>(q.g5).e()
                    findViewById<TextView>(q.h5).k()
                }
            }
            StudyTab.THEMES -> {
                themeColor = yellowColor
                if (!isTablet) {
                    findViewById<ImageButton>(q.k5).e()
                    findViewById<TextView>(q.l5).k()
                }
            }
            else -> {}
        }

        // Any other StudyTab value leaves all four labels gray.
        findViewById<TextView>(q.j5).setTextColor(studyNotesColor)
        findViewById<TextView>(q.f5).setTextColor(overviewColor)
        findViewById<TextView>(q.h5).setTextColor(peopleColor)
        findViewById<TextView>(q.l5).setTextColor(themeColor)
    }

    fun setListener(listener: com.microsoft.clarity.oe.e) {
        this.listener = listener
    }

    /** Marks [tab] as the one shown, without telling the listener. */
    fun showTab(tab: StudyTab) {
        // The listener is kept in a local and restored after selectTab runs.
        val listener = listener
        this.listener = null
        selectTab(tab)
        this.listener = listener
    }
}
