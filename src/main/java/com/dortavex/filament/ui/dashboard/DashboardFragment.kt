/*
 * Drives a reading dashboard that shows one book spread at a time, a navigation bar and a settings
 * top sheet, keeping them in step with a dashboard view model and a view model shared with an
 * enclosing HomeFragment. d2 registers LiveData observers and two coroutine collectors on the view
 * lifecycle, and f2 attaches callbacks to the settings sheet and navigation view. Spread results
 * pass through spreadCollector into handleSpread, which records the spread, updates the navigation
 * and requests see content; that content is sorted or appended into a subject that turns the
 * navigation's see flag on or off. Spread ids and chapter picks from page scanning or saved-state
 * results are written to shared LiveData and then reset to null, so observers here load the spread
 * once. Views are looked up through findCachedView, whose cache U1 empties when the view is
 * destroyed.
 */
package com.dortavex.filament.ui.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solralor.hipoexceptionsandroid.ParsedError
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.dg.e
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.dg.w0
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.gd.g
import com.microsoft.clarity.le.s
import com.microsoft.clarity.oe.b
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.ud.d
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.data.model.enums.Section
import com.dortavex.filament.data.model.enums.SubSection
import com.dortavex.filament.data.model.enums.TextSize
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity
import com.dortavex.filament.data.network.request.SeeContentRequest
import com.dortavex.filament.data.network.response.Pagination
import com.dortavex.filament.data.network.response.SeeContent
import com.dortavex.filament.ui.home.HomeFragment
import com.dortavex.filament.ui.home.HomeViewModel
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.navigation.NavigationView
import com.dortavex.filament.ui.navigation.SettingsTopSheet
import com.dortavex.filament.ui.pagescanning.PageScanningActivity
import com.dortavex.filament.ui.settings.home.TextSizePickerView
import com.dortavex.filament.utils.consumeNavigationResult as onSavedStateResult
import com.dortavex.filament.utils.observeSavedStateOnResume as startSavedStateListener
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Expects at least two parent fragments, since navigation calls requireParentFragment twice to
 * reach a NavController. d2 and f2 override base-class hooks; this class never calls them itself.
 */
class DashboardFragment : BaseDashboardFragment(R.layout.fragment_dashboard) {

    /**
     * A lateinit field, so any use before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var audioBibleServiceController: m

    /**
     * Assigned only by activeEditionCollector and null until the edition flow emits. The sampler
     * dialog dereferences it with !!, so that dialog needs an edition to be set.
     */
    private var edition: BookEdition? = null

    /**
     * Filled lazily by findCachedView and cleared by U1, so views from a destroyed hierarchy are
     * not handed out again.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    // Shares the view model of the enclosing HomeFragment, looking up at most nine parents.
    private val homeViewModel: HomeViewModel by viewModels(ownerProducer = {
        var owner: Fragment = this
        var parent: Fragment = this
        for (i in 0..8) {
            // Each pass climbs one level; requireParentFragment throws once there is no parent
            // left.
            try {
                parent = parent.requireParentFragment()
                if (parent is HomeFragment) {
                    // The nearest HomeFragment wins, so both fragments share one HomeViewModel
                    // instance.
                    owner = parent
                    break
                }
            } catch (ex: Exception) {
                // Reaching the top of the tree ends the search. owner then stays this fragment,
                // which gives a view model scoped here instead of a shared one.
                FirebaseCrashlytics.getInstance().recordException(ex)
                break
            }
        }
        owner
    })

    /**
     * Scoped to this fragment alone, unlike homeViewModel.
     */
    private val dashboardViewModel: DashboardViewModel by viewModels()

    /**
     * getPageKeyValue reads the view model's currentPage, not this field; this field changes only
     * through setPageKey.
     */
    private var pageKey = com.microsoft.clarity.md.a.c()

