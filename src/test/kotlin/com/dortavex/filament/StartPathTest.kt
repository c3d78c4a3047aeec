/*
 * Checks the app's start path under Robolectric against a stub server supplied by a rule. The
 * cases are the edition download into the database, a download that fails, bringing over editions
 * an older install kept, the splash's retry when the server is down, and a fresh install reaching
 * onboarding. launch builds LauncherActivity, runs the first service it started and the
 * MainActivity it started, then waits through runUntil, which destroys each download service once
 * it stops itself. Tests wait on an empty services list to know that the download is over.
 */
package com.dortavex.filament

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.data.EditionDownloadService
import com.dortavex.filament.ui.launcher.LauncherActivity
import com.dortavex.filament.ui.main.MainActivity
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import androidx.room.Room
import com.dortavex.filament.data.db.AppDatabase
import com.dortavex.filament.data.db.DataEntryPoint
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ServiceController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    @get:Rule
    val stub = StubServerRule()
    /**
     * Read through the rule each time, so it is always the running test's server.
     */
    private val server get() = stub.server

    /** Launches the app as the launcher does and runs what it starts, until [until] holds. */
    private fun launch(until: (MainActivity) -> Boolean): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcherIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher: Activity = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent).setup().get()
        // Only the first started-service intent, if any, is run, and always as
        // EditionDownloadService.
        shadowOf(app).nextStartedService?.let {
            services += Robolectric.buildService(EditionDownloadService::class.java, it).create().startCommand(0, 1)
        }
        // Taken at once after setup, so the launcher must already have started MainActivity during
        // setup.
        val mainIntent: Intent = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        // the app's clock moves on with the main looper; the player and the network run on threads of their own
        runUntil { until(main) }
        return main
    }

    /**
     * The current destination id of the main nav graph, null before it has one.
     */
    private fun destination(main: MainActivity): Int? =
        (main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment)
            .navController.currentDestination?.id


    /**
     * Download services that have started and not yet stopped; tests wait for this list to empty.
     */
    private val services = mutableListOf<ServiceController<EditionDownloadService>>()

    /** Idles the app until [until] holds; a service that stops itself is destroyed, as the system does. */
    private fun runUntil(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // Stopped services are cleared before the condition is asked, so a wait on an empty list
        // sees the download end in the same round. On timeout this returns without failing,
        // leaving the test's own asserts to catch it.
        while (System.currentTimeMillis() < deadline) {
            services.filter { shadowOf(it.get()).isStoppedBySelf }.forEach { services -= it; it.destroy() }
            if (until()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theDownloadBringsTheAccountsEditionIntoTheDatabase() {
        val app = RuntimeEnvironment.getApplication()
        // The signed-up account's token goes to dg.a first, before the service exists.
        com.microsoft.clarity.dg.a(app, Gson()).e(server.signUpAnn(listOf(1)))

        val service = Robolectric.buildService(EditionDownloadService::class.java).create().startCommand(0, 1)
        services += service
        runUntil { services.isEmpty() }
        // c() on the state manager must report progress 100 once the service has stopped itself.
        assertTrue(service.get().editionDownloadStateManager.c().value!!.progress() == 100)

        val data = EntryPointAccessors.fromApplication(app, DataEntryPoint::class.java)
        // runBlocking runs the repository's suspend reads on the test thread.
        val editions = runBlocking { data.databaseRepository().o() }
        assertEquals(listOf(1L), editions.map { it.id })
        assertTrue(editions.single().contentBundle!!.isDownloadComplete)
        com.microsoft.clarity.md.b.H(1)
        // Page 1654 must resolve to a single result whose lowest book is John, compared in lower
        // case; this read runs after H(1).
        assertEquals("john", runBlocking { data.databaseRepository().A(1654) }!!.single().minBook?.referenceName?.lowercase())
    }

    @Test
    fun aBundleThatCannotBeUnzippedLeavesTheDownloadFailed() {
        val app = RuntimeEnvironment.getApplication()
        com.microsoft.clarity.dg.a(app, Gson()).e(server.signUpAnn(listOf(1)))
        // a file lies where the edition's bundle unzips, so each of the three tries fails
        java.io.File(app.filesDir, "study-edition-1").writeText("")

        val service = Robolectric.buildService(EditionDownloadService::class.java).create().startCommand(0, 1)
        services += service
        runUntil { services.isEmpty() }
        // what the service's thread published on its way out reaches the main thread
        Thread.sleep(200)
        // Runs on the main looper whatever the sleep let the service's thread post.
        shadowOf(Looper.getMainLooper()).idle()
        val state = service.get().editionDownloadStateManager.c().value!!
        // h() must hold. On failure, the message names the string d() points to, showing where the
        // download ended.
        assertTrue("ended at ${app.getString(state.d())}", state.h())
    }

    /** The edition ids an older install of the app kept, in its own database. */
    private fun olderInstallKept(vararg editionIds: Long) =
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, AppDatabase.NAME).build().apply {
            // Ids go straight into book_edition_ids through the open helper, bypassing the app's
            // DAOs; since they are Longs, they cannot break the SQL.
            editionIds.forEach { openHelper.writableDatabase.execSQL("INSERT INTO book_edition_ids VALUES ('$it')") }
            // Closed so that the app opens its own connection to the same named database
            // afterwards.
            close()
        }

    @Test
    fun anOlderInstallsEditionOnTheAccountComesOverAndIsRead() {
        val app = RuntimeEnvironment.getApplication()
        com.microsoft.clarity.dg.a(app, Gson()).e(server.signUpAnn(listOf(1)))
        // the older install kept an edition the account no longer has (2) beside one it has
        olderInstallKept(2, 1)
        // launch waits only for the download to end; the asserts below read what it left behind.
        launch { services.isEmpty() }
        val data = EntryPointAccessors.fromApplication(app, DataEntryPoint::class.java)
        // md.b.o() must give 1, the edition that is on both the account and the older install.
        assertEquals(1L, com.microsoft.clarity.md.b.o())
        assertEquals(listOf(1L), runBlocking { data.databaseRepository().o() }.map { it.id })
        // The legacy repository's c() must be empty once the kept ids have been brought over.
        assertEquals(emptyList<Long>(), runBlocking { data.legacyRepository().c() })
    }

    @Test
    fun withTheServerDownTheSplashOffersARetry() {
        val app = RuntimeEnvironment.getApplication()
        // an older install left the ids of its editions; bringing them over needs the server
        olderInstallKept(1)
        // Stopped before launch, so bringing the kept ids over cannot reach it.
        server.stop()
        launch { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.almost_there_connection_error_title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Waits for the failed download to stop, then clears the recorded start intents, so the
        // one read after the click comes from the retry.
        runUntil { services.isEmpty() }
        shadowOf(app).clearStartedServices()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before the started service is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EditionDownloadService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun freshInstallReachesTheOnboardingIntro() {
        // A fresh install here has no account, so launch waits on the main graph's destination and
        // not on the download.
        val main = launch { destination(it) == R.id.onboardingPosterIntroFragment }
        assertEquals(R.id.onboardingPosterIntroFragment, destination(main))
    }
}
