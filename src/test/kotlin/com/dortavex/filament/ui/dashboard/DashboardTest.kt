/*
 * Drives the dashboard inside home under Robolectric and checks that its page-range and
 * book-chapter labels and its Study, Reflect and See sections follow the spread being read as the
 * user steps, picks or scans. Each test first calls open, which builds an ActivatedApp over the
 * given editions, passes the starting page to b.F with the preferences, and launches MainActivity.
 * tearDown then stops that fixture. Reads of views go through shows or fixture.runUntil rather
 * than straight away, because labels and lists are only filled once the main looper has run.
 */
package com.dortavex.filament.ui.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.ActivatedApp
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.TextSize
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.pagescanning.PageScanningActivity
import com.dortavex.filament.ui.pageselector.PageSelectorFragment
import com.dortavex.filament.ui.video.VideoPlayerActivity
import com.microsoft.clarity.md.b
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.time.Duration

/** Home's dashboard over edition 1 (spreads: pages 1-2 Genesis 1-2, 3-4 Genesis 2-3, 1654-1655 John 1). */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * Set only by open, so every test must call open first; otherwise tearDown touches an
     * uninitialized lateinit and fails.
     */
    private lateinit var fixture: ActivatedApp
    private lateinit var main: MainActivity
    /**
     * A getter rather than a stored value, so it always reads the app of the fixture that open
     * built last.
     */
    private val prefs get() = b.preferences(fixture.app)

    @After
    fun tearDown() = fixture.stop()

    /**
     * editions defaults to edition 1 alone and keeps the order given, so open(10, 2, 1) builds the
     * fixture over [2, 1]. The b.F call comes before launch, so the activity starts only after it.
     */
    private fun open(page: Int, vararg editions: Long = longArrayOf(1)) {
        fixture = ActivatedApp(editions.toList())
        b.F(prefs, com.microsoft.clarity.md.a(page, null))
        main = fixture.launch()
    }

    /**
     * The !! makes a missing dashboard fail right here with a NullPointerException instead of in
     * some later assertion.
     */
    private fun dashboard() = fixture.dashboard(main)!!

    /**
     * Both helpers look the view up again on every call rather than caching it, so they always hit
     * the fragment's current view.
     */
    private fun DashboardFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    private fun DashboardFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    /**
     * Null-safe at every step, giving null while the dashboard or its view is absent, so it can be
     * polled in the middle of navigation.
     */
    private fun shown() = fixture.dashboard(main)?.view?.findViewById<TextView>(R.id.bookmarkPageRange)?.text?.toString()
    /**
     * Waits until the range label equals pages. On timeout it rethrows with what was shown, b.t on
     * prefs, the main nav controller's current destination and the saved-state keys of its top
     * back stack entry, so a failed wait explains itself.
     */
    private fun shows(pages: String) = try { fixture.runUntil { shown() == pages } } catch (e: AssertionError) {
        throw AssertionError("pages $pages not shown: ${shown()}, page kept ${b.t(prefs)}, main at ${(main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController.currentDestination} holding ${(main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController.currentBackStackEntry?.savedStateHandle?.keys()}")
    }

    @Test
    fun theDashboardShowsTheSpreadBeingReadAndMovesThroughTheEdition() {
        // Page 3 starts spread 3-4, so that spread is expected, with Genesis 2-3 as its label.
        open(3)
        shows("3-4")
        assertEquals("Genesis 2-3", dashboard().text(R.id.bookmarkBookChapter))
        dashboard().click(R.id.bookmarkNext)
        shows("1654-1655")
        assertEquals("John 1", dashboard().text(R.id.bookmarkBookChapter))
        // past the edition's last spread nothing changes: previous then leads to the one before it
        dashboard().click(R.id.bookmarkNext)
        // A single Previous is enough to reach 3-4, which shows that the extra Next did not move
        // past 1654-1655.
        dashboard().click(R.id.bookmarkPrevious)
        shows("3-4")
        dashboard().click(R.id.bookmarkPrevious)
        shows("1-2")
        // Stepping also moves the kept page: once 1-2 is shown, b.t(prefs) reports page 1, the
        // first page of that spread.
        assertEquals(1, b.t(prefs)!!.pageNumber)

        // Study opens the spread's study notes
        fixture.runUntil { dashboard().click(R.id.sectionStudy); dashboard().view?.findViewById<RecyclerView>(R.id.rvStudyNotes)?.childCount ?: 0 > 0 }
        // The wait above repeats the click on each pass until the list has children. The two notes
        // are then read in order from the rows that were laid out.
        val notes = dashboard().requireView().findViewById<RecyclerView>(R.id.rvStudyNotes)
        assertEquals(listOf("God stands before all things; the whole account starts from him.",
            "Humankind is made to reflect God and to care for his world."), (0 until notes.childCount).map { (notes.getChildAt(it) as TextView).text.toString() })

        // its People tab lists the spread's people (page 1-2: none; pages 3-4: Adam and Eve)
        dashboard().click(R.id.bookmarkNext)
        // Moving on to 3-4 first gives People two entries, because spread 1-2 has none.
        shows("3-4")
        dashboard().click(R.id.tabPeople)
        // Exactly two rows, for Adam and Eve, before any row is read.
        fixture.runUntil { dashboard().view?.findViewById<RecyclerView>(R.id.rvStudyList)?.childCount == 2 }
        val people = dashboard().requireView().findViewById<RecyclerView>(R.id.rvStudyList)
        // Only the first line is compared, since a row's text carries more lines below the name.
        assertEquals("Adam", (people.getChildAt(0) as TextView).text.lines().first())
        // a person opens the detail, closed by its button
        people.getChildAt(0).performClick()
        // Clicking the first row opens the detail for Adam, and the wait holds until its title is
        // filled.
        fixture.runUntil { dashboard().view?.findViewById<TextView>(R.id.detailTitle)?.text?.toString() == "Adam" }
        assertTrue(dashboard().text(R.id.detailText).startsWith("The first man, formed from the dust of the ground."))
        dashboard().click(R.id.detailClose)
        // Closing is taken to mean that the title view is gone from the dashboard view altogether,
        // not merely hidden.
        fixture.runUntil { dashboard().view?.findViewById<View>(R.id.detailTitle) == null }

        // Reflect shows the spread's reflection
        fixture.runUntil { dashboard().click(R.id.sectionReflect); dashboard().view?.findViewById<RecyclerView>(R.id.rvReflect)?.childCount ?: 0 > 0 }
        val reflect = dashboard().requireView().findViewById<RecyclerView>(R.id.rvReflect)
        assertEquals("Where are you?", (reflect.getChildAt(0) as TextView).text.lines().first())
        // Study again: its notes under the Study notes tab
        fixture.runUntil { dashboard().click(R.id.sectionStudy); dashboard().view?.findViewById<RecyclerView>(R.id.rvStudyNotes) != null }
        // Coming back to Study selects the Study notes tab, seen by its yellowFF text colour, even
        // though People was the last tab picked on this spread.
        assertEquals(main.getColor(R.color.yellowFF), dashboard().requireView().findViewById<TextView>(R.id.tabStudyNotes).currentTextColor)

        // See lists the server's maps and videos for the spread, by kind; a video plays the server's URL for its Vimeo id
        fixture.runUntil { dashboard().click(R.id.sectionSee); dashboard().view?.findViewById<RecyclerView>(R.id.rvSee)?.childCount == 4 }
        // The four rows put each kind's header before its items: Map, then the map, then Video,
        // then the video.
        val see = dashboard().requireView().findViewById<RecyclerView>(R.id.rvSee)
        assertEquals(listOf("Map", "The Garden of Eden", "Video", "In the Beginning"), (0 until 4).map { (see.getChildAt(it) as TextView).text.lines().first() })
        // Row 3 is the video itself, not the Video header, so clicking it starts the player.
        see.getChildAt(3).performClick()
        // The intent that main started is taken from its shadow and used to build
        // VideoPlayerActivity by hand, because Robolectric does not launch started activities on
        // its own.
        val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val player = video.get().findViewById<StyledPlayerView>(R.id.videoPlayerView)
        fixture.runUntil { player.player?.currentMediaItem != null }
        // Only the end of the URI is checked, so any server base passes.
        assertTrue(player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/videos/101.mp4"))
        // Waiting for STATE_READY shows that the player really prepared the media, not just that
        // it accepted the item.
        fixture.runUntil { player.player!!.playbackState == Player.STATE_READY }
        // The video activity is taken down in lifecycle order before the test goes back to the
        // dashboard.
        video.pause().stop().destroy()

        // the settings sheet's text size is kept
        dashboard().click(R.id.navSettings)
        // it lists the edition's audio Bibles but the selected one
        assertEquals(1, dashboard().requireView().findViewById<ViewGroup>(R.id.settingsAudios).childCount)
        // After this click, b.e() is expected to give TextSize.LARGE.
        dashboard().click(R.id.textSizeLarge)
        assertEquals(TextSize.LARGE, b.e())
    }

    @Test
    fun previousAtTheFirstSpreadOfTheEditionReadStaysInIt() {
        // Filament Bible (pages 10-15) is read; Study Edition's spreads, on the device too, come just before it by id
        open(10, 2, 1)
        // Page 10 opens edition 2's first spread, 10-11.
        shows("10-11")
        dashboard().click(R.id.bookmarkPrevious)
        // The condition turns true only on the 21st pass, so this simply runs the looper 20 times,
        // giving a wrong move time to happen before the check.
        var passes = 0
        fixture.runUntil { ++passes > 20 }
        // Still 10-11: Previous did not cross into edition 1's spreads, even though they sit on
        // the device too.
        assertEquals("10-11", shown())
        dashboard().click(R.id.bookmarkNext)
        // Next still works from the first spread, which shows the dashboard was not left stuck.
        shows("12-13")
    }

    @Test
    fun thePagePickerRefusesAPageNotInTheEditionAndThePickersMoveTheDashboard() {
        open(1)
        shows("1-2")
        // the dashboard listens for the picker's result from 200 ms after it resumes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dashboard().click(R.id.bookmarkPageRange)
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
        // The picker is a dialog fragment in the nav host's child manager. The wait lasts until
        // its view exists, because its fields are read from that view.
        fixture.runUntil { host.childFragmentManager.fragments.any { it is PageSelectorFragment && it.view != null } }
        // single() fails if more than one picker was opened.
        val root = (host.childFragmentManager.fragments.filterIsInstance<PageSelectorFragment>().single() as DialogFragment).requireView()
        val input = root.findViewById<EditText>(R.id.pageSelectorNumberEditText)
        val error = root.findViewById<TextView>(R.id.tvPageSelectorError)
        // Page 999 is outside the edition, so submitting must show the error and keep the picker
        // open.
        input.setText("999")
        root.findViewById<Button>(R.id.pageSelectorNumberSubmitButton).performClick()
        fixture.runUntil { error.text.isNotEmpty() }
        assertEquals(main.getString(R.string.this_page_does_not_contain_bible_text), error.text.toString())
        // Page 1655 is the second page of spread 1654-1655, so a page inside a spread, not just
        // its first page, must be accepted.
        input.setText("1655")
        root.findViewById<Button>(R.id.pageSelectorNumberSubmitButton).performClick()
        // the picker hands home the spread holding page 1655, which the dashboard then shows
        shows("1654-1655")
        // After a good page the picker is dismissed.
        assertTrue(host.childFragmentManager.fragments.none { it is PageSelectorFragment })

        // the book picker moves it to the spread of the book and chapter picked (Genesis 1)
        dashboard().click(R.id.bookmarkBookChapter)
        // A lambda, so each call reads the top fragment's list anew, as its rows change after a
        // book is clicked.
        val books = { host.childFragmentManager.fragments.lastOrNull()?.view?.findViewById<RecyclerView>(R.id.bookSelectorList) }
        fixture.runUntil { books()?.findViewHolderForAdapterPosition(0) != null }
        // Clicks the first book. The wait that follows holds until the next row becomes a
        // ViewGroup, and the test treats that group's first child as the chapter to pick.
        books()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fixture.runUntil { books()!!.findViewHolderForAdapterPosition(1)?.itemView is ViewGroup }
        ((books()!!.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0)).performClick()
        // The chapter picked, Genesis 1, lies on spread 1-2, so the dashboard moves back there
        // from 1654-1655.
        shows("1-2")
    }

    @Test
    fun homesScanButtonOpensTheScannedSpread() {
        open(1)
        shows("1-2")
        // The scan button belongs to home, not to the dashboard, so it is found through
        // fixture.home.
        fixture.home(main)!!.requireView().findViewById<View>(R.id.llScan).performClick()
        // Scanning is started for a result, so the wait checks the queue of activities started for
        // result.
        fixture.runUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val scan = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(PageScanningActivity::class.java.name, scan.component!!.className)
        // The scan is answered as if spread id 2 had been read, and in this edition that spread is
        // pages 3-4.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(PageScanningActivity.EXTRA_BOOK_SPREAD_ID, 2L))
        // home opens the dashboard afresh on the scanned spread
        shows("3-4")
    }

    @Test
    fun aSamplerEditionsButtonShowsItsOfferAndItsBuyLinkOpensTheShop() {
        // Edition 3 is a sampler, and page 20 opens its spread 20-21.
        open(20, 3)
        shows("20-21")
        val button = dashboard().requireView().findViewById<Button>(R.id.samplerButton)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("Estás leyendo una muestra de la Biblia.", button.text.toString())
        button.performClick()
        // The offer is the last dialog shown, cast to AlertDialog so its views can be found.
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("La edición completa trae notas, mapas y videos para toda la Biblia.", offer.findViewById<TextView>(R.id.samplerText)!!.text.toString())
        // The offer's image arrives after the dialog opens, so the wait holds until its drawable
        // is set before Buy is clicked.
        fixture.runUntil { offer.findViewById<ImageView>(R.id.samplerImage)!!.drawable != null }
        offer.findViewById<Button>(R.id.samplerBuyButton)!!.performClick()
        // Buy starts an activity whose data URI is the edition's buy link, compared as a string.
        assertEquals("http://books.example/Muestra/comprar", shadowOf(main).nextStartedActivity.data.toString())
        // its spread is John 3: See lists John 3's video
        fixture.runUntil { dashboard().click(R.id.sectionSee); (dashboard().view?.findViewById<RecyclerView>(R.id.rvSee)?.getChildAt(1) as? TextView)?.text?.startsWith("Nicodemus at Night") == true }
    }
}