    /**
     * Registered on the NavigationView in f2.
     */
    private val navigationListener = object : b {
        override fun a() {
            // Navigates with the grandparent fragment's NavController, so it throws if there are
            // fewer than two parent fragments.
            val navDirections = s.a()
            g2(
                navDirections,
                w0.VERTICAL,
                requireParentFragment().requireParentFragment().findNavController()
            )
        }

        // The when is an expression, so it must cover every Section value. The result goes into
        // the shared homeViewModel, which lets restoreSelectedSubSection reapply it after the view
        // is re-created.
        override fun b(section: Section) {
            val subSection = when (section) {
                Section.STUDY -> SubSection.STUDY_NOTES
                Section.REFLECT -> SubSection.REFLECT
                Section.SEE -> SubSection.SEE_ALL
            }
            homeViewModel.subSection = subSection
            // Hides the sheet container and sampler button before the sub section is shown;
            // resetSettingsSheet in e() undoes this.
            hideSettingsSheet()
            (findCachedView(q.x1) as NavigationView).showSrs(subSection)
        }

        override fun c() {
            // Same navigation path as a(), with different directions.
            val navDirections = s.e()
            g2(
                navDirections,
                w0.VERTICAL,
                requireParentFragment().requireParentFragment().findNavController()
            )
        }

        // Steps back one spread id; for example, with lastSpreadId 42 it loads spread 41.
        // handleSpread updates lastSpreadId once the spread arrives.
        override fun d() {
            dashboardViewModel.loadSpread(dashboardViewModel.lastSpreadId - 1L)
            // Posts true now and false on the next pass of the view's message queue. The false is
            // posted only while a view exists.
            com.microsoft.clarity.qd.a.a()
                .postValue(true)
            view
                ?.post {
                    com.microsoft.clarity.qd.a.a().postValue(false)
                }
        }

        override fun e() {
            // Clearing the shared sub section stops onViewCreated from restoring it later.
            homeViewModel.subSection = null
            resetSettingsSheet()
        }

        // Steps forward one spread id; for example, 42 becomes 43.
        override fun f() {
            dashboardViewModel.loadSpread(dashboardViewModel.lastSpreadId + 1L)
            com.microsoft.clarity.qd.a.a()
                .postValue(true)
            view
                ?.post {
                    com.microsoft.clarity.qd.a.a().postValue(false)
                }
        }

        // Opens or closes the sheet, depending on its current state.
        override fun g() {
            (findCachedView(q.D9) as SettingsTopSheet).toggle()
        }
    }

    /**
     * Destructures the pair as (study, reflect) flags.
     */
    private val navigationFlagsObserver = Observer<Pair<Boolean, Boolean>> { (hasStudy, hasReflect) ->
        applyNavigationFlags(hasStudy, hasReflect)
    }

    /**
     * Results for the first page replace the see content.
     */
    private val seeResultObserver = Observer<f<Pagination<SeeContent>>> {
        it.d(onSuccess = ::onSeeSuccess, onError = ::onSeeFail)
    }

    /**
     * Fallback results are appended to the existing list; errors from either source go to
     * onSeeFail.
     */
    private val nextSeeResultObserver = Observer<f<Pagination<SeeContent>>> {
        it.d(onSuccess = ::onNextSeeSuccess, onError = ::onSeeFail)
    }

    // Applies a newly activated edition to the page, the settings sheet and the sampler button.
    private val activeEditionCollector: suspend (BookEdition?) -> Unit = { activeEdition ->
        edition = activeEdition
        resetPageKey()
        dashboardViewModel.loadPage(getPageKeyValue(), true)
        dashboardViewModel.resetContent()
        audioBibleServiceController.Q()
        (findCachedView(q.D9) as SettingsTopSheet).setBookTitle(activeEdition?.title)
        if ((findCachedView(q.E9) as FrameLayout).visibility == View.VISIBLE) {
            (findCachedView(q.I) as Button).visibility =
                if (activeEdition?.isSampler == true) View.VISIBLE else View.GONE
        }
        if (activeEdition != null) {
            // edition was assigned activeEdition above, so the !! holds here. A blank sampler text
            // keeps the button's previous label.
            if (!edition!!.homeSamplerText.isNullOrBlank()) {
                (findCachedView(q.I) as Button).text = edition!!.homeSamplerText
            }
            (findCachedView(q.I) as Button).setOnClickListener {
                // The dialog reads edition when the button is clicked, not when this listener is
                // set.
                showEnjoyingFilamentDialog()
            }
        } else {
            (findCachedView(q.I) as Button).setOnClickListener(null)
        }
    }

