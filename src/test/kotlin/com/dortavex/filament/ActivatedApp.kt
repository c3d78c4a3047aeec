/*
 * Builds, in its constructor, an app state for Robolectric tests to start from, and then lets a
 * test launch MainActivity from the launcher and wait on it. The init block points the app at a
 * freshly started stub server, signs up an account and runs EditionDownloadService to its end.
 * runUntil is the single loop that advances the main looper and plays the system's part for
 * started services. home, inner and dashboard dig the nested navigation hosts out of a
 * MainActivity. stop must be called when the test ends, since it ends the server and clears the
 * base url property.
 */
package com.dortavex.filament

import android.app.Activity
import android.app.Service
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.data.EditionDownloadService
import com.dortavex.filament.stub.StubServer
import com.dortavex.filament.ui.dashboard.DashboardFragment
import com.dortavex.filament.ui.home.HomeFragment
import com.dortavex.filament.ui.launcher.LauncherActivity
import com.dortavex.filament.ui.main.MainActivity
import com.google.gson.Gson
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * The app after an activation: the stub server, an account signed in with [editions] on it (the first one
 * downloaded and read) and onboarding over.
 * [launch] starts it from the launcher as the system does; [runUntil] idles it, running the services it starts.
 */
class ActivatedApp(editions: List<Long> = listOf(1)) {
    /**
     * Started as the object is built, before init, which reads its base URL; stop ends it.
     */
    val server: StubServer = StubServer.start(0)
    val app get() = RuntimeEnvironment.getApplication()
    val token: String
    /**
     * Controllers of services runUntil started that have not yet stopped themselves; launch waits
     * for this list to empty.
     */
    private val services = mutableListOf<ServiceController<out Service>>()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    /**
     * When false, runUntil leaves started-service intents queued instead of running them. It is
     * already true while init runs.
     */
    var runServices = true

    init {
        // Set first, so the sign-up and the download below both reach this server; stop clears it.
        System.setProperty("api_base_url", server.baseUrl())
        token = server.signUpAnn(editions)
        com.microsoft.clarity.dg.a(app, Gson()).e(token)
        com.microsoft.clarity.md.b.z(true)
        // Built without an intent and started with flags 0 and start id 1.
        val download = Robolectric.buildService(EditionDownloadService::class.java).create().startCommand(0, 1)
        // This wait also runs any other service started meanwhile, since runServices is already
        // true.
        runUntil { shadowOf(download.get()).isStoppedBySelf }
        download.destroy()
        // editions.first() throws NoSuchElementException on an empty list, after the sign-up and
        // the download have already run.
        com.microsoft.clarity.md.b.H(editions.first())
    }

    /** Ends the activities [launch] started, as the system would: their screens stop observing the app's shared streams. */
    fun stop() {
        // Each activity goes through pause, stop and destroy, in the order launch built them.
        // runCatching swallows a failure in one, so the rest still end and the server still stops.
        activities.forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        System.clearProperty("api_base_url")
    }

    /** Starts the app from the launcher until home shows its inner graph. */
    fun launch(): MainActivity {
        val launcher: Activity = Robolectric.buildActivity(LauncherActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().also { activities += it }.get()
        // peek leaves the intent in place, so the next line can take it.
        runUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().also { activities += it }.get()
        // the launcher's download finds the bundle newer and brings it again; home then starts afresh
        runUntil { services.isEmpty() && home(main)?.view != null && inner(home(main)!!).currentDestination != null }
        // Moves the app's clock a further second so work posted with a delay can run. Home may be
        // replaced in that time, so the wait below repeats the check on the new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        runUntil { home(main)?.view != null && inner(home(main)!!).currentDestination != null }
        return main
    }

    fun runUntil(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // Each round runs at most one started service, destroys those that stopped themselves,
        // advances the app's clock 100 ms and sleeps 20 ms of real time for background threads. A
        // condition needing three rounds therefore sees 300 ms of app time pass.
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
        // The condition is asked once more, so a timeout fails the test with this message.
        assertTrue("condition not reached", until())
    }

    /**
     * findFragmentById!! throws if MainActivity has no main nav host. The result is null when the
     * host's first child is not a HomeFragment.
     */
    fun home(main: MainActivity): HomeFragment? =
        main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.firstOrNull() as? HomeFragment

    /**
     * The cast is not a safe one, so calling this before home has its inner host throws.
     */
    fun inner(home: HomeFragment): NavController =
        (home.childFragmentManager.findFragmentById(R.id.homeContainerNavHostFragment) as NavHostFragment).navController

    /** The dashboard home shows now, if any (home may have been started afresh since). */
    fun dashboard(main: MainActivity): DashboardFragment? = (home(main)?.childFragmentManager
        ?.findFragmentById(R.id.homeContainerNavHostFragment) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment as? DashboardFragment
}
