/*
 * Robolectric UI tests of the account flows: sign-up from onboarding, sign-out on Profile, sign-in
 * and sign-up from More, a token the server has dropped, the password-reset link, and Profile
 * edits and deletion. Each test opens the app the way a launch does, then moves through screens by
 * clicking views of the main host's primary fragment and navigating its NavController.
 * Asynchronous work is awaited with waitFor, which advances the main looper in 100 ms steps for up
 * to 20 seconds. Results are checked on the stored account, read through d() and c(), or on the
 * stub server's records.
 */
package com.dortavex.filament.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.deviceOnline
import com.dortavex.filament.post
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.data.EditionDownloadService
import com.dortavex.filament.ui.launcher.LauncherActivity
import com.dortavex.filament.ui.custom.FilamentInputLayout
import com.dortavex.filament.ui.main.MainActivity
import com.google.gson.Gson
import java.time.Duration
import com.dortavex.filament.notification.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import com.dortavex.filament.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The account jobs, driven through the screens of nav_main against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server
    private lateinit var main: MainActivity
    /**
     * A separate instance of the account store, used to read what the app stored; being lazy, it
     * is built only once the test application exists.
     */
    private val account by lazy { com.microsoft.clarity.dg.a(RuntimeEnvironment.getApplication(), Gson()) }

    /**
     * Every MainActivity controller the test has opened, so that end() can take each one down.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun start() {
        // The app's network check must see a connection before any screen asks for one.
        deviceOnline()
    }

    /** Ends the screens the test opened, as the system would: they stop observing the app's shared streams. */
    @After
    fun end() = opened.forEach { runCatching { it.pause().stop().destroy() } }

    /** Opens the app from the launcher, or MainActivity with [link] as a link from outside does. */
    private fun open(link: Intent? = null) {
        val app = RuntimeEnvironment.getApplication()
        // Without a link, LauncherActivity runs first and the activity it starts supplies
        // MainActivity's intent, so the launcher's routing stays part of the test.
        val intent = link ?: shadowOf(Robolectric.buildActivity(LauncherActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()).nextStartedActivity
        // Robolectric records started services without running them, so a service the launcher
        // started is created and given one start command here.
        shadowOf(app).nextStartedService?.let {
            Robolectric.buildService(EditionDownloadService::class.java, it).create().startCommand(0, 1)
        }
        // The controller is recorded before get() so that end() can pause, stop and destroy it.
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get()
        // A plain launch is expected to reach the onboarding poster first; callers that pass a
        // link do their own waiting.
        if (link == null) waitFor { nav().currentDestination?.id == R.id.onboardingPosterIntroFragment }
    }

    private fun host() = main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    private fun nav(): NavController = host().navController
    /** Whether the screen of destination [id] is up. */
    private fun at(id: Int): Boolean {
        // The destination must be a fragment destination, and the primary fragment must be resumed
        // and of that destination's class, so a screen still mid-transition does not count.
        val destination = nav().currentDestination as? FragmentNavigator.Destination ?: return false
        val top = host().childFragmentManager.primaryNavigationFragment ?: return false
        return destination.id == id && top.isResumed && top.javaClass.name == destination.className
    }

    private fun waitFor(what: () -> Boolean) {
        // Each pass advances the main looper 100 ms and then sleeps 20 ms so that background
        // threads can finish network work. The final assert names the destination reached when the
        // 20 seconds run out.
        val deadline = System.currentTimeMillis() + 20_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("waited in vain at ${nav().currentDestination?.label ?: nav().currentDestination?.id}", what())
    }

    /** Home's inner graph (nav_home_container), home being nav_main's screen. */
    private fun inner(): NavController = (host().childFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.findFragmentById(R.id.homeContainerNavHostFragment) as NavHostFragment).navController

    /**
     * Views are looked up only inside the main host's primary fragment, not the whole activity; an
     * id that fragment lacks gives null and fails where the view is used.
     */
    private fun <T : View> view(id: Int): T =
        host().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)
    private fun type(id: Int, text: String) { view<FilamentInputLayout>(id).text = text }
    /**
     * Each click and each navigation idles the main looper once, so the work it posts runs before
     * the next step.
     */
    private fun click(id: Int) { view<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    private fun go(id: Int, args: Bundle? = null) { nav().navigate(id, args); shadowOf(Looper.getMainLooper()).idle() }
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Signs up from the onboarding account offer, as a new reader does. */
    private fun signUp(email: String, password: String) {
        go(R.id.onboardingCreateAnAccountFragment)
        click(R.id.signUpButton)
        // password1 has no upper-case letter and no special character, so submit stays disabled
        // until the real password is typed.
        fill("Ada", email, "password1")
        assertFalse("rules unmet: no upper case, no special character", view<View>(R.id.submitButton).isEnabled)
        type(R.id.passwordInput, password)
        assertTrue(view<View>(R.id.submitButton).isEnabled)
        assertTrue(view<FilamentInputLayout>(R.id.passwordInput).editText!!.transformationMethod is PasswordTransformationMethod)
        // Ticking the insider box makes the language picker row appear.
        click(R.id.insiderCheckBox)
        assertEquals(View.VISIBLE, view<View>(R.id.languagePickerRow).visibility)
        click(R.id.submitButton)
        waitFor { at(R.id.onboardingAllSetFragment) }
        // The user stored by the app now carries the e-mail that was signed up.
        assertEquals(email, account.d()?.email)
    }

    private fun fill(firstName: String, email: String, password: String) {
        type(R.id.firstNameInput, firstName)
        type(R.id.lastNameInput, "Lovelace")
        type(R.id.emailInput, email)
        type(R.id.passwordInput, password)
    }

    /** More's account row, signed out: the sign-up form opens inside home. */
    private fun authFromMore() {
        click(R.id.llMore)
        // The wait covers both the More destination and its account row, since the row may not
        // exist as soon as the destination changes.
        waitFor { inner().currentDestination?.id == R.id.moreFragment && main.findViewById<View>(R.id.signInSettingsButton) != null }
        click(R.id.signInSettingsButton)
        waitFor { inner().currentDestination?.id == R.id.signUpFragment }
    }

    /** Signed in as [name] on home's More tab, the auth screens popped; back there leaves the app. */
    private fun onMoreAs(name: String) {
        waitFor { at(R.id.homeFragment) && main.findViewById<TextView>(R.id.userNameText)?.text?.toString() == name }
        assertTrue(view<View>(R.id.llMore).isSelected)
        // The auth screens must be gone from home's inner back stack, so that back from here
        // finishes the activity rather than returning to them.
        assertTrue(inner().currentBackStack.value.none { it.destination.id in listOf(R.id.signUpFragment, R.id.signInFragment) })
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Signs in on the sign-in screen; it goes back when done. */
    private fun signIn(email: String, password: String) {
        go(R.id.signInFragment, bundleOf(
            "authFlowDestination" to AuthFlowDestination.NAV_BACK, "authFlowDirection" to AuthFlowDirection.SIGN_IN_SIGN_UP))
        type(R.id.teEmail, email)
        type(R.id.tePassword, password)
        click(R.id.btnSignIn)
    }

    /** Signs out on Profile, opened from home's More tab; home then offers sign-in on More and sign-up on Reading Plans. */
    private fun signedOutThroughHome() {
        // Onboarding is left through its own action to home.
        go(R.id.action_onboardingAllSetFragment_to_homeFragment)
        click(R.id.llMore)
        waitFor { main.findViewById<TextView>(R.id.userNameText)?.text?.toString() == "Ada Lovelace" }
        click(R.id.signInSettingsButton)
        waitFor { at(R.id.profileFragment) }
        click(R.id.signOutButton)
        waitFor { at(R.id.homeFragment) && main.findViewById<View>(R.id.userNameText) != null }
        assertNull(account.d())
        assertEquals(main.getString(R.string.settings_authentication_subtitle_unauthorized), view<TextView>(R.id.signInSettingsButton).text.toString())
        com.microsoft.clarity.md.b.H(1) // an edition with reading plans: the offer shows its sign-up button
        click(R.id.llReadingPlans)
        waitFor { main.findViewById<View>(R.id.btnSignup)?.visibility == View.VISIBLE }
    }

    @Test
    fun signUpSignOutAndSignInAgain() {
        open()
        signUp("ada@example.com", "Passw0rd!")
        signedOutThroughHome()
        // The stored token is gone along with the user.
        assertNull(account.c())
        // A new push token arrives while signed out; it is looked for on the server after the next
        // sign-in.
        Robolectric.buildService(NotificationService::class.java).create().get().onNewToken("push-token-9")

        authFromMore()
        // The More row opens sign-up, and the link switches to sign-in within home's inner graph.
        click(R.id.signInLink)
        type(R.id.teEmail, "ada@example.com")
        type(R.id.tePassword, "Wrong0ne!")
        click(R.id.btnSignIn)
        waitFor { toast() == "Unable to sign in with the provided e-mail and password." }
        // A refused sign-in stays on the sign-in screen.
        assertEquals(R.id.signInFragment, inner().currentDestination?.id)

        type(R.id.tePassword, "Passw0rd!")
        click(R.id.btnSignIn)
        waitFor { account.d() != null }
        assertNotNull(account.c())
        // the device's push token, new while signed out, is registered for the account signed in
        waitFor { server.pushTokensOf("ada@example.com") == listOf("push-token-9") }
        onMoreAs("Ada Lovelace")
    }

    @Test
    fun createAccountFromMore() {
        open()
        signUp("ida@example.com", "Passw0rd!")
        signedOutThroughHome()
        authFromMore()
        // The sign-up form inside home is given an e-mail different from the account signed out
        // above.
        fill("Ida", "ida.new@example.com", "Passw0rd!")
        click(R.id.submitButton)
        onMoreAs("Ida Lovelace")
        assertEquals("ida.new@example.com", account.d()?.email)
    }

    /** A token dropped on the server (a sign-out elsewhere): the next call signs the reader out and the app starts over. */
    @Test
    fun aTokenRefusedByTheServerSignsOutAndStartsOver() {
        open()
        signUp("kay@example.com", "Passw0rd!")
        // Logging out on the server directly makes the stored token invalid while the app still
        // holds it.
        server.post("auth/logout/", "{}", account.c())
        // Home is opened so that the app makes a call with the dropped token.
        go(R.id.homeFragment)
        waitFor { account.c() == null && at(R.id.onboardingPosterIntroFragment) }
        assertNull(account.d())
        // After the restart, home's More row shows the signed-out subtitle.
        go(R.id.homeFragment)
        click(R.id.llMore)
        waitFor { main.findViewById<TextView>(R.id.signInSettingsButton)?.text?.toString() == main.getString(R.string.settings_authentication_subtitle_unauthorized) }
    }

    @Test
    fun aForgottenPasswordIsResetThroughTheLink() {
        open()
        signUp("grace@example.com", "Passw0rd!")
        signedOutThroughHome()
        // An empty password only brings up the sign-in screen; clicking tvSignUp then opens
        // forgot-password, as the assert shows.
        signIn("grace@example.com", "")
        click(R.id.tvSignUp)
        assertTrue(at(R.id.forgotPasswordFragment))
        type(R.id.emailInput, "grace@example.com")
        click(R.id.sendButton)
        waitFor { at(R.id.forgotPasswordSuccessFragment) }
        assertEquals("grace@example.com", view<TextView>(R.id.successMessage).text.toString())

        // the link of the e-mail opens the app on the create-password screen
        val key = server.resetKeyOf("grace@example.com")
        // resetKeyOf reads the key the stub server issued for this reset; the link built from it
        // must resolve to MainActivity through the manifest's intent filters.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://bibles.example/filament/reset-password/$key"))
        assertEquals(MainActivity::class.java.name, main.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // Opening with a link starts MainActivity directly, without the launcher or the onboarding
        // wait.
        open(link)
        waitFor { at(R.id.createPasswordFragment) }
        type(R.id.newPasswordInput, "N3wPassw0rd!")
        type(R.id.confirmPasswordInput, "N3wPassw0rd!")
        click(R.id.saveButton)
        // signed in with the new password; no edition yet, so on to the Bible choice
        waitFor { at(R.id.onboardingBibleFragment) }
        assertEquals("grace@example.com", account.d()?.email)

        // After account.a(), signing in with the new password shows that the reset took effect.
        account.a()
        signIn("grace@example.com", "N3wPassw0rd!")
        waitFor { account.d() != null && !at(R.id.signInFragment) }

        // a used key is refused: the dialog sends the reader back to the start
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://bibles.example/filament/reset-password/$key")))
        // Reusing the key must bring up an error dialog, whose positive button leaves the
        // create-password screen.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !at(R.id.createPasswordFragment) }
    }

    @Test
    fun profileTimeZonePasswordAndDeletion() {
        open()
        signUp("alan@example.com", "Passw0rd!")

        go(R.id.profileFragment)
        assertEquals("alan@example.com", view<FilamentInputLayout>(R.id.emailInput).text)
        click(R.id.changeTimeZoneButton)
        assertTrue(at(R.id.timezoneFragment))
        view<TextView>(R.id.searchInput).text = "lisbon"
        val list = view<RecyclerView>(R.id.timezoneList)
        // The RecyclerView is measured and laid out by hand so that its first row, the filtered
        // match, has a view holder to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { at(R.id.profileFragment) }
        assertEquals("Europe/Lisbon", view<FilamentInputLayout>(R.id.timeZoneInput).text)
        type(R.id.firstNameInput, "Alan M.")
        click(R.id.saveButton)
        // Saving leaves Profile once the update lands; the stored user then carries both the new
        // zone and the new first name.
        waitFor { account.d()?.timeZone == "Europe/Lisbon" && !at(R.id.profileFragment) }
        assertEquals("Alan M.", account.d()?.firstName)

        go(R.id.profileFragment)
        // The token from before the password change, to compare with the one after it.
        val token = account.c()
        click(R.id.changePasswordButton)
        type(R.id.currentPasswordInput, "Passw0rd!")
        type(R.id.newPasswordInput, "B3tterPass!")
        type(R.id.confirmPasswordInput, "B3tterPass!")
        click(R.id.saveButton)
        waitFor { at(R.id.profileFragment) }
        assertTrue("the server answered the change with a new token", account.c() != token)

        // Deletion asks for confirmation; the positive button goes ahead, and afterwards the
        // stored user is cleared.
        click(R.id.deleteAccountText)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { account.d() == null && !at(R.id.profileFragment) }

        // The deleted account's credentials are refused with the same message as a wrong password.
        signIn("alan@example.com", "B3tterPass!")
        waitFor { toast() == "Unable to sign in with the provided e-mail and password." }
    }
}