    /**
     * The list shown excludes the active edition; see updateSettingsEditions.
     */
    private val editionObserver = Observer<List<BookEdition>> { bookEditions ->
        updateSettingsEditions(bookEditions)
    }

    /**
     * The parameter is an audio entity despite its name; null clears the sheet's audio title.
     */
    private val audioObserver = Observer<AudioBibleAudioEntity?> { edition ->
        updateAudioTitle(
            edition
        )
    }

    /**
     * Also decides whether the audio view is visible; see updateAudios.
     */
    private val audioListObserver = Observer<List<AudioBibleAudioEntity>> { audioList ->
        updateAudios(audioList)
    }

    /**
     * Created lazily, on its first use in d2.
     */
    private val editionCollector by lazy {
        Observer<f<BookEdition>> { result ->
            when (result.b()) {
                // A successful edition change refreshes the dashboard, may start a download in
                // MainActivity and emits Unit on l().
                g.SUCCESS -> {
                    dashboardViewModel.refresh()
                    (activity as? MainActivity)?.startEditionDownloadIfNeeded()
                    com.microsoft.clarity.qd.a.l().postValue(Unit)
                }

                g.ERROR -> {
                    // Any state of g other than SUCCESS and ERROR is ignored.
                    Toast.makeText(requireContext(), "Error!", Toast.LENGTH_SHORT).show()
                }

                else -> {}
            }
        }
    }

    // Waits briefly so that only the latest spread result is applied.
    private val spreadCollector: suspend (f<BookSpread>) -> Unit = { result ->
        delay(300)
        result.d(
            onSuccess = { bookSpread: BookSpread ->
                handleSpread(
                    bookSpread
                )
            },
            onError = {}
        )
    }

    private val indexedComponentsObserver = Observer<Pair<Int, List<BookComponent>>> { (index, components) ->
        components.isEmpty()
    }

    private val pageComponentsObserver = Observer<List<BookComponent>> { }

    private val componentPairsObserver = Observer<Pair<List<BookComponent>, List<BookComponent>>> { }

    private val studyComponentsObserver = Observer<List<BookComponent>> { }

    private val reflectComponentsObserver = Observer<List<BookComponent>> { }

    private val seeComponentsObserver = Observer<List<BookComponent>> { }

    /**
     * Null pairs are ignored, which matters because c() is set back to null right after each
     * value.
     */
    private val chapterObserver = Observer<Pair<String, Int>?> { pair ->
        handleChapterSelected(
            pair
        )
    }

