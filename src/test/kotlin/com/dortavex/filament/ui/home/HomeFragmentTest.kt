/*
 * Launches MainActivity through ActivatedApp and checks HomeFragment in four cases: its bottom
 * tabs switching home's inner graph, the Audio Bible tab starting playback through the controller
 * from AudioEntryPoint, home surviving network callbacks while it has no view, and a push message
 * that lands on a reading plan. setUp installs a MediaPlayer info provider before the fixture is
 * built, and SpeedShadowMediaPlayer is applied through @Config. tearDown stops the fixture after
 * each test. Every check waits through runUntil, because navigation and playback settle only after
 * the looper runs.
 */
package com.dortavex.filament.ui.home

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.ActivatedApp
import com.dortavex.filament.R
import com.dortavex.filament.SpeedShadowMediaPlayer
import com.dortavex.filament.data.model.NotificationData
import com.dortavex.filament.data.model.NotificationPayload
import com.dortavex.filament.services.audiobible.AudioEntryPoint
import com.dortavex.filament.ui.audio_bible.AudioBibleView
import com.dortavex.filament.ui.main.MainActivity
import com.microsoft.clarity.rd.a
import com.microsoft.clarity.rd.s
import com.microsoft.clarity.td.g as SheetState
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetwork

/** HomeFragment on nav_main: reached from the launcher and from a push message, its bottom bar and inner graph, the Audio Bible button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeedShadowMediaPlayer::class])
class HomeFragmentTest {
    private lateinit var fixture: ActivatedApp
    private val app get() = fixture.app

    @Before
    fun setUp() {
        // Every data source reports a duration of 20,000 ms and a preparation delay of 0, so
        // players are ready at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20_000, 0) }
        fixture = ActivatedApp()
    }

    @After
    fun tearDown() = fixture.stop()

    /**
     * Builds and launches MainActivity, then returns its home fragment, failing at once if there
     * is none.
     */
    private fun launch(): HomeFragment = fixture.home(fixture.launch())!!
    private fun runUntil(until: () -> Boolean) = fixture.runUntil(until)
    private fun home(main: MainActivity) = fixture.home(main)
    /**
     * The tests read this as home's inner navigation controller, asserting on its current
     * destination and back stack.
     */
    private fun inner(home: HomeFragment) = fixture.inner(home)

    /**
     * Looked up on each call, so the selected state is always read from the current view.
     */
    private fun tab(home: HomeFragment, id: Int): View = home.requireView().findViewById(id)

    @Test
    fun theLauncherReachesHomeWhoseReadingPlansTabSwitchesTheInnerGraph() {
        val home = launch()
        assertEquals(R.id.dashboardFragment, inner(home).currentDestination!!.id)
        // The entry is kept so the wait can tell, by identity, that a new back stack entry has
        // arrived.
        val before = inner(home).currentBackStackEntry

        tab(home, R.id.llReadingPlans).performClick()
        runUntil { inner(home).currentBackStackEntry !== before && tab(home, R.id.llReadingPlans).isSelected }
        assertEquals(R.id.readingPlansFragment, inner(home).currentDestination!!.id)
        // Opening reading plans from the tab passes planType -1.
        assertEquals(-1, inner(home).currentBackStackEntry!!.arguments!!.getInt("planType"))
        // Only the reading plans tab is selected: home, scan and more must all be cleared.
        assertTrue(listOf(R.id.llHome, R.id.llScan, R.id.llMore).none { tab(home, it).isSelected })
    }

    @Test
    fun theAudioBibleButtonPlaysTheChapterOfThePageBeingRead() {
        // The page is handed to b.F before launch, just as open does in the dashboard tests, so
        // the tap plays from page 3.
        com.microsoft.clarity.md.b.F(com.microsoft.clarity.md.b.preferences(app), com.microsoft.clarity.md.a(3, null))
        val home = launch()
        val controller = EntryPointAccessors.fromApplication(app, AudioEntryPoint::class.java).audioBibleServiceController()

        tab(home, R.id.llAudioBible).performClick()
        // the service the tap starts loads the audio Bible from the server and plays page 3's first chapter
        runUntil { controller.O().value == a.Playing }
        // The first chapter on page 3 is Genesis 2, shown as "gen 2".
        assertEquals("gen 2", controller.e0().value!!.b().let { "${it.book} ${it.chapter}" })
        assertEquals(1f, controller.g0().value)
        assertEquals(s.AudioBible, controller.T().value)
        // Playback also expands the audio sheet, besides marking its tab selected.
        assertEquals(SheetState.EXPANDED, home.requireView().findViewById<AudioBibleView>(R.id.audioBibleView).getState())
        assertTrue(tab(home, R.id.llAudioBible).isSelected)

        // the player's title opens the book picker on nav_main; a chapter picked there plays at once
        home.requireView().findViewById<View>(R.id.tvExpandedTitle).performClick()
        // The book picker opens on nav_main's host, so the fragments are read from its child
        // manager and not from home's inner graph.
        val main = home.requireActivity().supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        val books = { main.fragments.lastOrNull()?.view?.findViewById<RecyclerView>(R.id.bookSelectorList) }
        runUntil { books()?.findViewHolderForAdapterPosition(0) != null }
        books()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runUntil { books()!!.findViewHolderForAdapterPosition(1)?.itemView is ViewGroup }
        ((books()!!.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0)).performClick()
        // Picking the first chapter of the first book switches playback to chapter 1 without any
        // further tap.
        runUntil { controller.O().value == a.Playing && controller.e0().value!!.b().chapter == 1 }
    }

    @Test
    fun aNetworkChangeWhileAnotherScreenCoversHomeLeavesHomeAlone() {
        val home = launch()
        // activating editions from More opens a nav_main screen over home: home's view goes, home stays below it
        tab(home, R.id.llMore).performClick()
        // A lambda reading the primary fragment of home's container host, so it follows that
        // host's screen as it changes.
        val more = { home.childFragmentManager.findFragmentById(R.id.homeContainerNavHostFragment)!!.childFragmentManager.primaryNavigationFragment?.view }
        runUntil { more()?.findViewById<View>(R.id.activateEditionsButton) != null }
        more()!!.findViewById<View>(R.id.activateEditionsButton).performClick()
        // Home's view is destroyed while the fragment stays alive beneath the screen that covers
        // it.
        runUntil { home.view == null }

        // with the Audio Bible running, the network goes and comes back: nothing of home's may run without its view
        EntryPointAccessors.fromApplication(app, AudioEntryPoint::class.java).audioBibleServiceController().J0(true)
        // A shadow network with id 1. Every registered callback is told it was lost and then
        // available.
        val network = ShadowNetwork.newInstance(1)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(network); it.onAvailable(network) }
        // Running the queued work now makes any handler that touches home's missing view run, and
        // fail, inside this test.
        shadowOf(Looper.getMainLooper()).idle()

        // Back pops the covering screen, and the wait checks that home's view is rebuilt.
        home.requireActivity().onBackPressedDispatcher.onBackPressed()
        runUntil { home.view != null }
    }

    @Test
    fun aPushMessagesReadingPlanOpensHomeOnTheReadingPlansTab() {
        // the edition is down already: the download the message starts is left out, so home is not started afresh
        val data = NotificationData("Day 2 is ready", NotificationPayload("https://app.test/reading-plans/7", null), 1)
        // createIntent carries the notification data, and setup runs the activity up to resumed.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, data)).setup().get()
        // Both conditions are needed: home's view must exist and its inner graph must have a
        // destination before either is read.
        runUntil { home(main)?.view != null && inner(home(main)!!).currentDestination != null }
        val home = home(main)!!
        assertEquals(R.id.readingPlansFragment, inner(home).currentDestination!!.id)
        // The plan id comes from the trailing 7 in the payload's path.
        assertEquals(7L, inner(home).currentBackStackEntry!!.arguments!!.getLong("readingPlanId"))
        runUntil { tab(home, R.id.llReadingPlans).isSelected }
    }
}
