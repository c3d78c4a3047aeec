/*
 * Exercises the More tab against the stub server through StubServerRule, signing in on demand and
 * reading the account back from the server to confirm that each setting reached it. openMore
 * builds a new MainActivity and hosts the home container at the More destination, assigning main,
 * which later string lookups use. A second call acts as a restart over the same stored
 * preferences. The @After puts back the default locale and night mode, which the settings test
 * changes for the whole process. The last test uses an ActivatedApp fixture instead and reaches
 * More from Home.
 */
package com.dortavex.filament.ui.more

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.ActivatedApp
import com.dortavex.filament.R
import com.dortavex.filament.post
import com.dortavex.filament.addHomeContainerAt
import com.dortavex.filament.data.model.Language
import com.dortavex.filament.data.model.enums.TextSize
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.notification.NotificationService
import com.dortavex.filament.ui.settings.home.TextSizePickerView
import com.google.android.material.timepicker.MaterialTimePicker
import com.dortavex.filament.ui.main.MainActivity
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.md.b
import kotlinx.coroutines.runBlocking
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import com.dortavex.filament.StubServerRule
import org.junit.Rule
import com.dortavex.filament.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The More tab against the stub server, hosted like the reading-plans tab: nav_home_container in a
 * NavHostFragment on MainActivity (HomeFragment joins on its own branch), navigated to moreFragment.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTest {

    @get:Rule
    val stub = StubServerRule()
    /**
     * A getter, so every use reads the rule's current server.
     */
    private val server get() = stub.server
    private lateinit var main: MainActivity
    /**
     * Stays null until signIn runs; serverUser's !! fails the test if it is still null.
     */
    private var auth: com.microsoft.clarity.nd.b? = null

    @After
    fun stop() {
        // Locale.setDefault and the default night mode are process-wide static state; without this
        // reset, later tests would start in Spanish or in dark mode.
        Locale.setDefault(Locale.ENGLISH)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun signIn() { auth = stub.signIn() }

    /**
     * runBlocking makes the account fetch synchronous on the test thread, so each poll of
     * idleUntil reads the server's latest copy.
     */
    private fun serverUser(): User = runBlocking { auth!!.i().a()!! }

    private fun openMore(): MoreFragment {
        // setup() takes the activity through create, start and resume before the home container is
        // added.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.addHomeContainerAt(R.id.moreFragment)
        // The cast fails the test if some other fragment is the primary navigation fragment once
        // the looper settles.
        idleUntil("More") { (host.childFragmentManager.primaryNavigationFragment as MoreFragment).view != null }
        return host.childFragmentManager.primaryNavigationFragment as MoreFragment
    }

    private fun <T : View> MoreFragment.find(id: Int): T = requireView().findViewById(id)
    private fun MoreFragment.text(id: Int) = find<TextView>(id).text.toString()

    @Test
    fun signedInSettingsReachServerPlayerAndPreferences() {
        signIn()
        // The push token is registered before More opens, so the server already holds a locale for
        // it; the language change later must update that locale.
        Robolectric.buildService(NotificationService::class.java).create().get().onNewToken("push-token-1")
        val more = openMore()
        idleUntil("device registered") { server.localeOf("push-token-1") == "en" }
        idleUntil("account row") { more.text(R.id.userNameText) == "Ann Lee" }
        assertEquals(main.getString(R.string.settings_authentication_subtitle_authorized), more.text(R.id.signInSettingsButton))

        // Reading-plan settings: each switch is sent to the server as a UserUpdateRequest
        val notify = more.find<CompoundButton>(R.id.defaultNotificationButton)
        // The expected value is taken from the switch's current state, so the check works whatever
        // the server's default is.
        val wanted = !notify.isChecked
        notify.performClick()
        idleUntil("default notification on the server") { serverUser().defaultNotification == wanted }
        // with notifications on, the reminder time is picked and stored on the server
        if (wanted) {
            more.find<View>(R.id.defaultReminderTimeLayout).performClick()
            // Idling lets the picker's fragment transaction run before it is looked up by tag.
            shadowOf(Looper.getMainLooper()).idle()
            val picker = more.childFragmentManager.findFragmentByTag("time_picker") as MaterialTimePicker
            picker.requireView().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
            // The picked time is formatted as zero-padded hours and minutes, e.g. 9:05 becomes
            // "09:05"; startsWith accepts a server value that adds seconds, such as "09:05:00".
            val time = String.format("%02d:%02d", picker.hour, picker.minute)
            idleUntil("reminder time on the server") { serverUser().defaultReminderTime?.startsWith(time) == true }
        }
        more.find<CompoundButton>(R.id.continuousReadingsButton).performClick()
        // Expects true after one click, so the switch must start off for this account.
        idleUntil("continuous readings on the server") { serverUser().continuousDailyReadings == true }

        // Playback speed: stored on the account and applied to the running player
        more.audioBibleServiceController.J0(true)
        // The speed is read from the controller right after the click, but the server gets it
        // later, as the string "1.25", so that check polls.
        more.find<View>(R.id.tvPlayBackSpeed2).performClick()
        assertEquals(1.25f, more.audioBibleServiceController.g0().value)
        idleUntil("speed on the server") { serverUser().playbackSpeed == "1.25" }

        // Text size persists in the preferences
        more.find<View>(q.s5).performClick()
        assertEquals(TextSize.LARGE, b.e())

        // The status bar setting is stored (checked = shown)
        val statusBar = more.find<CompoundButton>(R.id.displayStatusBarButton)
        statusBar.performClick()
        assertEquals(!statusBar.isChecked, b.h())

        // Language: with a language chosen before, the switch asks first, then sets the locale
        b.setLanguage(Language.DEFAULT)
        more.find<View>(R.id.activeLanguageToggleLayout).performClick()
        // The first child of the language list is expected to be Spanish; the assertion guards
        // that order.
        val spanish = more.find<ViewGroup>(R.id.language_container).getChildAt(0)
        assertEquals("Español", spanish.findViewById<TextView>(R.id.languageTitle).text.toString())
        spanish.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("es", b.p()?.code)
        // The language must reach both the JVM default locale and the activity's resource
        // configuration.
        assertEquals("es", Locale.getDefault().language)
        assertEquals("es", main.resources.configuration.locales[0].language)
        // The change of language registers the device again, now with the new locale for the same
        // token.
        idleUntil("device registered again") { server.localeOf("push-token-1") == "es" }

        // Theme: stored and applied as the night mode (last: it may recreate the activity)
        more.find<View>(R.id.tvThemeDark).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, b.getThemeMode())

        // after a restart, More shows what was kept
        val again = openMore()
        assertEquals(TextSize.LARGE, again.find<TextSizePickerView>(R.id.textSizePickerView).selectedTextSize)
        // A non-null background on the dark option marks it as the selected theme.
        assertNotNull(again.find<View>(R.id.tvThemeDark).background)
    }

    @Test
    fun signedOutOffersSignIn() {
        val more = openMore()
        assertEquals(main.getString(R.string.title_join_filament), more.text(R.id.userNameText))
        assertEquals(main.getString(R.string.settings_authentication_subtitle_unauthorized), more.text(R.id.signInSettingsButton))
        // without an account the reminder row opens no time picker
        more.find<View>(R.id.defaultReminderTimeLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(more.childFragmentManager.findFragmentByTag("time_picker"))
        val nav = NavHostFragment.findNavController(more) // the flow runs where More lives
        more.find<View>(R.id.signInSettingsButton).performClick()
        // The submit button is checked as well, since the destination changes before the sign-up
        // view exists.
        idleUntil("sign-up flow") { nav.currentDestination?.id == R.id.signUpFragment && main.findViewById<View>(R.id.submitButton) != null }
    }

    @Test
    fun openSectionsStayAsTheyWereWhenMoreIsShownAgain() {
        val more = openMore()
        // Opens the reading-plans section, whose open state must survive the round trip below.
        more.find<View>(R.id.readingPlansSectionLayout).performClick()
        // the sign-up flow takes More's place; coming back builds its view anew
        val nav = NavHostFragment.findNavController(more)
        more.find<View>(R.id.signInSettingsButton).performClick()
        // A null view shows that More's view was destroyed, not just hidden, so the checks after
        // popBackStack test the rebuilt view.
        idleUntil("sign-up flow") { nav.currentDestination?.id == R.id.signUpFragment && more.view == null }
        nav.popBackStack()
        idleUntil("More again") { more.view != null }
        // The reading-plans details stay open, and the editions section, never opened, stays
        // closed.
        assertEquals(View.VISIBLE, more.find<View>(R.id.flReadingPlansDetails).visibility)
        assertEquals(View.GONE, more.find<View>(R.id.llActiveEditions).visibility)
    }

    @Test
    fun fromHomeTheEditionsAreDeletedAndSwitchedAndHelpOpensItsLinks() {
        // try/finally stops this fixture even when an assertion fails, since this test does not
        // use the class's rule.
        val fixture = ActivatedApp(listOf(1, 2, 3))
        try {
            val home = fixture.home(fixture.launch())!!
            home.requireView().findViewById<View>(R.id.llMore).performClick()
            // Looked up again on every call because More's fragment is replaced while another
            // destination is shown; the safe cast gives null then.
            val more = { fixture.inner(home).let { home.childFragmentManager.findFragmentById(R.id.homeContainerNavHostFragment)!!
                .childFragmentManager.primaryNavigationFragment as? MoreFragment } }
            val rows = { more()?.view?.findViewById<ViewGroup>(R.id.edition_container) }
            fun row(title: String) = rows()!!.children.first { it.findViewById<TextView>(R.id.languageTitle).text == title }
            // Two edition rows must show before the help buttons are used.
            fixture.runUntil { rows()?.childCount == 2 }
            main = home.requireActivity() as MainActivity

            // help: the community group in the browser, the support address in a mail chooser
            more()!!.find<View>(R.id.joinCommunityButton).performClick()
            // nextStartedActivity removes the intent it returns, so the next check sees only the
            // chooser started by the support button.
            assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
            more()!!.find<View>(R.id.emailSupportButton).performClick()
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)

            // activating another edition is the onboarding Bible step on nav_main; back returns to More
            more()!!.find<View>(R.id.activateEditionsButton).performClick()
            // The onboarding step runs on the activity's main nav host, not on the home container
            // that hosts More.
            val nav = (main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController
            fixture.runUntil { nav.currentDestination?.id == R.id.onboardingBibleFragment }
            nav.popBackStack()
            // Back on More, its view is built again, so the test waits for the edition rows to
            // return.
            fixture.runUntil { rows()?.childCount == 2 }

            // the other audio Bible of the edition is picked
            val audios = more()!!.find<ViewGroup>(R.id.audio_bible_container)
            // Looked up again on every call, so a rebuilt list is searched rather than a stale
            // one.
            fun audio() = audios.children.firstOrNull { it.findViewById<TextView>(R.id.languageTitle).text == "Filament Audio Bible, dramatized" }
            fixture.runUntil { audio() != null }
            audio()!!.performClick()
            val controller = more()!!.audioBibleServiceController
            // Polled, as the controller switches audio after the click; 3 is the id of the
            // dramatized audio Bible.
            fixture.runUntil { controller.d0().value?.id == 3L }
            assertEquals(3L, b.getAudioId())
            // Once picked, the dramatized audio Bible leaves the list, and only the other one is
            // still offered.
            assertEquals(listOf("Filament Audio Bible"), audios.children.map { it.findViewById<TextView>(R.id.languageTitle).text.toString() }.toList())

            // a delete asks first: cancelled, the edition stays; confirmed, the server and the list drop it
            row("Biblia de muestra").findViewById<View>(R.id.ivClose).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            row("Biblia de muestra").findViewById<View>(R.id.ivClose).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            fixture.runUntil { rows()?.childCount == 1 }
            val onServer = fixture.server.post("editions/", null, fixture.token).getJSONArray("results")
            // After the delete, the server's list holds ids 1 and 2, in that order.
            assertEquals(listOf(1, 2), (0 until onServer.length()).map { onServer.getJSONObject(it).getInt("id") })

            // another edition becomes the one read
            row("Filament Bible").performClick()
            // Polled, since choosing another edition completes after the click.
            fixture.runUntil { b.o() == 2L }
        } finally {
            fixture.stop()
        }
    }
}
