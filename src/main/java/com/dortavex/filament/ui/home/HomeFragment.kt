/*
 * Runs the home screen: a nested navigation host for the dashboard, reading-plans and more
 * destinations, a row of tab containers, and an AudioBibleView player driven by an injected
 * controller. The override d2 attaches LiveData and flow observers whose handlers turn
 * download-state, section, user, audio, plan, error and playback results into player and
 * navigation updates. The override f2 builds the nested graph, wires tab clicks to
 * selectNavItemWithIndex and wires destination changes to selectNavItem, which restyles the tabs.
 * State shared across these paths includes lastAudioClickTime, the one-shot audioInfoLoaded flag,
 * and the view model's subSection, playerCollapsed and onComplete fields.
 */
package com.dortavex.filament.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.t0
import com.microsoft.clarity.dg.w0
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.c
import com.microsoft.clarity.gd.d
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.solralor.hipoexceptionsandroid.ParsedError
import com.microsoft.clarity.le.r
import com.microsoft.clarity.qd.a
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rd.s
import com.microsoft.clarity.rd.u
import com.microsoft.clarity.rd.v
import com.microsoft.clarity.td.g
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.SubSection
import com.dortavex.filament.data.network.response.AudioBibleAudio
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.services.audiobible.AudioBibleService
import com.dortavex.filament.ui.audio_bible.AudioBibleView
import com.dortavex.filament.ui.pagescanning.PageScanningActivity
import com.dortavex.filament.utils.AccountViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The t0.a part is used by passing this fragment to t0.f in f2 with a main-looper Handler; t0.g is
 * called with the context in onDestroyView.
 */
class HomeFragment : HomeFragmentBase(R.layout.fragment_home), t0.a {

    companion object
    private val homeViewModel by viewModels<HomeViewModel>()
    private val accountViewModel by viewModels<AccountViewModel>()
    /**
     * args.a() may be null; when it is not, f2 starts the nested graph at reading plans and may
     * forward its readingPlanId.
     */
    private val args by navArgs<r>()
    /**
     * Stays null until f2 finds the nested host, so navigation calls before that receive null.
     */
    private var navController: NavController? = null
    /**
     * Time in milliseconds of the last accepted audio-tab tap. For example, a tap at 5000 followed
     * by one at 5600 gives a gap of 600, which is not over 1000, so the second tap does nothing to
     * the player.
     */
    private var lastAudioClickTime = 0L
    @Inject
    lateinit var editionDownloadStateManager: d

    @Inject
    lateinit var audioBibleServiceController: m
    // Navigation
    private val navItemIds by lazy {
        // Every container listed here must hold children with ids iv and tv, because selectNavItem
        // looks them up without null checks.
        listOf(
            R.id.llHome,
            R.id.llReadingPlans,
            R.id.llScan,
            R.id.llAudioBible,
            R.id.llMore
        )
    }

    /**
     * Any id not in navItemIds falls back to the home label.
     */
    private fun getNavLabelRes(viewId: Int): Int = when (viewId) {
        R.id.llHome -> R.string.home
        R.id.llReadingPlans -> R.string.settings_readingplans_section_title
        R.id.llScan -> R.string.scan
        R.id.llAudioBible -> R.string.audio_bible
        R.id.llMore -> R.string.more
        else -> R.string.home
    }


