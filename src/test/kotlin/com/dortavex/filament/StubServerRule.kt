/*
 * A JUnit rule that starts a new stub server before each test and points the app's API base URL at
 * it through a system property, then stops the server and clears the property afterwards. Tests
 * reach the server either through the app's own stack (the lazy account store and Retrofit built
 * from NetworkModule) or directly. deviceOnline makes the app's connectivity check see an
 * internet-capable network.
 */
package com.dortavex.filament

import com.dortavex.filament.di.NetworkModule
import com.dortavex.filament.data.network.request.SignUpRequest
import com.dortavex.filament.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The stub server for each test, the app's API base URL set to it. */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer
    /**
     * NetworkModule's own Gson, so that tests parse JSON the same way the app does.
     */
    val gson = NetworkModule.gson()

    /** The app's account store, and its Retrofit built as the Hilt module builds it, against this server. */
    val accounts by lazy { com.microsoft.clarity.dg.a(RuntimeEnvironment.getApplication(), gson) }
    /**
     * Lazy, so it is first built inside a test, after before() has set the base URL property for
     * that test's server.
     */
    val retrofit by lazy { NetworkModule.retrofit(NetworkModule.okHttpClient(accounts), gson, NetworkModule.baseUrl(RuntimeEnvironment.getApplication())) }

    override fun before() {
        server = StubServer.start(0)
        // The property takes the started server's own base URL, so each test talks to its own
        // server.
        System.setProperty(NetworkModule.BASE_URL_SETTING, server.baseUrl())
    }

    override fun after() {
        server.stop()
        // Clearing the property after the stop keeps a later test from inheriting this server's
        // address.
        System.clearProperty(NetworkModule.BASE_URL_SETTING)
    }

    /** Signs Ann up through the app's auth repository and keeps her token and user as the app does; returns the repository. */
    fun signIn(): com.microsoft.clarity.nd.b = runBlocking {
        val auth = com.microsoft.clarity.nd.b(NetworkModule.authApi(retrofit), gson)
        // The sign-up answer's token is passed to accounts.e, then the user fetched by i() is
        // passed to accounts.f; a null from a() makes !! throw and fails the test.
        accounts.e(auth.k(SignUpRequest("Ann", "Lee", "ann@example.org", "secret123", "Europe/Oslo", false, "en", "English")).a()!!.token)
        accounts.f(auth.i().a())
        auth
    }
}

/** The device is online: the active network has internet, as the app's network check asks. */
fun deviceOnline() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // The capabilities are attached to the current active network, the one a connectivity check
    // looks up.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
}