    /**
     * Refreshes on every resume. Saved-state results are collected only after a total delay of 200
     * ms while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        dashboardViewModel.refresh()
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(100)
            delay(100L)
            collectSavedStateResults()
        }
        // Logged on every resume, not only when the view is first created.
        logOpenMainPage()
    }

    /**
     * Saves the view model's current page, or a fresh c() value; restoreState reads it back under
     * the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(RESTORE_PAGE_KEY, getPageKeyValue())
        super.onSaveInstanceState(outState)
    }

    /**
     * Skipped when the fragment has no context. The event carries no parameters.
     */
    private fun logOpenMainPage() {
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("open_main_page", null)
        }
    }

    /**
     * Once content loads, waits one second and then hides the system UI through Y1(), if Y1()
     * returns non-null.
     */
    override fun d2() {
        dashboardViewModel.setOnContentLoadedListener {
            view
                ?.postDelayed({
                    Y1()?.hideSystemUI()
                }, 1000L)
        }

        // Every observer here is bound to viewLifecycleOwner, so each is removed when the view is
        // destroyed.
        dashboardViewModel.seeContentFallback.observe(viewLifecycleOwner, nextSeeResultObserver)
        dashboardViewModel.seeContent.observe(viewLifecycleOwner, seeResultObserver)
        dashboardViewModel.studyNoteDevoFlags.observe(viewLifecycleOwner, navigationFlagsObserver)
        dashboardViewModel.pageComponents.observe(viewLifecycleOwner, indexedComponentsObserver)
        dashboardViewModel.themeComponents.observe(viewLifecycleOwner, pageComponentsObserver)
        dashboardViewModel.bookIntroComponents.observe(viewLifecycleOwner, componentPairsObserver)
        dashboardViewModel.studyNoteComponents.observe(viewLifecycleOwner, studyComponentsObserver)
        dashboardViewModel.devoComponents.observe(viewLifecycleOwner, reflectComponentsObserver)
        dashboardViewModel.profileComponents.observe(viewLifecycleOwner, seeComponentsObserver)
        dashboardViewModel.editions.observe(viewLifecycleOwner, editionObserver)
        // The full audio list and the current audio both come from the injected controller.
        audioBibleServiceController.S().observe(viewLifecycleOwner, audioListObserver)
        audioBibleServiceController.d0().observe(viewLifecycleOwner, audioObserver)

        // editionCollector is built here on first access because it is lazy.
        dashboardViewModel
            .editionState
            .observe(viewLifecycleOwner, editionCollector)

        // Two async children let both flows collect at once. collectLatest cancels a block still
        // running when a new value arrives, which is what drops stale spreads during
        // spreadCollector's delay.
        viewLifecycleOwner.lifecycleScope.launch {
            async {
                dashboardViewModel.editionFlow.collectLatest(activeEditionCollector)
            }
            async {
                dashboardViewModel.spreadFlow.collectLatest(spreadCollector)
            }
        }

        // Only a true value starts page scanning; false is ignored.
        com.microsoft.clarity.qd.a.i()
            .observe(viewLifecycleOwner) { start: Boolean ->
                if (start) startPageScanning()
            }
    }

    /**
     * Wires the sheet and navigation view; each sheet callback below runs through findCachedView,
     * so the view must exist.
     */
    override fun f2() {
        (findCachedView(q.D9) as SettingsTopSheet)
            .setDashboardViewModel(
                dashboardViewModel
            )
        // The pending flag is cleared before expanding, so the sheet opens only once per request.
        if (dashboardViewModel.isSettingsPending()) {
            dashboardViewModel.setSettingsPending(false)
            (findCachedView(q.D9) as SettingsTopSheet).expand(true)
        }
        (findCachedView(q.x1) as NavigationView)
            .setListener(
                navigationListener
            )
        (findCachedView(q.x1) as NavigationView)
            .initAudioBible(audioBibleServiceController, this)
        (findCachedView(q.D9) as SettingsTopSheet)
            .setOnTextSizeSelected {
            }
        // Observed with the fragment as owner rather than its view, so the callback can run while
        // no view exists. The nullable casts let findCachedView return null in that case.
        com.microsoft.clarity.qd.a.h()
            .observe(this) { textSize: TextSize ->
                (findCachedView(q.D9) as SettingsTopSheet?)?.findViewById<TextSizePickerView>(q.F4)?.selectedTextSize = (
                    textSize
                )
            }
        (findCachedView(q.D9) as SettingsTopSheet).setOnChangeActiveEditionRequest {
            // The view model gets the new edition first; the controller calls and the Stop value
            // follow.
            dashboardViewModel.setEdition(it)
            audioBibleServiceController.R0()
            audioBibleServiceController.O()
                .setValue(com.microsoft.clarity.rd.a.Stop)
        }

        (findCachedView(q.D9) as SettingsTopSheet).setOnChangeActiveAudioRequest {
            // Stores the chosen audio id through md.b.G before calling m0 on the controller.
            com.microsoft.clarity.md.b.G(it.id)
            audioBibleServiceController.m0()
        }

        (findCachedView(q.D9) as SettingsTopSheet).setOnActivateNewBible {
            // Opens the directions from s.d() through k2.
            k2(s.d())
        }
    }

    /**
     * Called when a sub section is shown; resetSettingsSheet reverses it.
     */
    private fun hideSettingsSheet() {
        (findCachedView(q.E9) as FrameLayout).e()
        (findCachedView(q.I) as Button).e()
    }

    /**
     * The sampler button is shown only when the active edition is a sampler and is gone otherwise,
     * including when no edition is set.
     */
    private fun resetSettingsSheet() {
        (findCachedView(q.E9) as FrameLayout).k()
        (findCachedView(q.I) as Button).visibility =
            if (edition?.isSampler == true) View.VISIBLE else View.GONE
    }

    /**
     * Requires edition to be non-null. The title and caption replace the layout's text only when
     * non-blank, while the popup text is always set, even to null.
     */
    private fun showEnjoyingFilamentDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_enjoying_filament, null)
        val currentEdition = edition!!
        if (!currentEdition.samplerPopupTitle.isNullOrBlank()) {
            dialogView.findViewById<TextView>(q.R7).text = currentEdition.samplerPopupTitle
        }
        dialogView.findViewById<TextView>(q.w6).text = currentEdition.samplerPopupText
        // The cover image URL is computed from the display metrics of the current resources.
        if (!currentEdition.samplerPopupImageUrl.isNullOrBlank()) {
            val ivCover = dialogView.findViewById<ImageView>(q.c2)
            ivCover.c(currentEdition.getResolutionCalculatedImageUrl(resources.displayMetrics))
        }
        if (!currentEdition.samplerButtonCaption.isNullOrBlank()) {
            dialogView.findViewById<Button>(q.E).text = currentEdition.samplerButtonCaption
        }
        // The action button appears only when the edition has a link.
        dialogView.findViewById<Button>(q.E).visibility =
            if (!edition!!.samplerButtonLink.isNullOrBlank()) View.VISIBLE else View.GONE
        val builder = AlertDialog.Builder(requireContext(), R.style.ReadingPlanCongratsDialog)
        builder.setView(dialogView)
        // Dismissing the dialog by any route detaches the button's click listener.
        builder.setOnDismissListener {
            dialogView.findViewById<Button>(q.E).setOnClickListener(null)
        }
        // The click listener is set after show() because it must dismiss the dialog that show()
        // returns.
        val dialog = builder.show()
        dialogView.findViewById<Button>(q.E).setOnClickListener {
            // Reads edition when clicked, so the link comes from whichever edition is active at
            // that moment.
            if (!edition!!.samplerButtonLink.isNullOrBlank()) {
                o2(url = edition!!.samplerButtonLink)
            }
            dialog.dismiss()
            dialogView.findViewById<Button>(q.E).setOnClickListener(null)
        }
    }

    /**
     * Requires homeViewModel.subSection to be non-null; the caller in onViewCreated checks this
     * before posting.
     */
    private fun restoreSelectedSubSection() {
        (findCachedView(q.x1) as NavigationView?)?.let { navigationView ->
            navigationView.showSrs(homeViewModel.subSection!!, true)
        }
    }

    /**
     * The spread that loads reaches the screen through spreadFlow and handleSpread.
     */
    private fun openChapter(book: String, chapter: Int) {
        dashboardViewModel.loadSpreadForBook(book, chapter)
    }

    private fun onSeeSuccess(seeResult: Pagination<SeeContent>) {
        setSeeContent(seeResult.results)
    }

    private fun onNextSeeSuccess(seeResult: Pagination<SeeContent>) {
        appendSeeContent(seeResult.results)
    }

    /**
     * Failure clears the list, which turns the navigation's see flag off.
     */
    private fun onSeeFail(error: ParsedError?) {
        setSeeContent(emptyList())
    }

    /**
     * A null subject value counts as empty. For example, current [A, B] plus new [C] gives [A, B,
     * C]. Appended items keep their own order and are not re-sorted.
     */
    private fun appendSeeContent(seeContent: List<SeeContent>) {
        val current = dashboardViewModel.seeContentSubject.value ?: emptyList()
        val subject = dashboardViewModel.seeContentSubject
        val merged = current.toMutableList()
        merged.addAll(seeContent)
        subject.onNext(merged)
        updateHasSee()
    }

    // Orders the see content as maps, videos, infographics, worship videos, then the rest.
    private fun setSeeContent(seeContent: List<SeeContent>) {
        // The result of ce.f.a is compared with string resource ids to rank each item. sortedBy is
        // stable, so [video1, map1, other, map2] becomes [map1, map2, video1, other].
        val sorted = seeContent.sortedBy {
            when (com.microsoft.clarity.ce.f.a(it)) {
                R.string.content_see_type_map -> 0
                R.string.content_see_type_video -> 1
                R.string.content_see_type_infographic -> 2
                R.string.content_see_type_worshipVideos -> 3
                else -> 4
            }
        }
        dashboardViewModel.seeContentSubject.onNext(sorted)
        updateHasSee()
    }

    /**
     * The see flag is true only for a non-null, non-empty list.
     */
    private fun updateHasSee() {
        val content = dashboardViewModel.seeContentSubject.value
        (findCachedView(q.x1) as NavigationView).setHasSee(!content.isNullOrEmpty())
    }

    /**
     * A null spread is ignored. lastSpreadId is updated here, and the listener's d() and f() step
     * from it.
     */
    private fun handleSpread(bookSpread: BookSpread?) {
        bookSpread?.let { bs ->
            setPageKey(com.microsoft.clarity.md.a.b(bs))
            dashboardViewModel.lastSpreadId = bs.id
            (findCachedView(q.x1) as NavigationView)
                .setCurrentSpread(bs, edition?.language)

            // The spread is checked and selected before see content is requested for its verse
            // range.
            dashboardViewModel.checkSpreadComponents(bs)
            dashboardViewModel.selectSpread(bs)
            // The book name is lowercased and becomes null when the spread has no minBook; the
            // edition slug is null when no edition is active.
            dashboardViewModel.loadSeeContent(
                SeeContentRequest(
                    bs.minBook?.referenceName?.lowercase(),
                    startChapter = bs.minChapter,
                    endChapter = bs.maxChapter,
                    startVerse = bs.minVerse,
                    endVerse = bs.maxVerse,
                    edition = edition?.slug
                )
            )
        }
    }

    /**
     * Falls back to a fresh c() value when the view model has no current page.
     */
    private fun getPageKeyValue(): com.microsoft.clarity.md.a {
        return dashboardViewModel.currentPage ?: com.microsoft.clarity.md.a.c()
    }

    /**
     * Handles only successful results for PAGE_SCANNING_REQUEST_CODE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == PAGE_SCANNING_REQUEST_CODE) {
            // -1 marks a missing extra or missing data, and both cases are skipped.
            val bookSpreadId = data?.getLongExtra("bookSpreadId", -1L) ?: -1L
            // viewLifecycleOwner throws when there is no view, so this check must come before it
            // is used.
            if (bookSpreadId != -1L && view != null) {
                // Publish the scanned spread id so that the dashboard selects that spread
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    // Setting the id and then null turns the LiveData into a one-shot event.
                    // Active observers receive the id synchronously, while anything that
                    // subscribes later sees only null.
                    delay(200)
                    com.microsoft.clarity.qd.a.b()
                        .setValue(bookSpreadId)
                    com.microsoft.clarity.qd.a.b()
                        .setValue(null)
                }
            }
        }
    }

    /**
     * The request code must match the one checked in onActivityResult.
     */
    private fun startPageScanning() {
        context?.let {
            startActivityForResult(
                PageScanningActivity.createIntent(it, edition?.scanType),
                PAGE_SCANNING_REQUEST_CODE
            )
        }
    }

    /**
     * Saved-state results are read only when the grandparent fragment is a d.
     */
    private fun collectSavedStateResults() {
        val parentFragmentRef = parentFragment?.parentFragment as? d
        parentFragmentRef?.startSavedStateListener {
            // The chapter is consumed only inside the book callback, so a chapter without a book
            // never opens anything.
            it.onSavedStateResult("selected_book_key") { book: String ->
                it.onSavedStateResult("selected_chapter_key") { chapter: Int ->
                    com.microsoft.clarity.qd.a.c().setValue(Pair(book, chapter))
                    com.microsoft.clarity.qd.a.c().setValue(null)
                }
            }
            // Each spread id is published and then reset to null, the same one-shot pattern used
            // for chapters.
            it.onSavedStateResult("selected_book_spread_id") { spreadId: Long ->
                com.microsoft.clarity.qd.a.b().setValue(spreadId)
                com.microsoft.clarity.qd.a.b().setValue(null)
            }
        }

        // Null values, written after each id, are skipped.
        com.microsoft.clarity.qd.a.b().observe(viewLifecycleOwner) { spreadId: Long? ->
            if (spreadId != null) {
                dashboardViewModel.loadSpread(spreadId)
            }
        }
        com.microsoft.clarity.qd.a.c().observe(viewLifecycleOwner, chapterObserver)
    }

    /**
     * Hides the active edition from the list of editions to switch to.
     */
    private fun updateSettingsEditions(availableEditions: List<BookEdition>) {
        (findCachedView(q.D9) as SettingsTopSheet).setEditions(availableEditions.filter { it.id != edition?.id })
    }

    private fun updateAudioTitle(edition: AudioBibleAudioEntity?) {
        (findCachedView(q.D9) as SettingsTopSheet).setAudioTitle(edition?.name)
    }

    /**
     * Visibility comes from the full list, while the list shown leaves out the audio the
     * controller currently reports.
     */
    private fun updateAudios(availableAudios: List<AudioBibleAudioEntity>) {
        (findCachedView(q.D9) as SettingsTopSheet).apply {
            setAudioViewVisibility(availableAudios)
        }
        (findCachedView(q.D9) as SettingsTopSheet)
            .setAudios(availableAudios.filter { it.id != (audioBibleServiceController.d0().value?.id) })
    }

    /**
     * Both flags come from one pair, so the study and reflect states change together.
     */
    private fun applyNavigationFlags(haveStudyNotes: Boolean, haveReflects: Boolean) {
        (findCachedView(q.x1) as NavigationView).setHasStudy(haveStudyNotes)
        (findCachedView(q.x1) as NavigationView).setHasReflect(haveReflects)
    }

    private fun handleChapterSelected(pair: Pair<String, Int>?) {
        pair?.let {
            openChapter(it.first, it.second)
        }
    }

    /**
     * Used when the active edition changes, before the page reloads.
     */
    private fun resetPageKey() {
        setPageKey(com.microsoft.clarity.md.a.c())
    }

    /**
     * pageKey always changes, while the view model's savePage runs only when f() on the key
     * returns false.
     */
    private fun setPageKey(value: com.microsoft.clarity.md.a) {
        pageKey = value
        if (!pageKey.f()) {
            dashboardViewModel.savePage(pageKey)
        }
    }

    /**
     * Restores the page key saved by onSaveInstanceState. If the view model reports the sheet as
     * open, the sheet is reopened after layout through post.
     */
    private fun restoreState(bundle: Bundle?) {
        bundle?.let {
            // The value is cast directly, so it must be the type that was saved under this key.
            val restoredPageKey = bundle.get(RESTORE_PAGE_KEY)
            if (restoredPageKey != null) {
                setPageKey(restoredPageKey as com.microsoft.clarity.md.a)
            }
        }

        if (dashboardViewModel.isSettingsSheetOpen()) {
            (findCachedView(q.D9) as SettingsTopSheet?)?.let {
                it.post {
                    (findCachedView(q.D9) as SettingsTopSheet?)?.open()
                }
            }
        }
    }

    /**
     * Records each e() value in the view model, which restoreState and the check below read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        com.microsoft.clarity.qd.a.e()
            .observe(viewLifecycleOwner) {
                dashboardViewModel.setSettingsSheetOpen(it)
            }

        restoreState(savedInstanceState)

        // Restores the sub section only while the settings sheet is closed. The restore is posted
        // so it runs after layout.
        if (homeViewModel.subSection != null && !dashboardViewModel.isSettingsSheetOpen())
            (findCachedView(q.x1) as NavigationView?)?.let {
                it.post {
                    restoreSelectedSubSection()
                }
            }
    }

    /**
     * Empties the view cache after the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        U1()
    }

    /**
     * Returns a cached view, or searches the current root and caches only hits. Misses are retried
     * on the next call, and the result is null when there is no view. Callers that use non-null
     * casts throw in that case.
     */
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view != null) return view
        view = this.view?.findViewById(id) // fetch from real root

        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

    /**
     * Clearing matters because cached views belong to the old view hierarchy.
     */
    override fun U1() {
        viewCache.clear()
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and restoreState.
         */
        private const val RESTORE_PAGE_KEY = "Restore Page Key"
        /**
         * Matches the request in startPageScanning to the result in onActivityResult.
         */
        private const val PAGE_SCANNING_REQUEST_CODE = 1111
    }
}
