/*
 * A sliding panel that shows one content section at a time and builds each section from a shared
 * list of book components. The list is filtered by type for each child view. `section` and `tab`
 * record what is on screen, so `setComponents` can re-render the current view when new data
 * arrives. `openContent` and `hideContent` slide the panel by animating its root's y, and
 * `contentVisible` blocks repeated opens or hides. Child views are created on first use and
 * reused, and `contentSection` is emptied before each one is added.
 */
package com.dortavex.filament.ui.content

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.common.listeners.ContentListener
import com.dortavex.filament.core.content.paging.LoadMoreListener
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.data.model.enums.BookComponentType
import com.dortavex.filament.data.model.enums.Section
import com.dortavex.filament.data.model.enums.StudyTab
import com.dortavex.filament.utils.ViewUtils

class ContentView : RelativeLayout {

    /**
     * Held as given; a null list is treated as empty by `filterComponents`, so views then receive
     * empty lists.
     */
    private var components: List<BookComponent>? = null

    private var listener: ContentListener? = null
    /**
     * Passed through to the profile, theme and devotional views each time they are shown.
     */
    private var minPage = 0
    private var section: Section = Section.STUDY
    /**
     * Kept when the user switches to another section, so returning to STUDY restores the last
     * study tab.
     */
    private var tab: StudyTab = StudyTab.STUDY_NOTES

    private var seeView: SeeView? = null
    private var studyNotesView: StudyNotesView? = null
    private var bookIntroView: BookIntroView? = null
    private var profileView: ProfileView? = null
    private var themeView: ThemeView? = null
    private var devotionalView: DevotionalView? = null

    private var loadMoreListener: LoadMoreListener? = null

    /**
     * Set as soon as an animation starts, not when it ends, so a second open or hide during the
     * slide is ignored.
     */
    private var contentVisible: Boolean = false

