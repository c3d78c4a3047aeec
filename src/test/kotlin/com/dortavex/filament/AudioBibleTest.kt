/*
 * Drives the audio Bible player end to end under Robolectric. A shadow adds playback speed to
 * MediaPlayer, setUp records every player made and activates the app, and each test then opens the
 * player or launches the app and steps the controller and the view. openPlayerOnPage builds the
 * view by hand on a separate MainActivity, binds it to the controller from the Hilt entry point
 * and runs the service the app asks for. runUntil then advances the main looper and retires that
 * service once it stops itself.
 */
package com.dortavex.filament

import android.app.NotificationManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.services.audiobible.AudioBibleService
import com.dortavex.filament.services.audiobible.AudioEntryPoint
import com.dortavex.filament.ui.audio_bible.AudioBibleView
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.onboarding.qrscan.OnboardingQrScanIntroFragment
import com.microsoft.clarity.gd.g
import com.microsoft.clarity.rd.a
import com.microsoft.clarity.rd.r
import com.microsoft.clarity.rd.s
import com.microsoft.clarity.td.g as SheetState
import dagger.hilt.android.EntryPointAccessors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import java.time.Duration

/** MediaPlayer's playback speed, which Robolectric's player lacks: as on a device, a speed above 0 starts a player that is not playing. */
@Implements(MediaPlayer::class)
class SpeedShadowMediaPlayer : ShadowMediaPlayer() {
    /**
     * The MediaPlayer this shadow belongs to, injected by Robolectric so that setPlaybackParams
     * can call its real start().
     */
    @RealObject private lateinit var real: MediaPlayer
    /**
     * Speed 1 until the app sets another, so a read before any set returns 1.
     */
    private var params = PlaybackParams().setSpeed(1f)

    /**
     * Lets a test read the speed back, as in the 1.5x check.
     */
    fun playbackSpeed() = params.speed

    @Implementation
    protected fun getPlaybackParams(): PlaybackParams = params

    @Implementation
    protected fun setPlaybackParams(value: PlaybackParams) {
        params = value
        // A player that is already playing is left as it is, so a speed change mid-chapter does
        // not restart it. A speed of 0 or below only stores the params.
        if (value.speed > 0f && !real.isPlaying) real.start()
    }
}

