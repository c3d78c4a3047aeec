/*
 * Robolectric tests that drive onboarding from a launcher start against the stub server that
 * StubServerRule provides. freshInstall builds LauncherActivity, runs the EditionDownloadService
 * it started, and builds MainActivity from the activity intent the launcher started. The view and
 * tap helpers wait, through idleUntil, until MainActivity's nav host is on the wanted destination
 * and its shown fragment holds the view. scan never uses a camera: it draws a real QR code,
 * decodes it with zxing, and passes the result straight to BarcodeView's private result callback.
 * The tests then check the screens reached, the permission requests, started services and the
 * value com.microsoft.clarity.md.b.o() returns.
 */
package com.dortavex.filament.ui.onboarding

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.Message
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.R
import com.dortavex.filament.deviceOnline
import com.dortavex.filament.signUpAnn
import com.dortavex.filament.ui.custom.FilamentInputLayout
import com.dortavex.filament.data.EditionDownloadService
import com.dortavex.filament.ui.launcher.LauncherActivity
import com.dortavex.filament.ui.main.MainActivity
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.data.db.DataEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.dortavex.filament.StubServerRule
import org.junit.Rule
import com.dortavex.filament.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Activating an edition by its QR code, from a fresh install, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class EditionActivationTest {

    /**
     * Each test gets its own stub server from this rule; server and the tests' signUpAnn call
     * reach it through stub.
     */
    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server
    /**
     * A getter, so every use reads the Robolectric application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Runs before each test, so every scan screen has the camera unless a test denies it
        // again, as deniedCameraIsAskedForAgainOnlyByScanAgain does.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        deviceOnline()
    }

    /**
     * The cast fails when no fragment holds mainNavHostFragment, so call this only after
     * MainActivity is set up.
     */
    private fun navHost(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment

    /**
     * The fragment of the current destination; null before the nav host has shown one.
     */
    private fun screen(main: MainActivity): Fragment? = navHost(main).childFragmentManager.primaryNavigationFragment

    /**
     * False while the graph has no current destination, so idleUntil keeps polling instead of
     * failing.
     */
    private fun at(main: MainActivity, id: Int) = navHost(main).navController.currentDestination?.id == id

    /** The view [viewId] of the screen on show, once that screen is [screenId]. */
    private fun <T : View> view(main: MainActivity, screenId: Int, viewId: Int): T {
        // The destination is checked first because ids such as continueButton appear on several
        // screens, and the old screen's view could otherwise match during a transition.
        val find = { if (at(main, screenId)) screen(main)?.view?.findViewById<T>(viewId) else null }
        // getResourceEntryName turns the screen id into its resource name for idleUntil's
        // description.
        idleUntil("screen ${main.resources.getResourceEntryName(screenId)}") { find() != null }
        // find runs again after the wait, because the view is looked up afresh each time.
        return find()!!
    }

    /**
     * Clicks only after view has waited for the screen, so taps in sequence follow the navigation.
     */
    private fun tap(main: MainActivity, screenId: Int, viewId: Int) = view<View>(main, screenId, viewId).performClick()

    /** A fresh install, started from the launcher's activity, on the onboarding intro. */
    private fun freshInstall(): MainActivity {
        // The !! fails if the package declares no launcher activity.
        val launcherIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent).setup().get()
        // Takes the service intent the launcher started and runs it with flags 0 and start id 1,
        // as the system would.
        val service = Robolectric.buildService(EditionDownloadService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        // nextStartedActivity is the intent LauncherActivity started, so MainActivity opens with
        // the launcher's extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idleUntil("the onboarding intro") { at(main, R.id.onboardingPosterIntroFragment) }
        // With no edition there is nothing to download: the service stops itself, and the system destroys it.
        idleUntil("the download service to stop") { shadowOf(service.get()).isStoppedBySelf }
        // Plays the system's part: the stopped service is destroyed here so no later test sees it
        // alive.
        service.destroy()
        return main
    }

    /** What zxing hands BarcodeView when its decoder thread reads a QR code of [text] in a camera frame. */
    private fun scan(barcodeView: BarcodeView, text: String) {
        // A 240 by 240 bit matrix, where true marks a dark module.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        // Dark modules become black pixels and the rest white, giving a clean frame for the
        // reader.
        for (x in 0 until 240) for (y in 0 until 240) frame.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // Stride 240 copies all 57,600 pixels row by row into the array RGBLuminanceSource reads.
        val pixels = IntArray(240 * 240).also { frame.getPixels(it, 0, 240, 0, 0, 240, 240) }
        // Decoding the drawn frame gives a real zxing Result, the same type the camera path
        // yields; an unreadable frame would throw NotFoundException here.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(240, 240, pixels))))
        // Reflection on the library's private field: renaming resultCallback in BarcodeView makes
        // this throw NoSuchFieldException.
        val resultCallback = BarcodeView::class.java.getDeclaredField("resultCallback").apply { isAccessible = true }
            .get(barcodeView) as Handler.Callback
        // The message zxing's decoder thread sends on success, carrying a BarcodeResult that has
        // no source frame data.
        val message = Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(decoded, null))
        // Runs on the test thread; whatever the view posts in reply runs when the looper is idled
        // by later waits.
        resultCallback.handleMessage(message)
    }

    @Test
    fun qrCodeOfAnEditionActivatesItAndStartsItsDownload() {
        // The reader is signed in already: a stored user, as a sign-in leaves it.
        val main = freshInstall()
        // The JSON sets only the email, and it is stored before any screen needs a signed-in
        // reader.
        com.microsoft.clarity.dg.a(app, Gson()).f(Gson().fromJson("""{"email":"reader@example.com"}""", User::class.java))

        // Intro, then Not now on the account offer, then the Bible screen's QR option and the scan
        // intro lead to the scan screen.
        tap(main, R.id.onboardingPosterIntroFragment, R.id.continueButton)
        tap(main, R.id.onboardingCreateAnAccountFragment, R.id.notNowButton)
        tap(main, R.id.onboardingBibleFragment, R.id.bibleQrScanButton)
        tap(main, R.id.onboardingQrScanIntroFragment, R.id.button_continue)

        scan(view(main, R.id.onboardingQrScanFragment, R.id.barcodeView), "http://qr-landing.example/StudyEdition")
        val name = view<TextView>(main, R.id.onboardingQrSuccessFragment, R.id.editionName).text.toString()
        assertEquals("Study Edition edition", name)
        // The value md.b.o() returns right after a successful scan, and 2 after the help path in
        // the last test.
        assertEquals(1L, com.microsoft.clarity.md.b.o())
        // peekNextStartedService leaves the intent in place for the nextStartedService call that
        // runs the download below.
        idleUntil("the edition's download") {
            shadowOf(app).peekNextStartedService()?.component?.className == EditionDownloadService::class.java.name
        }

        tap(main, R.id.onboardingQrSuccessFragment, R.id.nextButton)
        idleUntil("the download progress") { at(main, R.id.editionDownloadProgressFragment) }

        // the download runs; once the edition's content is in, Continue leads home
        Robolectric.buildService(EditionDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val data = EntryPointAccessors.fromApplication(app, DataEntryPoint::class.java).databaseRepository()
        // Polled inside runBlocking because A is suspending; a null result fails the !! rather
        // than waiting.
        idleUntil("the edition's content") { runBlocking { data.A(1654) }!!.isNotEmpty() }
        val continueButton = view<View>(main, R.id.editionDownloadProgressFragment, R.id.continueButton)
        // Continue is only clickable once the screen enables it, so the click waits for that.
        idleUntil("Continue") { continueButton.isEnabled }
        continueButton.performClick()
        idleUntil("home") { at(main, R.id.homeFragment) }
    }

    @Test
    fun deniedCameraIsAskedForAgainOnlyByScanAgain() {
        // notifications allowed, so the camera's is the one request open; the camera is denied
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Overrides the grant from startServer for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val main = freshInstall()
        tap(main, R.id.onboardingPosterIntroFragment, R.id.continueButton)
        tap(main, R.id.onboardingCreateAnAccountFragment, R.id.notNowButton)
        tap(main, R.id.onboardingBibleFragment, R.id.bibleQrScanButton)
        tap(main, R.id.onboardingQrScanIntroFragment, R.id.button_continue)
        // Waiting for scanAgainButton proves the scan screen is shown and has made its request.
        view<View>(main, R.id.onboardingQrScanFragment, R.id.scanAgainButton)
        // The !! fails if the scan screen never asked for a permission.
        val asked = shadowOf(main).lastRequestedPermission!!

        // the system's permission screen answers "denied"; the scan screen does not ask again by itself
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED)))
        // Idling delivers the result to the activity-result callback before the identity check.
        shadowOf(Looper.getMainLooper()).idle()
        // Identity: a new request would record a new object, so the same object means nothing was
        // asked after the denial.
        assertTrue("asked again after the denial", shadowOf(main).lastRequestedPermission === asked)

        tap(main, R.id.onboardingQrScanFragment, R.id.scanAgainButton)
        assertTrue("Scan again asks again", shadowOf(main).lastRequestedPermission !== asked)
    }

    @Test
    fun signingInFromTheAccountOffersSignUpGoesOnToTheBibleChoice() {
        // Prepared before launch so the server has it when the sign-in below is sent.
        server.signUpAnn(emptyList())
        val main = freshInstall()
        tap(main, R.id.onboardingPosterIntroFragment, R.id.continueButton)
        tap(main, R.id.onboardingCreateAnAccountFragment, R.id.signUpButton)
        tap(main, R.id.signUpFragment, R.id.signInLink)
        view<FilamentInputLayout>(main, R.id.signInFragment, R.id.teEmail).text = "ann@test.example"
        view<FilamentInputLayout>(main, R.id.signInFragment, R.id.tePassword).text = "secret123"
        tap(main, R.id.signInFragment, R.id.btnSignIn)
        // Signing in from the sign-up's link ends on the Bible choice, not on home.
        idleUntil("the Bible choice") { at(main, R.id.onboardingBibleFragment) }
    }

    @Test
    fun unknownQrCodeShowsTheScanErrorsInTurn() {
        // the Bible screen's other option reaches the scan through the trial screen
        val main = freshInstall()
        tap(main, R.id.onboardingPosterIntroFragment, R.id.continueButton)
        tap(main, R.id.onboardingCreateAnAccountFragment, R.id.notNowButton)
        // The trial button reaches the same scan screen through onboardingTrialFragment.
        tap(main, R.id.onboardingBibleFragment, R.id.bibleTrialButton)
        tap(main, R.id.onboardingTrialFragment, R.id.continueButton)
        val faq = view<TextView>(main, R.id.onboardingQrScanFragment, R.id.faqText)
        val barcodeView = view<BarcodeView>(main, R.id.onboardingQrScanFragment, R.id.barcodeView)

        // Four scans expect three messages, the third repeated: after the third failure the
        // message stays the same.
        val expected = listOf(
            R.string.onboarding_barcode_scan_error1, R.string.onboarding_barcode_scan_error2,
            R.string.onboarding_barcode_scan_error3, R.string.onboarding_barcode_scan_error3
        ).map(main::getString)
        for ((i, message) in expected.withIndex()) {
            // Cleared before each scan, so the wait below cannot pass on the previous text; this
            // matters for the last two scans, whose messages are equal.
            faq.text = ""
            // A different unknown URL each time, with i from 0 to 3, so each scan counts as a new
            // failure.
            scan(barcodeView, "http://qr-landing.example/NotABible$i")
            idleUntil("error message ${i + 1}") { faq.text.toString() == message }
        }
        // Only the last message is checked for a click listener, which links it to the FAQ.
        assertTrue("the last message links to the FAQ", faq.hasOnClickListeners())
        assertTrue(at(main, R.id.onboardingQrScanFragment))
    }

    @Test
    fun theHelpPathSavesTheEditionOnlyAfterItsPageIsScanned() {
        // Built without the launcher or freshInstall; the graph is driven directly.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = navHost(main).navController
        nav.navigate(R.id.onboardingQrScanIntroFragment)
        // Waits on the fragment class rather than the destination id.
        idleUntil("the QR intro") { screen(main) is com.dortavex.filament.ui.onboarding.qrscan.OnboardingQrScanIntroFragment }
        main.findViewById<View>(R.id.button_skip).performClick()
        idleUntil("the help screen") { screen(main) is OnboardingHelpFragment }
        main.findViewById<View>(R.id.enableButton).performClick()
        idleUntil("the page check") { screen(main) is OnboardingScanFragment }

        main.findViewById<View>(R.id.btnScan).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        // The page scan is asked to check page 12, in onboarding mode.
        assertEquals(12, scan.intent.getIntExtra("onboardingPageNumber", -1))
        assertTrue(scan.intent.getBooleanExtra("isOnboarding", false))
        // a wrong page never returns from the scan (PageScanningTest), so leaving it saves nothing
        shadowOf(main).receiveResult(scan.intent, android.app.Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Still -1 after the cancel: nothing was saved.
        assertEquals(-1L, com.microsoft.clarity.md.b.o())
        assertTrue(screen(main) is OnboardingScanFragment)

        main.findViewById<View>(R.id.btnScan).performClick()
        // RESULT_OK with an empty intent is enough for the success path.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent())
        idleUntil("the success screen") { screen(main) is OnboardingSuccessFragment }
        // 2 here, while the QR path above leaves 1.
        assertEquals(2L, com.microsoft.clarity.md.b.o())
    }
}
