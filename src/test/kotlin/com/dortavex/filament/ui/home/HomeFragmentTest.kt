package com.dortavex.filament.ui.home

import android.app.Activity
import android.app.Service
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.R
import com.dortavex.filament.SpeedShadowMediaPlayer
import com.dortavex.filament.data.EditionDownloadService
import com.dortavex.filament.data.model.NotificationData
import com.dortavex.filament.data.model.NotificationPayload
import com.dortavex.filament.services.audiobible.AudioBibleService
import com.dortavex.filament.services.audiobible.AudioEntryPoint
import com.dortavex.filament.post
import com.dortavex.filament.stub.StubServer
import com.dortavex.filament.ui.audio_bible.AudioBibleView
import com.dortavex.filament.ui.launcher.LauncherActivity
import com.dortavex.filament.ui.main.MainActivity
import com.google.gson.Gson
import com.microsoft.clarity.rd.s
import com.microsoft.clarity.td.g as SheetState
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** HomeFragment on nav_main: reached from the launcher and from a push message, its bottom bar and inner graph, the Audio Bible button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeedShadowMediaPlayer::class])
class HomeFragmentTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val services = mutableListOf<ServiceController<out Service>>()
    private var runServices = true

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty("api_base_url", server.baseUrl())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20_000, 0) }
        // the account's edition 1, downloaded, and onboarding over
        val token = server.post("auth/sign-up/", """{"first_name":"Ann","last_name":"Lee","email":"ann@test.example","password":"secret123",
            "language":"en","time_zone":"UTC","has_agreed_marketing_and_terms":true}""").getString("token")
        server.post("users/me/editions/1/", "{}", token)
        com.microsoft.clarity.dg.a(app, Gson()).e(token)
        com.microsoft.clarity.md.b.z(true)
        val download = Robolectric.buildService(EditionDownloadService::class.java).create().startCommand(0, 1)
        runUntil { shadowOf(download.get()).isStoppedBySelf }
        download.destroy()
        com.microsoft.clarity.md.b.H(1)
    }

    /** Starts the app from the launcher, as the system does, until home shows its inner graph. */
    private fun launch(): HomeFragment {
        val launcher: Activity = Robolectric.buildActivity(LauncherActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // the launcher's download finds the bundle newer and brings it again; home then starts afresh
        runUntil { services.isEmpty() && home(main)?.view != null && inner(home(main)!!).currentDestination != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        runUntil { home(main)?.view != null && inner(home(main)!!).currentDestination != null }
        return home(main)!!
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("api_base_url")
    }


    /** Idles the app, running the services it starts as the system does, until [until] holds. */
    private fun runUntil(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!until() && System.currentTimeMillis() < deadline) {
            if (runServices) shadowOf(app).nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Service>
                services += Robolectric.buildService(type, intent).create().startCommand(0, 1)
            }
            services.filter { shadowOf(it.get()).isStoppedBySelf }.forEach { services -= it; it.destroy() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("condition not reached", until())
    }

    private fun home(main: MainActivity): HomeFragment? =
        main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.firstOrNull() as? HomeFragment

    private fun inner(home: HomeFragment): NavController =
        (home.childFragmentManager.findFragmentById(R.id.homeContainerNavHostFragment) as NavHostFragment).navController

    private fun tab(home: HomeFragment, id: Int): View = home.requireView().findViewById(id)

    @Test
    fun theLauncherReachesHomeWhoseReadingPlansTabSwitchesTheInnerGraph() {
        val home = launch()
        assertEquals(R.id.dashboardFragment, inner(home).currentDestination!!.id)
        val before = inner(home).currentBackStackEntry

        tab(home, R.id.llReadingPlans).performClick()
        runUntil { inner(home).currentBackStackEntry !== before && tab(home, R.id.llReadingPlans).isSelected }
        assertEquals(R.id.readingPlansFragment, inner(home).currentDestination!!.id)
        assertEquals(-1, inner(home).currentBackStackEntry!!.arguments!!.getInt("planType"))
        assertTrue(listOf(R.id.llHome, R.id.llScan, R.id.llMore).none { tab(home, it).isSelected })
    }

    @Test
    fun theAudioBibleButtonStartsThePlayerService() {
        val home = launch()
        val controller = EntryPointAccessors.fromApplication(app, AudioEntryPoint::class.java).audioBibleServiceController()

        tab(home, R.id.llAudioBible).performClick()
        runServices = false
        // the tap reloads the edition's book names on a thread, then starts the player
        runUntil { shadowOf(app).peekNextStartedService() != null }
        assertEquals(AudioBibleService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(1f, controller.g0().value)
        assertEquals(s.AudioBible, controller.T().value)
        assertEquals(SheetState.EXPANDED, home.requireView().findViewById<AudioBibleView>(R.id.audioBibleView).getState())
        assertTrue(tab(home, R.id.llAudioBible).isSelected)
    }

    @Test
    fun aPushMessagesReadingPlanOpensHomeOnTheReadingPlansTab() {
        // the edition is down already: the download the message starts is left out, so home is not started afresh
        val data = NotificationData("Day 2 is ready", NotificationPayload("https://app.test/reading-plans/7", null), 1)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, data)).setup().get()
        runUntil { home(main)?.view != null && inner(home(main)!!).currentDestination != null }
        val home = home(main)!!
        assertEquals(R.id.readingPlansFragment, inner(home).currentDestination!!.id)
        assertEquals(7L, inner(home).currentBackStackEntry!!.arguments!!.getLong("readingPlanId"))
        runUntil { tab(home, R.id.llReadingPlans).isSelected }
    }
}
