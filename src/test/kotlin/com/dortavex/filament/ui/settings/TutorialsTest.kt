/*
 * Tests the settings tutorials under Robolectric through MainActivity's main nav host, backed by
 * the stub server rule. tutorialList() navigates the graph straight to the tutorial list. screen()
 * then polls until the graph's destination and a resumed fragment of that class agree, and returns
 * that fragment for view lookups. The tests open and close each tutorial, unfold an accordion and
 * follow its video into VideoPlayerActivity, and check that a split-screen check changes its
 * answer.
 */
package com.dortavex.filament.ui.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.R
import com.dortavex.filament.ui.custom.AccordionView
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.video.VideoPlayerActivity
import com.microsoft.clarity.fd.q
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.dortavex.filament.StubServerRule
import org.junit.Rule
import com.dortavex.filament.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings tutorials: the list More opens, each tutorial, an accordion's video, the split-screen rule. */
@RunWith(RobolectricTestRunner::class)
class TutorialsTest {

    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server

    /**
     * The cast throws if the main container holds anything other than a NavHostFragment.
     */
    private fun host(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment

    /** The screen on show once the graph is at [destination]. */
    private fun screen(main: MainActivity, destination: Int): Fragment {
        // Returns null until the destination id matches and a resumed fragment of that
        // destination's class exists. isResumed skips a fragment that is still leaving during a
        // transition.
        val find = {
            val at = host(main).navController.currentDestination
            host(main).childFragmentManager.fragments.firstOrNull {
                at?.id == destination && it.isResumed && it.javaClass.name == (at as FragmentNavigator.Destination).className
            }
        }
        // Up to 15 seconds, labelled with the destination's resource entry name.
        idleUntil(main.resources.getResourceEntryName(destination), 15_000) { find() != null }
        return find()!!
    }

    /** The tutorial list, reached the way More's tutorials row reaches it. */
    private fun tutorialList(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigates by destination id, the same destination More's tutorials row reaches.
        host(main).navController.navigate(R.id.tutorialFragment)
        screen(main, R.id.tutorialFragment)
        return main
    }

    @Test
    fun eachSettingsTutorialOpensFromTheListAndClosesBackToIt() {
        val main = tutorialList()
        val tutorials = listOf(
            q.B5 to R.id.tutorialCameraFragment,
            q.D5 to R.id.tutorialNavigationFragment,
            q.T5 to R.id.tutorialExploreStudyFragment,
            q.K5 to R.id.tutorialExploreReflectFragment,
            q.P5 to R.id.tutorialExploreSeeFragment,
        )
        // Each pass starts from the list. Reaching the list again at the end of the pass is the
        // check that closing worked, and a timeout fails it.
        for ((row, destination) in tutorials) {
            screen(main, R.id.tutorialFragment).requireView().findViewById<TextView>(row).performClick()
            val tutorial = screen(main, destination)
            tutorial.requireView().findViewById<ImageView>(q.b2).performClick()
            screen(main, R.id.tutorialFragment)
        }
    }

    @Test
    fun anExpandedAccordionsVideoOpensTheVideoPlayerWithItsVimeoId() {
        val main = tutorialList()
        screen(main, R.id.tutorialFragment).requireView().findViewById<TextView>(q.B5).performClick()
        val accordion = screen(main, R.id.tutorialCameraFragment).requireView().findViewById<AccordionView>(q.z5)
        val content = accordion.findViewById<TextView>(q.d)
        val video = accordion.findViewById<ImageView>(q.h)
        // The answer starts visible until it is measured, then folds to GONE, so the wait must
        // finish before the folded state is checked.
        idleUntil("the answer to be measured and folded away", 15_000) { content.visibility == View.GONE }
        assertEquals(View.GONE, video.visibility)

        // Clicking the header unfolds the item, showing both the answer and its video.
        accordion.findViewById<View>(q.f).performClick()
        idleUntil("the item to open", 15_000) { content.visibility == View.VISIBLE && video.visibility == View.VISIBLE }
        // The header image becomes activated once the item is open.
        assertTrue(accordion.findViewById<ImageView>(q.e).isActivated)
        video.performClick()

        // nextStartedActivity takes the recorded intent off the shadow's queue, so a second read
        // would return the next one.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component?.className)
        // The intent carries the help page's Vimeo id from resources as its "vimeoId" extra.
        assertEquals(main.getString(R.string.vimeo_id_help_page_scan_icon), started.getStringExtra("vimeoId"))
    }

    @Test
    fun theTutorialsTellASplitScreenWindowFromAWholeScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The same check must be true for a whole-screen activity, then false once the shadow
        // reports multi-window mode.
        assertTrue(com.microsoft.clarity.uf.b.a(main))
        shadowOf(main).setInMultiWindowMode(true)
        assertFalse(com.microsoft.clarity.uf.b.a(main))
    }
}
