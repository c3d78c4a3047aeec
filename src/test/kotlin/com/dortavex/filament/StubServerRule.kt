package com.dortavex.filament

import com.dortavex.filament.di.NetworkModule
import com.dortavex.filament.data.network.request.SignUpRequest
import com.dortavex.filament.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/** The stub server for each test, the app's API base URL set to it. */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(0)
        System.setProperty(NetworkModule.BASE_URL_SETTING, server.baseUrl())
    }

    override fun after() {
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_SETTING)
    }

    /** Signs Ann up through the app's auth repository and keeps her token and user as the app does; returns the repository. */
    fun signIn(): com.microsoft.clarity.nd.b = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val gson = NetworkModule.gson()
        val accounts = com.microsoft.clarity.dg.a(app, gson)
        val retrofit = NetworkModule.retrofit(NetworkModule.okHttpClient(accounts), gson, NetworkModule.baseUrl(app))
        val auth = com.microsoft.clarity.nd.b(NetworkModule.authApi(retrofit), gson)
        accounts.e(auth.k(SignUpRequest("Ann", "Lee", "ann@example.org", "secret123", "Europe/Oslo", false, "en", "English")).a()!!.token)
        accounts.f(auth.i().a())
        auth
    }
}
