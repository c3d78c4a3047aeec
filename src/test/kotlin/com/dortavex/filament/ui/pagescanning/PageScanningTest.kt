/*
 * Drives PageScanningActivity with detections and frames handed in by the test rather than by a
 * camera. start builds the app's own intent, using page 1654 outside onboarding, and stores the
 * controller that the @After tears down, so every test must call it. see places an icon box and
 * one box per digit inside the shutter, then delivers one frame. runUntil moves the main looper on
 * in 100 ms steps, with short real sleeps so work on other threads can post back. Only the first
 * test activates the Study Edition, which page lookups need.
 */
package com.dortavex.filament.ui.pagescanning

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.ImageAnalysis
import com.dortavex.filament.R
import com.dortavex.filament.data.db.DataEntryPoint
import com.dortavex.filament.data.model.enums.ScanType
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.tensorflow.lite.support.label.Category
import org.tensorflow.lite.task.vision.detector.Detection
import org.tensorflow.lite.task.vision.detector.ObjectDetector
import java.io.File
import java.time.Duration

/** PageScanningActivity started as Home, Dashboard, OnboardingScan and DynamicTutorial1 start it; the camera is the CameraX stand-in. */
@RunWith(RobolectricTestRunner::class)
class PageScanningTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in start; closeScreen uses it, so a test that never calls start fails in teardown.
     */
    private lateinit var controller: ActivityController<PageScanningActivity>

    @Before
    fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    @After
    fun closeScreen() = controller.pause().stop().destroy().let { }

    private fun start(onboardingPage: Int? = null): PageScanningActivity {
        // Outside onboarding page 1654 is passed with the onboarding flag false; a given page sets
        // the flag to true.
        val intent = PageScanningActivity.createIntent(app, ScanType.ICON, onboardingPage ?: 1654, onboardingPage != null)
        controller = Robolectric.buildActivity(PageScanningActivity::class.java, intent).setup()
        // Idling runs the work the activity posted while starting, before any frame is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** Activates the stub server's Study Edition (id 1) with its content bundle, as the download does. */
    private fun activateStudyEdition() = runBlocking {
        val data = EntryPointAccessors.fromApplication(app, DataEntryPoint::class.java)
        // The first edition of the stub data, read from a path relative to the working directory.
        val edition = JsonParser.parseString(File("stubs/data/editions.json").readText()).asJsonArray[0]
        data.databaseRepository().D(Gson().fromJson(edition, BookEditionResponse::class.java))
        com.microsoft.clarity.md.b.H(1L)
        data.bundleImporter().f(File("stubs/data/bundles/study-edition-1").path, 1L)!!
    }

    /** The camera sees [page] printed beside the page icon, inside the shutter, in a frame of brightness [luma]. */
    private fun see(activity: PageScanningActivity, page: String, luma: Int = 128) {
        val preview = activity.findViewById<View>(R.id.pvCamera)
        val shutter = activity.findViewById<View>(R.id.vShutter)
        // Boxes are 24 wide and 36 high, 30 apart, starting 20 in from the shutter's left edge:
        // box(0) spans +20 to +44 and box(1) spans +50 to +74, so digits sit to the right of the
        // icon in reading order.
        fun box(i: Int) = RectF(shutter.x + 20 + i * 30, shutter.y + 30, shutter.x + 44 + i * 30, shutter.y + 66)
        // The icon scores 0.95 and each digit 0.9; "1654" gives the icon plus four digit boxes,
        // and an empty page gives the icon alone.
        ObjectDetector.handDetections(listOf(Detection.create(box(0), listOf(Category("icon", 0.95f)))) +
            page.mapIndexed { i, digit -> Detection.create(box(i + 1), listOf(Category("$digit", 0.9f))) })
        // The assertion expects exactly one frame to be delivered, sized like the preview view.
        assertEquals(1, ImageAnalysis.deliverFrame(preview.width, preview.height, luma))
    }

    private fun runUntil(activity: PageScanningActivity, until: (PageScanningActivity) -> Boolean) {
        // A wall-clock limit of 10 seconds for each wait.
        val deadline = System.currentTimeMillis() + 10_000
        while (!until(activity) && System.currentTimeMillis() < deadline) {
            // The looper clock moves in 100 ms steps, and the 20 ms real sleep gives other threads
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Checked once more after the loop, so a timeout fails here with an assertion.
        assertTrue(until(activity))
    }

    private fun help(activity: PageScanningActivity) = activity.findViewById<TextView>(R.id.tvHelp).text.toString()
    private fun verifierShown(activity: PageScanningActivity) = activity.findViewById<View>(R.id.vPageDetected).visibility == View.VISIBLE

    @Test
    fun aPageOfTheActiveEditionIsConfirmedAndItsSpreadReturned() {
        activateStudyEdition()
        val activity = start()

        // Page 777 is not in the edition: a help message comes back, and the verifier stays
        // hidden.
        see(activity, "777")
        runUntil(activity) { help(it) == "Page 777 is not in this Bible edition. Try another page." }
        assertFalse(verifierShown(activity))

        see(activity, "1654")
        runUntil(activity) { verifierShown(it) }
        assertEquals("Page 1654", activity.findViewById<TextView>(R.id.verifierPageText).text.toString())
        activity.findViewById<View>(R.id.verifierSubmitButton).performClick()

        // single() asserts that page 1654 maps to exactly one spread, whose id must be the result.
        val spread = runBlocking { EntryPointAccessors.fromApplication(app, DataEntryPoint::class.java).databaseRepository().A(1654) }!!.single()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(spread.id, shadowOf(activity).resultIntent.getLongExtra(PageScanningActivity.EXTRA_BOOK_SPREAD_ID, -1))
    }

    @Test
    fun inOnboardingOnlyTheExpectedPageIsTaken() {
        // No edition is activated here; only the expected page number is given.
        val activity = start(onboardingPage = 1654)
        assertEquals("Scan page 1654", activity.findViewById<TextView>(R.id.tvHelpOnboardingNumber).text.toString())

        see(activity, "12")
        // A wrong page is named in the help text, with the page asked for.
        runUntil(activity) { help(it) == "This is page 12. Please scan page 1654." }
        assertFalse(verifierShown(activity))

        // the edition is saved only after this check, so the page is offered without its spread
        see(activity, "1654")
        runUntil(activity) { verifierShown(it) }
        activity.findViewById<View>(R.id.verifierSubmitButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // With no edition saved yet, the result carries no spread id.
        assertFalse(shadowOf(activity).resultIntent.hasExtra(PageScanningActivity.EXTRA_BOOK_SPREAD_ID))
    }

    @Test
    fun withNothingDetectedTheSkipScanDialogComesAfterItsDelay() {
        val activity = start()
        // An empty page string gives only the icon detection, and luma 20 makes the frame dark.
        see(activity, "", luma = 20)
        runUntil(activity) { help(it) == "It is too dark. Turn on the flashlight or find more light." }

        // No dialog after 35 seconds, but one after 41 in all: the skip delay ends between those
        // two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35))
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Skip scan", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Skipping finishes the activity with RESULT_OK and no spread id, as the onboarding
        // check's cancelled path does not.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.hasExtra(PageScanningActivity.EXTRA_BOOK_SPREAD_ID))
    }
}