    override fun d2() {
        // The same observer also receives the current value as soon as the view lifecycle is
        // started.
        editionDownloadStateManager.c().observe(viewLifecycleOwner, stateObserver)
        // Each emission of b() is used only as a trigger: the handler re-reads the current value
        // of c() and skips the update when that value is null.
        viewLifecycleOwner.lifecycleScope.launch {
            editionDownloadStateManager.b()
                .collect {
                    editionDownloadStateManager.c().value?.let {
                        handleStateUpdate(it)
                    }
                }
        }

        a.f().observe(viewLifecycleOwner, sectionObserver)
        // Observed with the fragment, not its view: a result is saved once, not again when the view
        // comes back (after a sign-out on Profile that would bring the old user back).
        accountViewModel.getUserLiveData().observe(this, userObserver)
        // Loading starts after the observer is attached, so the result reaches userObserver.
        accountViewModel.loadProfile()
        homeViewModel.unreadPlanStatus.observe(viewLifecycleOwner, readingPlansDotObserver)
        // The unread check runs once now and again on every emission of a.l(); the emitted value
        // itself is ignored.
        homeViewModel.checkUnreadPlan()
        a.l().observe(viewLifecycleOwner) {
            homeViewModel.checkUnreadPlan()
        }

        // Read before observing, because observe delivers the value already held. handleAudioInfo
        // then treats that first replayed delivery specially: it only shows edition info on
        // success and never expands the player or opens dialogs.
        audioInfoLoaded = audioBibleServiceController.U().value != null
        audioBibleServiceController.U().observe(viewLifecycleOwner, audioObserver)
        requireView().findViewById<AudioBibleView>(q.b8)
            .bindServiceController(audioBibleServiceController, viewLifecycleOwner)
        audioBibleServiceController.L().observe(viewLifecycleOwner, errorObserver)
        audioBibleServiceController.P().observe(viewLifecycleOwner, playbackStateObserver)
        audioBibleServiceController.Z().observe(viewLifecycleOwner, continueObserver)
        audioBibleServiceController.f0().observe(viewLifecycleOwner, readingPlanObserver)
        // The edition may be null here, so the language passed on may be null too.
        homeViewModel.loadEdition { edition ->
            requireView().findViewById<AudioBibleView>(q.b8)
                .loadBookTranslations(edition?.language)
        }
        // Later edition emissions reload translations using a non-null edition's language.
        a.d().observe(viewLifecycleOwner) { edition ->
            requireView().findViewById<AudioBibleView>(q.b8)
                .loadBookTranslations(edition.language)
        }
    }

    /**
     * Acts only when j0() is true. It hides the error view, calls e(true) on X()'s current value,
     * and assigns the value back so X()'s observers are notified. A null value stays null.
     */
    override fun e() {
        if (audioBibleServiceController.j0()){
            requireView().findViewById<AudioBibleView>(q.b8).setErrorView(false)
            val errorData = audioBibleServiceController.X().value?.apply {
                e(true)
            }
            audioBibleServiceController.X().value = errorData
           }
    }


    /**
     * A one-shot flag that is true only until the first non-null audio result is handled.
     */
    private var audioInfoLoaded = false

    private val stateObserver = Observer<c?> {
        handleStateChange(it)
    }
    /**
     * Uses the same branching as handleStateChange, but for a non-null state.
     */
    private val errorStateObserver = Observer<c> { state ->
        if (state.h()) {
            q2(getString(R.string.default_error_message))
        } else {
            handleStateUpdate(state)
        }
    }

    /**
     * The observers are kept in fields so that the same instances are handed to observe in d2.
     */
    private val sectionObserver = Observer<SubSection?> { scheduleSectionSelect(it) }
    private val audioObserver = Observer<f<AudioBibleAudio>?> { handleAudioInfo(it) }
    private val readingPlanObserver = Observer<f<u>?> { handlePlanResult(it) }
    private val userObserver = Observer<f<User>> { handleUserResult(it) }
    private val errorObserver = Observer<String?> { handleError(it) }
    /**
     * Inverts the value: an unreadPlanStatus of true gives visited = false, which shows the dot.
     */
    private val readingPlansDotObserver = Observer<Boolean> { updateReadingPlansDot(!it) }
    private val playbackStateObserver = Observer<v> { handleSwipeState(it) }
    private val continueObserver = Observer<Boolean?> { handlePlaybackRequest(it) }

    /**
     * The update is applied 1000 ms later through the view's queue; when the view is null, nothing
     * is scheduled and the section is dropped.
     */
    private fun scheduleSectionSelect(subSection: SubSection?) {
        view?.postDelayed({
            homeViewModel.subSection = subSection
        }, 1000)
    }

    private fun showAudioUnavailableDialog() {
        // Does nothing if the fragment is no longer attached to a context.
        val ctx = context ?: return
        ctx.h(
            titleId = R.string.we_are_sorry,
            messageId = R.string.filament_audio_message,
            positiveButtonId = R.string.ok
        )
    }

    /**
     * Sync is visible only when state.a() is non-null and state.b() is false.
     */
    private fun handleSwipeState(state: v) {
        requireView().findViewById<AudioBibleView>(q.b8)
            .setSyncVisible(state.a() != null && !(state.b()))
    }

