package com.dortavex.filament

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.data.EditionDownloadService
import com.dortavex.filament.stub.StubServer
import com.dortavex.filament.ui.launcher.LauncherActivity
import com.dortavex.filament.ui.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty("api_base_url", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("api_base_url")
    }

    /** Launches the app as the launcher does and runs what it starts, until [until] holds. */
    private fun launch(until: (MainActivity) -> Boolean): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcherIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher: Activity = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent).setup().get()
        shadowOf(app).nextStartedService?.let {
            Robolectric.buildService(EditionDownloadService::class.java, it).create().startCommand(0, 1)
        }
        val mainIntent: Intent = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!until(main) && System.currentTimeMillis() < deadline) {
            // the app's clock moves on with the main looper; the player and the network run on threads of their own
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return main
    }

    private fun destination(main: MainActivity): Int? =
        (main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun freshInstallReachesTheOnboardingIntro() {
        val main = launch { destination(it) == R.id.onboardingPosterIntroFragment }
        assertEquals(R.id.onboardingPosterIntroFragment, destination(main))
    }
}