    private var largeScreen: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_content, this, true)

        // Read once here; if there is no `App` instance, the small top offset is used.
        largeScreen = App.instance?.isLargeScreen() ?: false

        // Fills the default STUDY section and then snaps the panel to its hidden position; a
        // duration of 0 makes the animator jump straight to the end value.
        showSection(section)
        animateContent(false, 0)

        findViewById<ImageButton>(R.id.contentCloseButton).setOnClickListener(CloseClickListener(this))
        findViewById<StudyTabsView>(R.id.contentStudyTabsView).setListener(StudyTabSelectListener(this))
    }

    // Slides the content panel between its hidden position and its shown top offset
    private fun animateContent(show: Boolean, duration: Long) {
        // Example: showing on a 1920px-tall screen at density 3 runs y from 1920 to 240 (80dp),
        // decelerating toward the end.
        contentVisible = show
        // Hidden position is the screen height, below the visible area, and shown position is 80dp,
        // or 100dp on large screens; the panel's y is animated between the two.
        val bottomMargin = resources.displayMetrics.heightPixels
        val largeTopMargin = ViewUtils.dpToPx(100F).toInt()
        val smallTopMargin = ViewUtils.dpToPx(80F).toInt()
        val topMargin = if (largeScreen) largeTopMargin else smallTopMargin
        val valueAnimator = ValueAnimator.ofInt(
                if (show) bottomMargin else topMargin,
                if (show) topMargin else bottomMargin)
        valueAnimator.interpolator = DecelerateInterpolator(1.7f)
        valueAnimator.duration = duration
        // The root is looked up on every frame, and only its y changes, not its layout.
        valueAnimator.addUpdateListener { animation ->
            findViewById<RelativeLayout>(R.id.contentRootRl).y = (animation.animatedValue as Int).toFloat()
        }
        valueAnimator.start()
    }

    private fun showTab(tab: StudyTab) {
        // Forcing STUDY here means a later `setComponents` re-renders this tab, even when it was
        // reached from another section.
        this.tab = tab
        section = Section.STUDY
        when (tab) {
            StudyTab.STUDY_NOTES -> showStudyNotes()
            StudyTab.BOOK_INTRO -> showBookIntro()
            StudyTab.PROFILE -> showProfile()
            StudyTab.THEME -> showTheme()
        }
    }

    private fun showBookIntro() {
        findViewById<FrameLayout>(R.id.contentSection).removeAllViews()
        if (bookIntroView == null) {
            bookIntroView = BookIntroView(context)
        }
        val dashboard = filterComponents(BookComponentType.BOOK_INTRO_SIDEBAR)
        val bookIntro = filterComponents(BookComponentType.BOOK_INTRO)

        // Both the sidebar and the intro entries must be present; if either is missing, the
        // section stays blank.
        if (!bookIntro.isEmpty() && !dashboard.isEmpty()) {
            bookIntroView?.bindComponents(dashboard, bookIntro)
            findViewById<FrameLayout>(R.id.contentSection).addView(bookIntroView)
        }
    }

    private fun showProfile() {
        findViewById<FrameLayout>(R.id.contentSection).removeAllViews()
        if (profileView == null) {
            profileView = ProfileView(context)
        }
        // The view is handed fresh filtered data every time it is shown, so it reflects the latest
        // `setComponents` call.
        profileView?.setComponents(minPage, filterComponents(BookComponentType.PROFILE))
        findViewById<FrameLayout>(R.id.contentSection).addView(profileView)
    }

    /**
     * Keeps the original order and returns a new list, empty when `components` is null or nothing
     * matches.
     */
    private fun filterComponents(type: BookComponentType): List<BookComponent> {
        val list = mutableListOf<BookComponent>()
        components?.forEach {
            if (it.type == type) {
                list.add(it)
            }
        }

        return list
    }

    private fun showTheme() {
        findViewById<FrameLayout>(R.id.contentSection).removeAllViews()
        if (themeView == null) {
            themeView = ThemeView(context)
        }
        themeView?.setComponents(minPage, filterComponents(BookComponentType.THEME))
        findViewById<FrameLayout>(R.id.contentSection).addView(themeView)
    }

    private fun showDevotional() {
        section = Section.REFLECT
        findViewById<FrameLayout>(R.id.contentSection).removeAllViews()
        if (devotionalView == null) {
            devotionalView = DevotionalView(context)
        }
        devotionalView?.setComponents(minPage, filterComponents(BookComponentType.DEVO))
        findViewById<FrameLayout>(R.id.contentSection).addView(devotionalView)
    }

    private fun showSee() {
        section = Section.SEE
        findViewById<FrameLayout>(R.id.contentSection).removeAllViews()
        if (seeView == null) {
            seeView = SeeView(context)
        }
        // This view takes no components; it only receives whatever load-more listener is stored at
        // the moment.
        seeView?.setLoadMoreListener(loadMoreListener)
        findViewById<FrameLayout>(R.id.contentSection).addView(seeView)
    }

    private fun showStudyNotes() {
        findViewById<FrameLayout>(R.id.contentSection).removeAllViews()
        if (studyNotesView == null) {
            studyNotesView = StudyNotesView(context)
        }

        val notes = filterComponents(BookComponentType.STUDY_NOTE)
        // With no study notes, the section is left empty rather than showing an empty view.
        if (!notes.isEmpty()) {
            studyNotesView?.setComponents(filterComponents(BookComponentType.STUDY_NOTE))
            findViewById<FrameLayout>(R.id.contentSection).addView(studyNotesView)
        }
    }

    /**
     * Each branch fills the section before updating the header, and shows the tab bar only for
     * STUDY.
     */
    private fun showSection(section: Section) {
        when (section) {
            Section.STUDY -> {
                showTab(tab)
                setHeader(R.string.content_header_label_study, R.drawable.study_square)
                ViewUtils.show(findViewById<StudyTabsView>(R.id.contentStudyTabsView))
            }

            Section.REFLECT -> {
                showDevotional()
                setHeader(R.string.content_header_label_reflect, R.drawable.reflect_square)
                ViewUtils.hide(findViewById<StudyTabsView>(R.id.contentStudyTabsView))
            }

            Section.SEE -> {
                showSee()
                setHeader(R.string.content_header_label_see, R.drawable.see_square)
                ViewUtils.hide(findViewById<StudyTabsView>(R.id.contentStudyTabsView))
            }
        }
    }

    private fun setHeader(title: Int, icon: Int) {
        val titleView = findViewById<TextView>(R.id.contentLabel)
        titleView.setText(title)
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }

    fun hideContent() {
        if (contentVisible) {
            animateContent(false, 400)
        }
    }

    /**
     * `minPage` is stored before re-rendering so that the child views receive the new value. SEE
     * is not refreshed because `showSee` uses no components.
     */
    fun setComponents(minPage: Int, components: List<BookComponent>?) {
        this.components = components
        this.minPage = minPage
        when (section) {
            Section.STUDY -> showTab(tab)
            Section.SEE -> { }
            Section.REFLECT -> showDevotional()
        }
    }

    fun closeContent() {
        // Runs the same click listener as a real tap, so closing from code and closing by touch
        // take one path.
        findViewById<ImageButton>(R.id.contentCloseButton).performClick()
    }

    fun openContent(section: Section) {
        // While the panel is already shown, this call does nothing, including switching to a
        // different section.
        if (!contentVisible) {
            animateContent(true, 400)
            showSection(section)
        }
    }

    fun setListener(listener: ContentListener) {
        this.listener = listener
    }

    fun setLoadMoreListener(loadMoreListener: LoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
        // Also forwarded to an existing see view; if there is none yet, `showSee` applies the
        // stored value when it creates one.
        seeView?.setLoadMoreListener(loadMoreListener)
    }
}