    private fun handleAudioInfo(result: f<AudioBibleAudio>?) {
        if (result == null) return
        // On the replayed first delivery the flag is cleared and only a SUCCESS result updates the
        // view; every other outcome is ignored, and the later branches are skipped.
        if (audioInfoLoaded) {
            audioInfoLoaded = false
            if (result.b() == com.microsoft.clarity.gd.g.SUCCESS) {
                (result.a() as AudioBibleAudio?)?.let {
                    requireView().findViewById<AudioBibleView>(q.b8).setEditionInfo(it)

                }
            }
            return
        }
        // Five lambdas are passed to result.d. The first shows the audio, the second closes the
        // player and opens the unavailable dialog, the third reports the error, and the last two
        // switch the loading indicator on and off.
        result.d(
            { audio ->
                audio?.let {
                    requireView().findViewById<AudioBibleView>(q.b8).setEditionInfo(it)
                    val isOnline = t0.d()
                    // The player is expanded only from CLOSED, and only when t0.d() and j0() are
                    // both true; a player that is already expanded or collapsed keeps its state.
                    if (requireView().findViewById<AudioBibleView>(q.b8).getState() == g.CLOSED &&
                        isOnline && audioBibleServiceController.j0()) {
                        requireView().findViewById<AudioBibleView>(q.b8).setState(g.EXPANDED)
                    }
                }
            },
            {
                requireView().findViewById<AudioBibleView>(q.b8).setState(g.CLOSED)
                showAudioUnavailableDialog()
            },
            { error ->
                showErrorMessage(error)
            },
            {
                // The error view follows t0.d(): it is shown when that call returns false. The
                // loading indicator is turned on in both cases.
                if (!t0.d()){
                    requireView().findViewById<AudioBibleView>(q.b8).setErrorView(true)
                }else {
                    requireView().findViewById<AudioBibleView>(q.b8).setErrorView(false)}
                requireView().findViewById<AudioBibleView>(q.b8).setLoading(true)
            },
            {
                requireView().findViewById<AudioBibleView>(q.b8).setLoading(false)
            }
        )
    }

    /**
     * Same five-lambda shape as handleAudioInfo, but without the first-delivery flag.
     */
    private fun handlePlanResult(result: f<u>?) {
        if (result == null) return
        result.d(
            { plan ->
                if (plan?.a() != null) {
                    requireView().findViewById<AudioBibleView>(q.b8).setPlanNameOfReadingPlayerView(plan.a()!!)
                    requireView().findViewById<AudioBibleView>(q.b8).setLoading(false)
                }
            },
            {
                requireView().findViewById<AudioBibleView>(q.b8).setState(g.CLOSED)
            },
            { _ ->
                requireView().findViewById<AudioBibleView>(q.b8).setState(g.CLOSED)
            },
            {
                if (!t0.d()) {
                    requireView().findViewById<AudioBibleView>(q.b8).setErrorView(true)
                } else {
                    requireView().findViewById<AudioBibleView>(q.b8).setErrorView(false)
                }
                requireView().findViewById<AudioBibleView>(q.b8).setLoading(true)
            },
            {
                requireView().findViewById<AudioBibleView>(q.b8).setLoading(false)
            }
        )
    }

    private fun showErrorMessage(errorMessage: ParsedError?) {
        // A null error, or a null message, results in q2 receiving an empty string. The player is
        // closed in every case.
        q2(errorMessage?.a() ?: "")
        requireView().findViewById<AudioBibleView>(q.b8).setState(g.CLOSED)

    }

    private fun handleError(s: String?) {
        if (s == null)
            return

        // The literal "internet" only shows the inline error view. Any other non-null string opens
        // a titled dialog whose OK button and cancel both close the player.
        if (s == "internet")
            requireView().findViewById<AudioBibleView>(q.b8).setErrorView(true)
        else {
            val ctx = context ?: return
            ctx.h(
                titleId = R.string.title_error,
                positiveButtonId = R.string.ok,
                positiveAction = {
                    requireView().findViewById<AudioBibleView>(q.b8).setState(g.CLOSED)
                }
            ).setOnCancelListener {
                    requireView().findViewById<AudioBibleView>(q.b8).setState(g.CLOSED)
                }
        }
    }

    private fun handleStateChange(state: c?) {
        // A null state is ignored. When h() is true, a generic message is sent to q2 instead of
        // updating state.
        if (state == null) return
        if (state.h()) {
            q2(getString(R.string.default_error_message))
        } else {
            handleStateUpdate(state)
        }
    }

    private fun updateReadingPlansDot(visited: Boolean) {
        requireView().findViewById<ImageView>(q.x8).visibility =
            if (!visited) View.VISIBLE else View.GONE
    }

