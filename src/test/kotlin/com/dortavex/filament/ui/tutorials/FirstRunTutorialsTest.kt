package com.dortavex.filament.ui.tutorials

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.ActivatedApp
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.pageselector.PageSelectorFragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.microsoft.clarity.md.b
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first-run tutorials, from the activation's success screen with the tutorial wanted, in order to home. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTutorialsTest {
    private val fixture = ActivatedApp()
    private lateinit var main: MainActivity
    private val nav get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment)

    @After
    fun tearDown() = fixture.stop()

    private fun <T : View> on(screen: Int, id: Int): T {
        val find = {
            val shown = nav.childFragmentManager.primaryNavigationFragment
            val at = nav.navController.currentDestination as? FragmentNavigator.Destination
            shown?.view?.findViewById<T>(id)?.takeIf { at?.id == screen && at.className == shown.javaClass.name }
        }
        fixture.runUntil { find()?.let { it.isShown && it.isEnabled } == true }
        return find()!!
    }

    private fun text(screen: Int, id: Int) = on<TextView>(screen, id).text.toString()

    private fun picker() = nav.childFragmentManager.fragments.filterIsInstance<PageSelectorFragment>().firstOrNull()?.view

    private fun typePage(page: String) {
        fixture.runUntil { picker() != null }
        picker()!!.findViewById<TextView>(R.id.pageSelectorNumberEditText).text = page
        picker()!!.findViewById<View>(R.id.pageSelectorNumberSubmitButton).performClick()
    }

    @Test
    fun afterAnActivationWithTheTutorialWantedTheTutorialsRunInOrderToHome() {
        main = fixture.launch()
        b.z(false)
        val edition = Gson().fromJson(JsonParser.parseString(File("stubs/data/editions.json").readText()).asJsonArray[0], BookEditionResponse::class.java)
        nav.navController.navigate(R.id.onboardingSuccessFragment, bundleOf("bookEdition" to edition))
        on<View>(R.id.onboardingSuccessFragment, R.id.tutorialYesButton).performClick()

        // tutorial 1: the page to find is the edition's onboarding page; a cancelled scan leaves it open
        assertTrue(text(R.id.dynamicTutorial1Fragment, R.id.tvSubheading).startsWith("Open your Bible at page 1654."))
        // the screen starts listening for the picked page's result 200 ms after it starts; those delays
        // run on the coroutines' own timer, in real time, not on the looper's clock
        val listening = System.currentTimeMillis() + 1_000
        fixture.runUntil { System.currentTimeMillis() >= listening }
        on<View>(R.id.dynamicTutorial1Fragment, R.id.vScanOutline).performClick()
        fixture.runUntil { shadowOf(main).peekNextStartedActivityForResult()?.intent?.component?.className?.endsWith("PageScanningActivity") == true }
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(1654, scan.intent.getIntExtra("onboardingPageNumber", -1))
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, null)
        // the typed page: another page is refused, the onboarding page taken
        on<View>(R.id.dynamicTutorial1Fragment, R.id.vBookmarkOutline).performClick()
        typePage("12")
        fixture.runUntil { picker()!!.findViewById<TextView>(R.id.tvPageSelectorError).text.toString() == "Please type page 1654, the page shown in the instructions." }
        typePage("1654")
        fixture.runUntil { nav.navController.currentDestination?.id == R.id.dynamicTutorial2Fragment }

        // tutorial 2: the edition's content counts; the onboarding is over and the page kept
        assertEquals("Study: 6 notes, 3 people and 3 themes", text(R.id.dynamicTutorial2Fragment, R.id.tvStudyDetail))
        assertEquals("Reflect: 3 reflections", text(R.id.dynamicTutorial2Fragment, R.id.tvReflectDetail))
        assertTrue(b.k())
        assertEquals(1654, b.t(b.preferences(fixture.app))!!.pageNumber)
        // split screen is not supported: the dialog shows until the window is whole again
        shadowOf(main).setInMultiWindowMode(true)
        on<View>(R.id.dynamicTutorial2Fragment, R.id.nextButton).performClick()
        on<View>(R.id.staticTutorialFragment, R.id.iFragmentHome)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.tutorial_split_disable_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        shadowOf(main).setInMultiWindowMode(false)
        main.onConfigurationChanged(main.resources.configuration)
        assertFalse(dialog.isShowing)

        on<View>(R.id.staticTutorialFragment, R.id.btnNext).performClick()
        on<View>(R.id.staticTutorialMoreFragment, R.id.nextButton).performClick()
        on<View>(R.id.staticTutorialRpAbFragment, R.id.nextButton).performClick()
        fixture.runUntil { fixture.home(main)?.view != null }
        // the tutorials are gone from the back stack
        assertNull(nav.navController.previousBackStackEntry)
    }

    @Test
    fun theLastTutorialsLinkOpensHomeAtTheReadingPlans() {
        main = fixture.launch()
        nav.navController.navigate(R.id.staticTutorialRpAbFragment)
        // the link fades in 6 s after the screen shows
        on<View>(R.id.staticTutorialRpAbFragment, R.id.tvSkipTutorial).performClick()
        fixture.runUntil { fixture.home(main)?.view != null }
        assertEquals(R.id.readingPlansFragment, fixture.inner(fixture.home(main)!!).currentDestination?.id)
    }
}
