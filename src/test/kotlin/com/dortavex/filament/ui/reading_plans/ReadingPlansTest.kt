/*
 * Robolectric tests for the reading-plans tab, plus plain checks of SimpleUserReadingPlan rules at
 * the end. Two setups are used: openTab adds a home container to a bare MainActivity against the
 * stub server, while other tests launch an ActivatedApp fixture with its own server, which they
 * post plans to and then stop. The helpers step down the nesting: the container, its
 * ReadingPlansFragment, the tab's inner NavHostFragment, and the current screen, which `at` waits
 * on until the destination and fragment agree. Server state is read back through `plans`, a d
 * built on the stub's retrofit, so the tests can compare the UI with the server.
 */
package com.dortavex.filament.ui.reading_plans

import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.ActivatedApp
import com.dortavex.filament.R
import com.dortavex.filament.deviceOnline
import com.dortavex.filament.data.model.NotificationData
import com.dortavex.filament.data.model.NotificationPayload
import com.dortavex.filament.post
import com.dortavex.filament.services.audiobible.AudioEntryPoint
import com.dortavex.filament.SpeedShadowMediaPlayer
import com.microsoft.clarity.rd.s
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import dagger.hilt.android.EntryPointAccessors
import com.dortavex.filament.ui.custom.FilamentInputLayout
import com.dortavex.filament.addHomeContainerAt
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.model.UserReadingPlanAssignmentUpdate
import com.dortavex.filament.data.network.request.UserReadingPlanAssignmentUpdateRequest
import com.dortavex.filament.di.NetworkModule
import com.dortavex.filament.ui.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.MaterialDatePicker
import com.microsoft.clarity.ef.p
import com.microsoft.clarity.gd.g
import com.microsoft.clarity.nd.d
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.dortavex.filament.StubServerRule
import org.junit.Rule
import com.dortavex.filament.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The reading-plans tab against the stub server. The test hosts nav_home_container started at
 * ReadingPlansFragment in a NavHostFragment added to MainActivity: the tab then runs its inner
 * graph nav_reading_plans as the app does. The signed-out auth flow runs in the app launched
 * from the launcher ([ActivatedApp]), through home's tab.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingPlansTest {

    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server
    /**
     * Set anew in start before every test.
     */
    private lateinit var plans: d

    @Before
    fun start() {
        // Built on the stub's own retrofit and gson, so serverPlan reads what the UI wrote.
        plans = d(NetworkModule.readingPlanApi(stub.retrofit), stub.gson)
        // Runs before every test, those with an ActivatedApp included.
        com.microsoft.clarity.md.b.H(1L)
    }

    /**
     * Assigned by openTab or by a fixture's launch, and replaced when a push opens another
     * MainActivity.
     */
    private lateinit var main: MainActivity
    /**
     * Only tests using ActivatedApp set this; container() reads it only when no fragment is tagged
     * "home", so an openTab test that lost that fragment would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var fixture: ActivatedApp

    /** MainActivity with the home container holding the reading-plans tab. */
    private fun openTab() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // container() finds what this adds by the tag "home".
        main.addHomeContainerAt(R.id.readingPlansFragment)
    }

    /** The home container: the one [openTab] added, else the launched app's HomeFragment's. */
    private fun container(): Fragment = main.supportFragmentManager.findFragmentByTag("home")
        ?: fixture.home(main)!!.childFragmentManager.findFragmentById(R.id.homeContainerNavHostFragment)!!
    /**
     * The cast fails if the container's shown fragment is not the tab.
     */
    private fun tab(): ReadingPlansFragment = container().childFragmentManager.primaryNavigationFragment as ReadingPlansFragment

    private fun inner(): NavHostFragment =
        tab().childFragmentManager.findFragmentById(R.id.readingPlansNavHostFragment) as NavHostFragment

    private fun nav(): NavController = inner().navController
    /**
     * Throws on a screen-less moment; callers wait with `at` or wrap calls in runCatching.
     */
    private fun screen(): Fragment = inner().childFragmentManager.primaryNavigationFragment!!
    /**
     * No waiting: call after `at` or an idleUntil has settled the screen.
     */
    private fun <T : View> find(id: Int): T = screen().requireView().findViewById(id)
    private fun list(id: Int = R.id.rv): RecyclerView = find(id)
    /**
     * The id, the class name and the view are all checked, because during a transition the
     * controller can already be on the new destination while the old fragment is still primary.
     */
    private fun at(destination: Int) = idleUntil("destination ${main.resources.getResourceEntryName(destination)}") {
        // The cast assumes a fragment destination; a dialog destination would fail it.
        val current = nav().currentDestination as FragmentNavigator.Destination?
        current?.id == destination && current.className == screen().javaClass.name && screen().view != null
    }
    private fun clickRow(id: Int = R.id.rv, position: Int = 0) {
        // Only laid-out rows have a view holder, so the click waits for one at the position.
        idleUntil("rows") { list(id).findViewHolderForAdapterPosition(position) != null }
        list(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
    /**
     * which is a DialogInterface button constant; the latest dialog must be an AlertDialog.
     */
    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    }

    /** Picks the date the picker offers (today) in the screen's date picker. */
    private fun pickDate() {
        // The picker is a child fragment tagged "date_picker", shown asynchronously, so its view
        // is awaited.
        idleUntil("date picker") { screen().childFragmentManager.findFragmentByTag("date_picker")?.view != null }
        val picker = screen().childFragmentManager.findFragmentByTag("date_picker") as MaterialDatePicker<*>
        // Confirm accepts the picker's preselected day without touching the calendar.
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun serverPlan(id: Long): SimpleUserReadingPlan? = runBlocking {
        // Returns null on any non-SUCCESS result; the delete step relies on that null.
        plans.n(id).takeIf { it.b() == g.SUCCESS }?.a()
    }

    /** New plan tab: categories, then a category's plans, then a plan's detail. */
    private fun browseToThePlan() {
        // Spinner index 2 is New plan; 0 is Daily and 1 is Manage, as later steps use them.
        tab().requireView().findViewById<AppCompatSpinner>(R.id.sp).setSelection(2)
        at(R.id.fragmentReadingPlansPlans)
        clickRow()
        at(R.id.readingPlansPlansFragment)
        // The category's plan list is titled Beginnings before its first plan is opened.
        assertEquals("Beginnings", find<TextView>(R.id.planTitle).text.toString())
        clickRow()
        at(R.id.readingPlansPlanDetailFragment)
    }

    @Test
    fun signedInBrowseStartReadAndManage() {
        // Signing in first makes the tab show Daily instead of the auth screen.
        stub.signIn()
        openTab()
        at(R.id.fragmentReadingPlansDaily)

        browseToThePlan()
        assertEquals("Creation Week", find<TextView>(R.id.tvPlanName).text.toString())

        // Start it from today: the date picker, then the reminder sheet's confirm
        find<View>(R.id.btnSetReminder).performClick()
        pickDate()
        find<View>(R.id.tvConfirm).performClick()
        at(R.id.fragmentReadingPlansDaily)
        // Daily receives the new plan's id as readingPlanId, used for every server check below.
        val planId = (screen().arguments!!.getLong("readingPlanId"))
        val started = serverPlan(planId)!!
        // LocalDate.toString is ISO year-month-day, the form the server stores.
        assertEquals(LocalDate.now().toString(), started.startDate)

        // Starting the same plan again is refused with the server's message
        browseToThePlan()
        find<View>(R.id.btnSetReminder).performClick()
        pickDate()
        find<View>(R.id.tvConfirm).performClick()
        // The server refuses a second start, and the dialog shows its message verbatim.
        idleUntil("already-running dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text ==
                "You are already following this reading plan."
        }
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Back to Daily through the spinner after the refusal.
        tab().requireView().findViewById<AppCompatSpinner>(R.id.sp).setSelection(0)
        at(R.id.fragmentReadingPlansDaily)

        // Daily: today's reading of the new plan; ticking it is stored on the server
        idleUntil("today's reading") { list(R.id.carouselCounter).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewGroup>(R.id.llChildren)?.childCount == 1 }
        val row = list(R.id.carouselCounter).findViewHolderForAdapterPosition(0)!!.itemView
        // first throws if no assignment falls on today.
        val today = started.userReadingPlanAssignments!!.first { it.date == LocalDate.now().toString() }
        assertEquals(today.chapterVerseTitle, row.findViewById<TextView>(R.id.chapterVerseTitle).text.toString())
        // Tapping the reading ticks it; the server is polled until it agrees.
        row.findViewById<ViewGroup>(R.id.llChildren).getChildAt(0).performClick()
        idleUntil("completion on the server") {
            serverPlan(planId)!!.userReadingPlanAssignments!!.first { it.id == today.id }.isCompleted
        }

        // All assignments: every day of the plan, the first done
        idleUntil("plan row") { list(R.id.carouselCounter).findViewHolderForAdapterPosition(0)?.bindingAdapterPosition == 0 }
        // The plan title opens the full list of the plan's days.
        list(R.id.carouselCounter).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemTitle).performClick()
        at(R.id.allAssignmentsFragment)
        // Three rows, one for each day of the plan.
        idleUntil("days") { list(R.id.carouselCounter).adapter!!.itemCount == 3 }

        // Manage: the plan's settings; pause now, then re-activate keeping the dates
        tab().requireView().findViewById<AppCompatSpinner>(R.id.sp).setSelection(1)
        at(R.id.fragmentReadingPlansManage)
        idleUntil("plan row") { list().findViewHolderForAdapterPosition(0) != null }
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.llChildren).getChildAt(0).performClick()
        at(R.id.readingPlansManageDetailFragment)
        // One button serves pause, re-activate and restart; its label shows the next action.
        val action = find<Button>(R.id.settingsActionButton)
        assertEquals(main.getString(R.string.pause_plan), action.text.toString())
        action.performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Both the server and the label must change before the test goes on.
        idleUntil("paused") { !serverPlan(planId)!!.isActive && action.text == main.getString(R.string.re_activate_plan) }
        action.performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        idleUntil("active again") { serverPlan(planId)!!.isActive && action.text == main.getString(R.string.pause_plan) }
        // pause until a date: the picked day is kept on the server as the plan's pause end
        action.performClick()
        // The negative button picks pausing until a date instead of pausing now.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        pickDate()
        idleUntil("paused until today") { serverPlan(planId)!!.pauseUntilDate == LocalDate.now().toString() }

        // Restart: once every reading is done the plan restarts from a new date, progress cleared
        runBlocking {
            // Every assignment is marked done through the API, not the UI, to reach the completed
            // state fast.
            val all = serverPlan(planId)!!.userReadingPlanAssignments!!.map { UserReadingPlanAssignmentUpdate(it.id!!, true) }
            plans.m(planId, UserReadingPlanAssignmentUpdateRequest(all))
        }
        // Coming back to Manage reloads the list with the plan under Completed.
        find<View>(R.id.homeButton).performClick()
        at(R.id.fragmentReadingPlansManage)
        idleUntil("completed group") {
            list().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.itemTitle)?.text == main.getString(R.string.completed)
        }
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.llChildren).getChildAt(0).performClick()
        at(R.id.readingPlansManageDetailFragment)
        assertEquals(main.getString(R.string.restart_plan), find<Button>(R.id.settingsActionButton).text.toString())
        // after seeing the whole plan and coming back, the restart date still expands the visible sheet
        find<View>(R.id.startPlansSheet).performClick()
        at(R.id.allAssignmentsFragment)
        find<View>(R.id.backButton).performClick()
        at(R.id.readingPlansManageDetailFragment)
        find<View>(R.id.settingsActionButton).performClick()
        pickDate()
        // The sheet must be expanded after the date is picked, not left collapsed.
        idleUntil("visible sheet expanded") { BottomSheetBehavior.from(find<View>(R.id.sheetFrame)).state == BottomSheetBehavior.STATE_EXPANDED }
        find<View>(R.id.saveButton).performClick()
        // completionInfo's !! would fail if the server dropped it; zero completed days means the
        // restart cleared progress.
        idleUntil("restarted") { serverPlan(planId)!!.completionInfo!!.completedDays == 0 }

        // Delete
        find<View>(R.id.deleteButton).performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // serverPlan returns null once the server no longer has the plan.
        idleUntil("deleted") { serverPlan(planId) == null }
        at(R.id.fragmentReadingPlansManage)
    }

    /** Filament Bible from the launcher, its dashboard running (audio Bible 2 selected), two plans started, the first one's day 1 read. */
    @Test
    fun dailyListsEveryActivePlanAndAPushOpensItsPlan() {
        // listOf(2) is handed to ActivatedApp; the wait below checks the audio controller reaches
        // id 2.
        fixture = ActivatedApp(listOf(2))
        try {
            main = fixture.launch()
            val home = fixture.home(main)!!
            val controller = EntryPointAccessors.fromApplication(fixture.app, AudioEntryPoint::class.java).audioBibleServiceController()
            fixture.runUntil { controller.d0().value?.id == 2L }
            // Both plans start today through the fixture's server, with the fixture's token.
            val started = listOf(1, 2).map { fixture.server.post("user-reading-plans/", """{"reading_plan":$it,"start_date":"${LocalDate.now()}"}""", fixture.token) }
            val day1 = started[0].getJSONArray("user_reading_plan_assignments").getJSONObject(0).getLong("id")
            // Only the first plan's day 1 is ticked, giving its count of 1 done.
            fixture.server.post("user-reading-plans/${started[0].getLong("id")}/assignments/", """{"assignments":[{"id":$day1,"is_completed":true}]}""", fixture.token)
            home.requireView().findViewById<View>(R.id.llReadingPlans).performClick()
            // Lambdas so each use looks up the current screen and list again.
            val daily = { screen().requireView() }
            val list = { daily().findViewById<RecyclerView>(R.id.carouselCounter) }
            // runCatching keeps polling while the screen or adapter is not there yet.
            fixture.runUntil { runCatching { list().adapter!!.itemCount == 2 }.getOrDefault(false) }
            // each plan's row, scrolled to in the carousel: its title and its own count
            assertEquals(mapOf("Creation Week" to fixture.app.getString(R.string.days_completed_of, 1, 3), "Life of Jesus" to fixture.app.getString(R.string.days_completed_of, 0, 4)),
                (0..1).associate { i ->
                    list().scrollToPosition(i)
                    fixture.runUntil { list().findViewHolderForAdapterPosition(i) != null }
                    list().findViewHolderForAdapterPosition(i)!!.itemView.let { it.findViewById<TextView>(R.id.itemTitle).text.toString() to it.findViewById<TextView>(R.id.itemSubtitle).text.toString() }
                })
            // The summary line is compared with the string formatted from 1, 8 and 12.
            assertEquals(fixture.app.getString(R.string.readings_completed_of, 1, 8, 12), daily().findViewById<TextView>(R.id.infoText).text.toString())

            val push = NotificationData("Day 2 is ready", NotificationPayload("https://app.test/reading-plans/${started[0].getLong("id")}", null), 1)
            // A second MainActivity opened from the push's intent, as a tap on the notification
            // would.
            val pushed = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(fixture.app, push)).setup()
            main = pushed.get()
            val opened = { nav().currentBackStackEntry!! }
            // The push's link leads to All assignments for the plan whose id it carries.
            fixture.runUntil { runCatching { opened().destination.id == R.id.allAssignmentsFragment }.getOrDefault(false) }
            // The plan reaches that screen as the "detail" argument.
            assertEquals(started[0].getLong("id"), opened().arguments!!.getParcelable<SimpleUserReadingPlan>("detail")!!.id)
            // Ends the pushed activity's lifecycle before the fixture stops.
            pushed.pause().stop().destroy()
        } finally {
            // In finally so the fixture stops even when an assertion fails.
            fixture.stop()
        }
    }

    /** Study Edition from the launcher, Creation Week from today: Daily's play on Genesis 1 starts reading-plan audio on its clip. */
    @Test
    @Config(shadows = [SpeedShadowMediaPlayer::class])
    fun dailysPlayButtonPlaysTheReadingsAudio() {
        // Collects every shadow player created, to find the one given the clip.
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every media item reports 20,000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        fixture = ActivatedApp()
        try {
            main = fixture.launch()
            val controller = EntryPointAccessors.fromApplication(fixture.app, AudioEntryPoint::class.java).audioBibleServiceController()
            // Waits for the audio controller's d0 to have a value before the plan is started.
            fixture.runUntil { controller.d0().value != null }
            fixture.server.post("user-reading-plans/", """{"reading_plan":1,"start_date":"${LocalDate.now()}"}""", fixture.token)
            fixture.home(main)!!.requireView().findViewById<View>(R.id.llReadingPlans).performClick()
            val reading = { list(R.id.carouselCounter).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.llChildren).getChildAt(0) }
            // The play button shows only once the reading row is bound.
            fixture.runUntil { runCatching { reading().findViewById<View>(R.id.playAudio).isShown }.getOrDefault(false) }
            assertEquals("Genesis 1", reading().findViewById<TextView>(R.id.chapterVerseTitle).text.toString())
            reading().findViewById<View>(R.id.playAudio).performClick()
            // orEmpty gives "" until the controller has a clip, so the wait cannot match early.
            val url = { controller.f0().value?.a()?.a()?.audioUrl.orEmpty() }
            // All three must hold together: j0, the mode ReadingPlanAudio, and a player set to the
            // clip's URL.
            fixture.runUntil { controller.j0() && controller.T().value == s.ReadingPlanAudio && players.any { it.dataSource == DataSource.toDataSource(url()) } }
            assertTrue(url().endsWith("/media/audio-bibles/fab/gen-1.mp3"))
        } finally {
            fixture.stop()
        }
    }

    @Test
    fun signedOutShowsTheAuthTab() {
        // No signIn, so the tab opens on its auth screen.
        openTab()
        at(R.id.fragmentReadingPlansAuth)
        assertEquals(View.VISIBLE, find<View>(R.id.btnSignup).visibility)
        // Signed out, the spinner holds just Daily and New plan, without Manage.
        assertEquals(
            listOf(main.getString(R.string.daily_readings_caps), main.getString(R.string.new_plan_caps)),
            tab().requireView().findViewById<AppCompatSpinner>(R.id.sp).adapter.let { a -> (0 until a.count).map { a.getItem(it) } }
        )
    }

    /** Signed out with an edition: the tab's sign-up, and its sign-in, end signed in on the plans of home's tab. */
    @Test
    fun signedOutTheTabsSignUpAndSignInEndSignedInOnThePlans() {
        fixture = ActivatedApp()
        // Called before launch and again before the sign-in half, so both halves start from the
        // same call.
        stub.accounts.a()
        deviceOnline()
        main = fixture.launch()
        // Auth screens run in the container's graph, not the tab's inner graph, so they are found
        // through the container.
        fun authScreen() = container().childFragmentManager.primaryNavigationFragment!!.requireView()
        fun atAuth(screen: Int) = idleUntil("auth screen") {
            // atAuth checks the home's inner controller, where sign-up and sign-in are
            // destinations.
            val current = fixture.inner(fixture.home(main)!!).currentDestination as FragmentNavigator.Destination
            current.id == screen && container().childFragmentManager.primaryNavigationFragment!!.javaClass.name == current.className
        }
        fun openSignUp() {
            fixture.home(main)!!.requireView().findViewById<View>(R.id.llReadingPlans).performClick()
            at(R.id.fragmentReadingPlansAuth)
            find<View>(R.id.btnSignup).performClick()
            atAuth(R.id.signUpFragment)
        }
        fun type(id: Int, text: String) { authScreen().findViewById<FilamentInputLayout>(id).text = text }
        fun click(id: Int) = authScreen().findViewById<View>(id).performClick()

        openSignUp()
        // without a browser the terms link's failure goes to Crashlytics, and the reader is told
        shadowOf(fixture.app).checkActivities(true)
        // Calls the first ClickableSpan of the terms text directly, like a tap on the link.
        authScreen().findViewById<TextView>(R.id.termsText).let { (it.text as Spanned).getSpans(0, it.length(), ClickableSpan::class.java)[0].onClick(it) }
        assertEquals(main.getString(R.string.no_browser_application_found), ShadowToast.getTextOfLatestToast())
        type(R.id.firstNameInput, "Ada")
        type(R.id.lastNameInput, "Lovelace")
        type(R.id.emailInput, "ada@example.com")
        type(R.id.passwordInput, "Passw0rd!")
        click(R.id.submitButton)
        at(R.id.fragmentReadingPlansDaily)
        // stub.accounts.d() is read back to check the sign-up reached the server.
        assertEquals("ada@example.com", stub.accounts.d()?.email)

        stub.accounts.a()
        openSignUp()
        // Sign-in is reached from the sign-up screen's link, not from the tab itself.
        click(R.id.signInLink)
        atAuth(R.id.signInFragment)
        type(R.id.teEmail, "ada@example.com")
        type(R.id.tePassword, "Passw0rd!")
        click(R.id.btnSignIn)
        at(R.id.fragmentReadingPlansDaily)
        // The first name comes back from the account made by the sign-up above.
        assertEquals("Ada", stub.accounts.d()?.firstName)
        fixture.stop()
    }

    /** Study Edition from the launcher, two plans begun days ago with all but their last readings done: ticking the last congratulates, in Daily and in All assignments. */
    @Test
    fun tickingAPlansLastReadingCongratulates() {
        fixture = ActivatedApp()
        try {
            // Plans 1 and 2, of 3 and 4 days.
            listOf(1 to 3, 2 to 4).forEach { (plan, days) ->
                val started = fixture.server.post("user-reading-plans/", """{"reading_plan":$plan,"start_date":"${LocalDate.now().minusDays(days - 1L)}"}""", fixture.token)
                // Every assignment but the last one is listed as done.
                val done = started.getJSONArray("user_reading_plan_assignments").let { a -> (0 until a.length() - 1).map { a.getJSONObject(it).getLong("id") } }
                fixture.server.post("user-reading-plans/${started.getLong("id")}/assignments/", """{"assignments":[${done.joinToString { """{"id":$it,"is_completed":true}""" }}]}""", fixture.token)
            }
            main = fixture.launch()
            fixture.home(main)!!.requireView().findViewById<View>(R.id.llReadingPlans).performClick()
            at(R.id.fragmentReadingPlansDaily)
            // Waits for a shown AlertDialog whose message names the plan.
            fun congratulated(title: String) = idleUntil("congratulations on $title") {
                (ShadowDialog.getLatestDialog() as AlertDialog).let { it.isShowing && it.findViewById<TextView>(android.R.id.message)!!.text == main.getString(R.string.reading_plan_completed_message, title) }
            }
            // The reading rows of the carousel row at the given position.
            fun readings(row: Int) = list(R.id.carouselCounter).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<ViewGroup>(R.id.llChildren)
            // Daily: Creation Week's Psalm 8, beside the Genesis 3 done
            idleUntil("Psalm 8") { readings(0).childCount == 2 }
            // The second child is the last undone reading; ticking it completes the plan.
            readings(0).getChildAt(1).performClick()
            congratulated("Creation Week")
            dialogButton(DialogInterface.BUTTON_POSITIVE)
            // All assignments of Life of Jesus, the one plan left: day 4's John 4
            idleUntil("one plan left") { list(R.id.carouselCounter).adapter!!.itemCount == 1 }
            list(R.id.carouselCounter).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemTitle).performClick()
            at(R.id.allAssignmentsFragment)
            // Row index 3 is day 4, the last day of the 4-day plan.
            idleUntil("John 4") { readings(3).childCount == 1 }
            readings(3).findViewById<View>(R.id.assignmentContainer).performClick()
            congratulated("Life of Jesus")
        } finally {
            fixture.stop()
        }
    }

    /**
     * Plan id 1 with a fixed start date; shift and optOut feed the catch-up rule.
     */
    private fun plan(shift: Int, optOut: Boolean = false, vararg assignments: UserReadingPlanAssignment) = SimpleUserReadingPlan(
        1L, null, "2026-01-01", null, reminderTime = null, doNotShowYouAreBehindMessage = optOut, numberOfDaysToShift = shift,
        userReadingPlanAssignments = assignments.toList(), pauseUntilDate = null,
    )

    /**
     * id also gives the title "r" plus id; day and date place it in the plan.
     */
    private fun reading(id: Long, day: Int, date: String, done: Boolean = false) =
        UserReadingPlanAssignment(id, "r$id", null, date, done, 1, day, null, null)

    @Test
    fun catchUpMessageOnlyPastAWeekBehindUnlessOptedOut() {
        // Seven days behind shows nothing, eight days shows the message, and opting out hides it
        // even then.
        assertFalse(plan(7).shouldShowCatchUpMessage)
        assertTrue(plan(8).shouldShowCatchUpMessage)
        assertFalse(plan(8, optOut = true).shouldShowCatchUpMessage)
    }

    @Test
    fun dailyShowsTodaysReadingsElseTheFirstUnfinishedDay() {
        // Day 1 is done, day 2 has two readings, and day 3 has one.
        val p = plan(0, false,
            reading(1, 1, "2026-01-01", done = true), reading(2, 2, "2026-01-02"), reading(3, 2, "2026-01-02"), reading(4, 3, "2026-01-03"))
        // A date with readings gives that day's ids: day 3 gives 4.
        assertEquals(listOf(4L), p.todays("2026-01-03"))
        // A date with no readings falls back to the first unfinished day: day 1 is done, so day
        // 2's ids 2 and 3.
        assertEquals(listOf(2L, 3L), p.todays("2026-02-01"))
    }

    /**
     * Runs p.todaysReadings on the plan and the day, keeping only the ids.
     */
    private fun SimpleUserReadingPlan.todays(day: String) = p.todaysReadings(this, day).map { it.id }
}