    /**
     * Searches depth-first in child order, descending into a nested group before moving to later
     * siblings. For [ImageView, LinearLayout[AppCompatTextView A], AppCompatTextView B], it
     * returns A. A TextView that is not an AppCompatTextView is passed over.
     */
    private fun findFirstTextView(viewGroup: ViewGroup?): AppCompatTextView? {
        if (viewGroup == null) return null
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child) {
                is AppCompatTextView -> return child
                is ViewGroup -> {
                    val textView = findFirstTextView(child)
                    if (textView != null) return textView
                }
            }
        }
        return null
    }

    private fun handleStateUpdate(state: c) {
        // Acts only when c.e.h(state) is true and the loaded edition's content bundle id equals
        // state.a(). It then clears subSection and posts the navigation call; a null view posts
        // nothing.
        if (c.e.h(state)) {
            homeViewModel.loadEdition { edition ->
                if (edition?.contentBundle?.id == state.a()) {
                    homeViewModel.subSection = null
                    view?.post { h2(com.microsoft.clarity.le.s.a.b()) }
                }
            }
        }
    }

    private fun handleUserResult(result: f<User>) {
        // Only the first lambda is supplied, so only that path saves the user.
        result.d({ user ->
            accountViewModel.saveUser(user)
        })
    }

    private fun handlePlaybackRequest(play: Boolean?) {
        // Ignored unless play is exactly true and the current audio type is not already
        // ReadingPlanAudio. Because startReadingPlanAudio sets that type, repeated requests do
        // nothing once reading-plan audio has started.
        if (audioBibleServiceController.T().value != s.ReadingPlanAudio && play == true) {
            // When j0() is true, O() is set to Stop and R0() is called before the delayed start.
            if (audioBibleServiceController.j0()) {
                audioBibleServiceController.O().value = com.microsoft.clarity.rd.a.Stop
                audioBibleServiceController.R0()
            }
            val mainHandler = Handler(Looper.getMainLooper())
            // The start waits 600 ms and is then posted once more to the main queue.
            mainHandler.postDelayed({
                mainHandler.post { startReadingPlanAudio() }
            }, 600)
        }
    }

    private fun startReadingPlanAudio() {
        // The stored speed string is parsed: "1.5" gives 1.5f, while null or unparseable text
        // gives 1f.
        val playbackSpeed = accountViewModel.getUser()?.playbackSpeed?.toFloatOrNull()
        // Speed and account state are handed to the controller before the service is started.
        audioBibleServiceController.Z0(playbackSpeed ?: 1f)
        audioBibleServiceController.U0(accountViewModel.getAccountState())
        AudioBibleService.start2(requireActivity())
        requireView().findViewById<AudioBibleView>(q.b8).attachSwipeViews(
            requireView().findViewById(q.f8),
            requireView().findViewById(q.i8),
            requireView().findViewById(q.e8)
        )
        requireView().findViewById<AudioBibleView>(q.b8).setState(g.EXPANDED)
        // The type is set last, after the player is expanded; this is the value
        // handlePlaybackRequest checks.
        audioBibleServiceController.T().value = s.ReadingPlanAudio
        setAudioBibleSelected(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the t0.f call made in f2.
        t0.g(requireContext())
    }

    override fun f2() {
        (activity as? com.dortavex.filament.ui.main.MainActivity)?.registerPendingPushToken()
        navController =
            childFragmentManager.findFragmentById(R.id.homeContainerNavHostFragment)
                ?.let { NavHostFragment.findNavController(it) }

        // When args.a() is present, the graph is inflated by hand so its start destination can be
        // changed to reading plans before the graph is set.
        if (args.a() != null) {
            val navGraph = navController?.navInflater?.inflate(R.navigation.nav_home_container)
            if (navGraph != null) {
                navGraph.setStartDestination(R.id.readingPlansFragment)
                navController?.let { navController ->
                    // make sure controller isn't null
                    val bundle = Bundle().apply {
                        // -1L means no plan id, so the key is left out of the start arguments.
                        if (args.a()!!.readingPlanId != -1L)
                            putLong("readingPlanId", args.a()!!.readingPlanId)
                    }
                    navController.setGraph(navGraph, bundle)
                }
            }
        } else
            navController?.setGraph(R.navigation.nav_home_container)

        // Missing views are skipped. Each listener captures its own id.
        navItemIds.forEach { id ->
            view?.findViewById<View>(id)?.setOnClickListener {
                handleNavItemClick(id)
            }
        }

        // Only the three destinations mapped in onDestinationChangedHandler change the tab
        // highlight.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            onDestinationChangedHandler(destination.id)
        }
        requireView().findViewById<AudioBibleView>(q.b8).attachSwipeViews(
            requireView().findViewById(q.f8),
            requireView().findViewById(q.i8),
            requireView().findViewById(q.e8)
        )
        requireView().findViewById<AudioBibleView>(q.b8)
            .setListener(AudioBibleListener())
        // Runs once before the next draw. If j0() is true, it re-attaches the swipe views and
        // restores the player: collapsed when onPause saved a collapsed state, expanded otherwise.
        view?.doOnPreDraw {
            if (audioBibleServiceController.j0()) {
                requireView().findViewById<AudioBibleView>(q.b8).attachSwipeViews(
                    requireView().findViewById(q.f8),
                    requireView().findViewById(q.i8),
                    requireView().findViewById(q.e8)
                )
                setAudioBibleSelected(true)
                requireView().findViewById<AudioBibleView>(q.b8).setState(
                    if (homeViewModel.playerCollapsed)
                        g.COLLAPSED
                    else
                        g.EXPANDED)
                requireView().findViewById<AudioBibleView>(q.b8).setLoading(false)
            }
        }
        t0.f(requireContext(), this, Handler(Looper.getMainLooper()))
    }

    /**
     * Styles only the audio tab, independently of selectNavItem, and returns early once the view
     * is gone. An unselected tab gets 0.75 alpha and the gray tint.
     */
    private fun setAudioBibleSelected(isSelected: Boolean) {
        if (view == null) return
        val container = requireView().findViewById<ViewGroup>(R.id.llAudioBible)

        container.isSelected = isSelected

        // Apply alpha for selected state
        container.alpha = if (isSelected) 1.0f else 0.75f

        val colorRes = if (isSelected) {
            R.color.selected_nav
        } else {
            R.color.grayB7
        }

        container.findViewById<ImageView>(R.id.iv)
            .setColorFilter(ContextCompat.getColor(requireContext(), colorRes))

        container.findViewById<TextView>(R.id.tv)
            .setTextColor(ContextCompat.getColor(requireContext(), colorRes))
    }



    /**
     * Acts only when j0() is true. The total and the Playing/Buffering check are read before p0()
     * is called, so they reflect the state before that call.
     */
    override fun j() {
        if (audioBibleServiceController.j0()){
            val data = audioBibleServiceController.W().value
            val total = data?.second ?: 0
            val autoPlay = audioBibleServiceController.O().value == com.microsoft.clarity.rd.a.Playing ||
                audioBibleServiceController.O().value == com.microsoft.clarity.rd.a.Buffering
            // Auto-play is forced off when the total is 0. For example, Buffering with no W()
            // value gives total 0 and shouldAutoPlay false.
            val shouldAutoPlay = if (total == 0) false else autoPlay
            audioBibleServiceController.p0()
            audioBibleServiceController.X().value = com.microsoft.clarity.rd.r(total, shouldAutoPlay,true,false)
            requireView().findViewById<AudioBibleView>(q.b8).setErrorView(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1111 is the request code the scan tab passes to startActivityForResult.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            // A missing extra, or missing data, defaults to -1L, and -1L is ignored.
            val bookSpreadId = data?.getLongExtra("bookSpreadId", -1L) ?: -1L

            if (bookSpreadId != -1L) {
                val safeView = view ?: return
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    // The callback is set before loadSpread so it is already in place when the
                    // load finishes. Navigation is posted on the view captured here.
                    homeViewModel.onComplete = {
                        safeView.post { navigateLater() }
                    }
                    homeViewModel.loadSpread(bookSpreadId)
                }
            }
        }
    }

    private fun navigateLater() {
        h2(
            com.microsoft.clarity.fd.m.a.a(), null, navController
        )
    }

    /**
     * Handles click events for navigation items and delegates to [selectNavItemWithIndex].
     *
     * @param id The view ID of the navigation item clicked.
     */
    private fun handleNavItemClick(id: Int) {
        // -1 is the same value as the parameter's default.
        selectNavItemWithIndex(id, -1)
    }

    /**
     * Updates the selected navigation item based on the current destination.
     *
     * This function delegates to [selectNavItem] to highlight the selected item.
     *
     * @param destinationId The ID of the navigation destination being handled.
     * */
    private fun onDestinationChangedHandler(destinationId: Int) {
        when (destinationId) {
            R.id.dashboardFragment -> selectNavItem(R.id.llHome)
            R.id.readingPlansFragment -> selectNavItem(R.id.llReadingPlans)
            R.id.moreFragment -> selectNavItem(R.id.llMore)
        }
    }

    /**
     * Updates the visual state of navigation items to highlight the selected one.
     *
     * This function manages the selected state, color filters, text colors, and alphas
     * of navigation items to provide clear visual feedback to the user about their
     * current location within the app (e.g., Home, Reading Plans, Scan, Audio, More).
     * It also specifically handles the background color of the "More" section and
     * updates the Audio Bible view's selected state.
     *
     * @param selectedItemId The [Int] resource ID of the navigation item that should be
     * visually highlighted as selected. This should be one of the
     * [navItemIds] defined for the bottom navigation bar.
     */
    private fun selectNavItem(selectedItemId: Int) {
        // What is stored is the tab's view id, not a position.
        homeViewModel.selectedIndex = selectedItemId

        navItemIds.forEach { id ->
            val view = requireView().findViewById<ViewGroup>(id)
            val isSelected = id == selectedItemId

            view.isSelected = isSelected
            view.alpha = if (isSelected) 1.0f else 0.75f

            val colorRes = if (isSelected) R.color.selected_nav else R.color.grayB7

            view.findViewById<ImageView>(R.id.iv)
                .setColorFilter(ContextCompat.getColor(requireContext(), colorRes))

            view.findViewById<TextView>(R.id.tv)
                .setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        }

        if (selectedItemId == R.id.llMore)
            requireView().findViewById<ConstraintLayout>(q.E0)
                .setBackgroundResource(R.color.more_bg)
        else
            requireView().findViewById<ConstraintLayout>(q.E0)
                .setBackgroundResource(R.color.main_bg)
        // The audio tab's highlight follows j0(), not selectedItemId, so it stays highlighted
        // while j0() is true.
        setAudioBibleSelected(audioBibleServiceController.j0())
    }

    /**
     * The order of work is: schedule a collapse check 60 ms later, reset a.e(), subSection and
     * a.f(), then act on the tapped tab.
     */
    fun selectNavItemWithIndex(selectedItemId: Int, readingPlanSelectedIndex: Int = -1) {
        val mainHandler = Handler(Looper.getMainLooper())
        // Collapse the player after switching tabs
        mainHandler.postDelayed({
            checkCollapseAfterSwitch(selectedItemId, mainHandler)
        }, 60)
        a.e().value = false
        homeViewModel.subSection = null
        a.f().value = null
        when (selectedItemId) {
            R.id.llHome ->
                h2(
                    com.microsoft.clarity.fd.m.a.a(), null, navController
                )

            R.id.llAudioBible -> {
                // Translations reload on every audio tap, including taps rejected by the 1000 ms
                // gap check below.
                val now = System.currentTimeMillis()
                val timeSinceLastClick = now - lastAudioClickTime
                homeViewModel.loadEdition { edition ->
                    requireView().findViewById<AudioBibleView>(q.b8)
                        .loadBookTranslations(edition?.language)
                }
                if (timeSinceLastClick > 1000) {
                    // Update the last click time
                    lastAudioClickTime = now
                    setAudioBibleSelected(true)
                    // Setup Audio Bible first
                    if (!audioBibleServiceController.j0()) {
                        val savedSpeedArray = accountViewModel.getUser()?.playbackSpeed
                        val playbackSpeed = savedSpeedArray?.toFloatOrNull() ?: 1f

                        audioBibleServiceController.Z0(playbackSpeed)
                        AudioBibleService.start2(requireActivity())

                        requireView().findViewById<AudioBibleView>(q.b8).attachSwipeViews(
                            requireView().findViewById(q.f8),
                            requireView().findViewById(q.i8),
                            requireView().findViewById(q.e8)
                        )
                        requireView().findViewById<AudioBibleView>(q.b8).setState(g.EXPANDED)
                        audioBibleServiceController.T().value = s.AudioBible

                    } else {
                        audioBibleServiceController.O().value = com.microsoft.clarity.rd.a.Stop
                        audioBibleServiceController.R0()
                    }
                }
            }

            R.id.llReadingPlans -> h2(
                com.microsoft.clarity.fd.m.a.d(readingPlanSelectedIndex)
                    ,null,
            navController
                    )

            R.id.llScan -> {
                // When O2 is selected, a.i() is set true and then false right away, so an observer
                // sees a single true followed by a reset.
                if (requireView().findViewById<LinearLayoutCompat>(q.O2).isSelected) {
                    a.i().value = true
                    a.i().value = false
                } else {
                    // The scanning activity is launched with the edition's scanType, which may be
                    // null, under request code 1111, which is handled in onActivityResult.
                    homeViewModel.loadEdition { edition ->
                        context?.let {
                            startActivityForResult(
                                PageScanningActivity.createIntent(
                                    it, edition?.scanType
                                ),
                                1111
                            )
                        }
                    }
                }
            }
            R.id.llMore -> h2(
                com.microsoft.clarity.fd.m.c(),null,
            navController
                    )
        }
    }

    override fun onPause() {
        // Saved before super.onPause; the doOnPreDraw block in f2 reads it to choose COLLAPSED or
        // EXPANDED.
        homeViewModel.playerCollapsed = requireView().findViewById<AudioBibleView>(q.b8).getState() == g.COLLAPSED
        super.onPause()
    }

    /**
     * Checks if the audio bible view should be collapsed after a navigation item is selected.
     *
     * @param selectedItemId The ID of the selected navigation item.
     * @param mainHandler The handler to use for posting UI updates.
     */
    private fun checkCollapseAfterSwitch(selectedItemId: Int, mainHandler: Handler) {
        val isAudioBible = selectedItemId == R.id.llAudioBible
        // Only an EXPANDED player is collapsed, and only when j0() is true and the target tab is
        // not audio; players that are COLLAPSED or CLOSED are left as they are.
        if (audioBibleServiceController.j0() && !isAudioBible) {
            val audioView = requireView().findViewById<AudioBibleView>(q.b8)
            if (audioView.getState() == g.EXPANDED) {
                mainHandler.post { audioView.setState(g.COLLAPSED) }
            }
        }
    }

    /**
     * A container with no AppCompatTextView is skipped, and a null view skips every container. The
     * player's titles are refreshed at the end.
     */
    fun refreshNavLabels() {
        navItemIds.forEach { id ->
            val navView = view?.findViewById<ViewGroup>(id)
            val textView = findFirstTextView(navView) ?: return@forEach
            textView.text = getString(getNavLabelRes(id))
        }
        view?.findViewById<AudioBibleView>(q.b8)?.refreshTitles()
    }
    /**
     * An inner class, so it can reach the fragment's controller, view model and views.
     */
    inner class AudioBibleListener : AudioBibleView.PlayerListener {

        override fun onClosed() {
            // Deselects the audio tab, then calls R0().
            setAudioBibleSelected(false)
            audioBibleServiceController.R0()
        }

        override fun onFastForwardClicked() {
            audioBibleServiceController.s0()
        }

        override fun onRewindClicked() {
           audioBibleServiceController.t0()
        }

        override fun onOpenContent() {
            // v0(true) is called before navigating. The navigation goes through the parent
            // fragment's controller, not the nested one.
            audioBibleServiceController.v0(true)

            g2(
                com.microsoft.clarity.le.s.a.a(),
                w0.VERTICAL,
                NavHostFragment.findNavController(requireParentFragment()))
        }

        override fun onSeeContent() {
            // The callback is set before the load. If P() holds no spread, no load starts and the
            // callback stays assigned.
            homeViewModel.onComplete = {
                view?.post {
                    h2(
                        com.microsoft.clarity.fd.m.a.a(), null, navController
                    )
                }
            }

            val spread = audioBibleServiceController.P().value?.a()
            if (spread != null) {
                homeViewModel.loadSpread(spread.id)
            }
        }

        override fun onSeekCompleted(position: Int) {
            audioBibleServiceController.r0(position)
        }

        override fun onPlayPauseClicked() {

            // Always selects the audio tab first. It then calls p0() only from Playing and q0()
            // only from Paused; any other value of O() leaves playback unchanged.
            setAudioBibleSelected(true)

            if (audioBibleServiceController.O().value == com.microsoft.clarity.rd.a.Playing) {
                audioBibleServiceController.p0()
            } else if (audioBibleServiceController.O().value == com.microsoft.clarity.rd.a.Paused) {
                audioBibleServiceController.q0()
            }
        }


    }


}