/** The Audio Bible player: AudioBibleService, its controller rd.m and AudioBibleView, against the stub server's audio Bible. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeedShadowMediaPlayer::class])
class AudioBibleTest {
    private lateinit var fixture: ActivatedApp
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on first use, after setUp has built the app's state; the view is bound to this
     * same object.
     */
    private val controller by lazy { EntryPointAccessors.fromApplication(app, AudioEntryPoint::class.java).audioBibleServiceController() }
    /**
     * Every player made, in order of creation; chapterPlayer takes the last one whose source is
     * the chapter's URL.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    /**
     * Null until runStartedService sets it, and null again once the service has stopped itself and
     * runUntil has destroyed it.
     */
    private var service: ServiceController<AudioBibleService>? = null
    /**
     * Set only by openPlayerOnPage; title() and the view checks need that call first.
     */
    private lateinit var view: AudioBibleView

    @Before
    fun setUp() {
        // the clips are 20 s to the player (the verse timings run to 16 s); each player made is kept
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(20_000, 0) }
        // The provider and the listener are static on ShadowMediaPlayer and are set before the
        // fixture exists, so players created during activation and launch are recorded too.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // the account's edition 1 comes down with its audio Bible, as the app downloads it
        fixture = ActivatedApp()
    }

    /**
     * Ends the fixture's activities and server and clears the base url property.
     */
    @After
    fun tearDown() = fixture.stop()

    /**
     * Unlike the fixture's loop, this one starts no services from intents. It only destroys the
     * one service it holds once that service stops itself, which is what the first test's last
     * wait depends on.
     */
    private fun runUntil(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!until() && System.currentTimeMillis() < deadline) {
            service?.let { if (shadowOf(it.get()).isStoppedBySelf) { it.destroy(); service = null } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("condition not reached", until())
    }

    /** The Audio Bible button, as HomeFragment does it: speed, the service, the player expanded, audio Bible mode. */
    private fun openPlayerOnPage(page: Int) {
        // The page is stored in preferences before MainActivity is built. The tests expect page 1
        // to give Genesis 1, page 3 to give chapter 2 and page 1654 to give John 1.
        com.microsoft.clarity.md.b.F(com.microsoft.clarity.md.b.preferences(app), com.microsoft.clarity.md.a(page, null))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Built by hand and added to the activity's content, so findViewById reaches its children
        // and it lays out with the activity.
        view = AudioBibleView(activity, null)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
        view.bindServiceController(controller, activity)
        // Three plain views that are attached nowhere serve as the swipe views; the tests never
        // swipe.
        view.attachSwipeViews(View(activity), View(activity), View(activity))
        controller.Z0(1f)
        // This only records the start intent; runStartedService below runs it.
        AudioBibleService.start2(activity)
        view.setState(SheetState.EXPANDED)
        controller.T().value = s.AudioBible
        runStartedService()
    }

    /** Runs the AudioBibleService the app started, as the system would. */
    private fun runStartedService() {
        // Pulls started-service intents until it finds the AudioBibleService one, dropping the
        // others. If there is none, the sequence ends at null and first throws
        // NoSuchElementException.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AudioBibleService::class.java.name }
        // Built from the app's own intent and started with flags 0 and start id 1.
        service = Robolectric.buildService(AudioBibleService::class.java, started).create().startCommand(0, 1)
    }

    /**
     * The action titles of the notification posted under that id, as plain strings for the Play
     * and Pause checks.
     */
    private fun notificationActions(): List<String> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(10029).actions.map { it.title.toString() }

    /** The player of the chapter (the others play the silent clip and the chimes). */
    private fun chapterPlayer() = players.last { it.dataSource == DataSource.toDataSource(controller.e0().value!!.b().audioUrl) }

    private fun title() = view.findViewById<TextView>(R.id.tvExpandedTitle).text.toString()

    @Test
    fun theAudioBibleButtonPlaysTheCurrentChapterAndTheControlsDriveIt() {
        openPlayerOnPage(1)
        runUntil { controller.O().value == a.Playing }
        val chapter = controller.e0().value!!.b()
        assertEquals("gen 1", "${chapter.book} ${chapter.chapter}")
        // isReallyPlaying is the shadow player's own state, so this checks the media and not just
        // the controller.
        assertTrue(chapter.audioUrl.endsWith("/media/audio-bibles/fab/gen-1.mp3") && chapterPlayer().isReallyPlaying)
        // A real HTTP request from the test thread to the stub server; use closes the response
        // after the checks.
        OkHttpClient().newCall(Request.Builder().url(chapter.audioUrl).build()).execute().use {
            assertEquals("audio/mpeg", it.header("Content-Type")); assertTrue(it.body!!.bytes().isNotEmpty())
        }
        assertEquals(SheetState.EXPANDED, view.getState())
        assertTrue(title().endsWith(" 1"))
        assertTrue("Pause" in notificationActions())

        // After p0 the state reads Paused and the notification offers Play; q0 below brings back
        // Playing and Pause.
        controller.p0()
        assertEquals(a.Paused, controller.O().value)
        assertTrue("Play" in notificationActions())
        controller.q0()
        assertEquals(a.Playing, controller.O().value)
        assertTrue("Pause" in notificationActions())

        // a seek inside verse 2 (6.5 s - 12 s) starts the verse
        controller.r0(8_000)
        // Runs the work the seek posted on the main looper before the position is read.
        shadowOf(Looper.getMainLooper()).idle()
        // 8000 ms lies inside verse 2, so the player is expected back at about 6500 ms, with up to
        // 100 ms of slack.
        assertTrue(chapterPlayer().currentPositionRaw in 6_500..6_600)

        // speed from More
        controller.Z0(1.5f)
        assertEquals("1.5x", view.findViewById<TextView>(R.id.tvSpeed).text.toString())
        // The cast holds because @Config installs SpeedShadowMediaPlayer for every MediaPlayer.
        assertEquals(1.5f, (chapterPlayer() as SpeedShadowMediaPlayer).playbackSpeed())

        // Clicks go through the view's own listeners. Each wait needs both Playing and the new
        // chapter number.
        view.findViewById<View>(R.id.vNext).performClick()
        runUntil { controller.O().value == a.Playing && controller.e0().value!!.b().chapter == 2 }
        assertTrue(title().endsWith(" 2"))
        view.findViewById<View>(R.id.vPrevious).performClick()
        runUntil { controller.O().value == a.Playing && controller.e0().value!!.b().chapter == 1 }

        // the book picker, while the player is open: John 3, which the audio Bible reads
        controller.v0(true)
        controller.Y0("john", 3)
        // A title ending in 3 alone is not enough here; playback must also have resumed.
        runUntil { controller.O().value == a.Playing && title().endsWith(" 3") }

        // The state is set to Stop directly before R0 is called. The wait then holds until the
        // service has stopped itself and runUntil has cleared service.
        controller.O().value = a.Stop
        controller.R0()
        runUntil { service == null }
        // After the stop, the sheet is closed, the mode is null and j0 is false.
        assertEquals(SheetState.CLOSED, view.getState())
        assertEquals(null, controller.T().value)
        assertTrue(!controller.j0())
    }

    @Test
    fun aChapterTheAudioBibleLacksIsUnavailable() {
        // page 1654 is John 1, which the audio Bible does not read
        openPlayerOnPage(1654)
        // Waits for the result's status to reach SUCCESS; that result then carries no data, and no
        // chapter is set.
        runUntil { controller.U().value?.b() == g.SUCCESS }
        assertNull(controller.U().value!!.a())
        assertNull(controller.e0().value)
    }

    @Test
    fun goingOfflinePausesPlaybackUntilTheNetworkIsBack() {
        openPlayerOnPage(3)
        // The elvis binds tighter than >, so a missing second value counts as 0, and the wait
        // needs a value above 1000.
        runUntil { controller.O().value == a.Playing && controller.W().value?.second ?: 0 > 1_000 }
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = org.robolectric.shadows.ShadowNetwork.newInstance(1)
        // Every registered network callback hears of the loss before the player reports its error.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        // An IO error on the chapter's player, as a stream fails when offline. The controller is
        // then Paused with its error set to internet.
        chapterPlayer().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        assertEquals(a.Paused, controller.O().value)
        assertEquals("internet", controller.L().value)
        // The saved value must have d and c true, and b, which is compared with the player's
        // position below, must be past 1000.
        val saved: r = controller.X().value!!
        assertTrue(saved.d() && saved.c() && saved.b() > 1_000)

        // back online, HomeFragment asks for the saved position to be played again
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // e(true) changes the saved object itself, and the object is set back on X so the
        // controller is notified.
        controller.X().value = saved.apply { e(true) }
        runUntil { controller.O().value == a.Playing && controller.X().value == null }
        // Page 3 belongs to chapter 2, and the player must resume at or after the saved b.
        assertEquals(2, controller.e0().value!!.b().chapter)
        assertTrue(chapterPlayer().currentPositionRaw >= saved.b())
    }

    @Test
    fun theQrScanIntroKeepsPlaybackPausedWhileItShows() {
        deviceOnline() // offline, home's player shows its error and stops when a tab switch collapses it
        com.microsoft.clarity.md.b.F(com.microsoft.clarity.md.b.preferences(app), com.microsoft.clarity.md.a(1, null))
        val main = fixture.launch()
        // Waits for the view to exist in the activity and then clicks it; the lookup runs again
        // for the click.
        fun tap(id: Int) { runUntil { main.findViewById<View>(id) != null }; main.findViewById<View>(id).performClick() }
        tap(R.id.llAudioBible)
        // The tap only records the service start; this runs it.
        runStartedService()
        runUntil { controller.O().value == a.Playing }
        // More's "activate editions" opens the onboarding Bible step, whose QR button opens the QR scan intro
        tap(R.id.llMore)
        tap(R.id.activateEditionsButton)
        tap(R.id.bibleQrScanButton)
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
        // Waits until the intro fragment is the main host's primary fragment and is resumed.
        runUntil { (host.childFragmentManager.primaryNavigationFragment as? OnboardingQrScanIntroFragment)?.isResumed == true }
        // Runs what its resume posted before the playback state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(a.Paused, controller.O().value)
    }
}
