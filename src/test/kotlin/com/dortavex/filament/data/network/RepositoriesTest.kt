/*
 * Tests the repositories b, c and d against a new stub server per test, each built in @Before from
 * the rule's Retrofit and Gson. Calls return f values: ok() requires the SUCCESS state and unwraps
 * the data, while error() captures the ParsedError from the failure lambda. The rule's OkHttp
 * client was built with the same account store that signUp writes the token into, so later calls
 * run as that user.
 */
package com.dortavex.filament.data.network

import com.dortavex.filament.data.network.request.BookEditionRequest
import com.dortavex.filament.data.network.request.ReadingPlanCreateRequest
import com.dortavex.filament.data.network.request.SignInRequest
import com.dortavex.filament.data.network.request.SignUpRequest
import com.dortavex.filament.data.network.request.UserReadingPlanAssignmentUpdateRequest
import com.dortavex.filament.data.network.request.UserUpdateRequest
import com.dortavex.filament.data.model.UserReadingPlanAssignmentUpdate
import com.dortavex.filament.di.NetworkModule
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.gd.g
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.nd.c
import com.microsoft.clarity.nd.d
import com.solralor.hipoexceptionsandroid.ParsedError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import com.dortavex.filament.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.util.zip.ZipInputStream

/** The repositories, built as the Hilt module builds them, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server
    private val accounts get() = stub.accounts
    private lateinit var auth: b
    private lateinit var content: c
    private lateinit var plans: d

    @Before
    fun start() {
        // Built after the rule's before(), since JUnit rules wrap @Before methods, so the lazy
        // Retrofit picks up this test's server URL.
        auth = b(NetworkModule.authApi(stub.retrofit), stub.gson)
        content = c(NetworkModule.filamentApi(stub.retrofit), stub.gson)
        plans = d(NetworkModule.readingPlanApi(stub.retrofit), stub.gson)
    }

    private fun <T> f<T>.ok(): T {
        // The result's toString() is the assert message, so a failed call shows what came back.
        assertEquals(toString(), g.SUCCESS, b())
        // The cast is unchecked; a wrong T would only fail where the value is used.
        @Suppress("UNCHECKED_CAST")
        return a() as T
    }

    private suspend fun f<*>.error(): ParsedError {
        var error: ParsedError? = null
        // The first lambda fails the test with any success value and the second keeps the
        // ParsedError; if neither runs, error!! throws.
        a({ fail("succeeded: $it") }, { error = it })
        return error!!
    }

    private suspend fun signUp(email: String = "ann@example.org") {
        val request = SignUpRequest("Ann", "Lee", email, "secret123", "Europe/Oslo", false, "en", "English")
        // The token is passed to accounts.e; later calls in the test then act as this user, as
        // auth.i() returning the e-mail shows.
        accounts.e(auth.k(request).ok()!!.token)
    }

    @Test
    fun signUpThenSignIn() = runBlocking {
        signUp()
        assertEquals("ann@example.org", auth.i().ok().email)

        val wrong = auth.j(SignInRequest("ann@example.org", "wrong-one1")).error()
        assertEquals(400, wrong.b())
        assertEquals("Unable to sign in with the provided e-mail and password.", wrong.a())

        // After accounts.a() the same user fetch is refused with 401, and the token from a new
        // sign-in restores access.
        accounts.a()
        assertEquals(401, auth.i().error().b())
        accounts.e(auth.j(SignInRequest("ann@example.org", "secret123")).ok().token)
        assertEquals("Ann", auth.i().ok().firstName)
    }

    @Test
    fun editionsByAccountAndQr() = runBlocking {
        signUp()
        // A lookup by QR URL works on an account with no editions; an unknown URL answers 404 with
        // a message.
        assertEquals(2L, content.e(BookEditionRequest("http://books.example/NLTFilamentBible")).ok().id)
        val unknown = content.e(BookEditionRequest("http://books.example/Nothing")).error()
        assertEquals(404, unknown.b())
        assertEquals("This QR code belongs to no edition.", unknown.a())

        // A new account starts with no editions. Ids 1 and 3 are then set through a user update,
        // and the list comes back in that order, each edition with its bundle.
        assertTrue(content.d().ok().results.isEmpty())
        val user = auth.i().ok()
        auth.l(UserUpdateRequest.newInstance(user).apply { editions = listOf(1L, 3L) }).ok()
        val editions = content.d().ok().results
        assertEquals(listOf("study-edition", "muestra"), editions.map { it.slug })
        assertEquals("muestra-1", editions[1].contentBundleResponse?.bundle)
        // More's delete: the edition leaves the account; deleting it again is a 400
        content.b(3L).ok()
        assertEquals(listOf("study-edition"), content.d().ok().results.map { it.slug })
        assertEquals(400, content.b(3L).error().b())
    }

    @Test
    fun bundleArrivesAsZip() = runBlocking {
        val body = content.c("study-edition-1").ok()
        // Every entry is read to its end, so the whole body is consumed as a zip stream; an
        // unknown bundle code answers 404.
        ZipInputStream(body.byteStream()).use { zip -> while (zip.nextEntry != null) zip.readBytes() }
        assertEquals(404, content.c("no-such-bundle").error().b())
    }

    @Test
    fun readingPlanAssignments() = runBlocking {
        signUp()
        // The plan starts yesterday, and for it the stub's answer reports one day to shift.
        val start = LocalDate.now().minusDays(1)
        val created = plans.b(ReadingPlanCreateRequest(1L, start.toString(), "07:30")).ok()
        val assignments = created.userReadingPlanAssignments!!
        // Day 3 holds two assignments, and the fourth assignment's date is the start plus two
        // days, which is day 3.
        assertEquals(listOf(1, 2, 3, 3), assignments.map { it.day })
        assertEquals(start.plusDays(2).toString(), assignments[3].date)
        assertEquals(1, created.numberOfDaysToShift)

        val planId = created.id!!
        // Completing day 1's only assignment marks day 1 done and leaves days 2 and 3 open, giving
        // one completed day in the completion info.
        plans.m(planId, UserReadingPlanAssignmentUpdateRequest.create(UserReadingPlanAssignmentUpdate(assignments[0].id!!, true))).ok()
        val days = plans.g(planId, 1L).ok().results
        assertEquals(listOf(true, false, false), days.map { it.allCompleted })
        assertEquals(1, plans.n(planId).ok().completionInfo?.completedDays)
        val day1 = plans.h(planId, 1L, 1L, 1).ok().userReadingPlanAssignments!!.single()
        // Day 1's audio URL equals the first chapter's URL from what content.a(1L) returns.
        assertEquals(content.a(1L).ok().chapters.first().audioUrl, day1.audioUrl)

        // A second plan with the same edition and start is refused with the already-exists
        // validation error code.
        val again = plans.b(ReadingPlanCreateRequest(1L, start.toString(), "07:30")).error()
        assertEquals("UserReadingPlanAlreadyExistsValidationError", again.c())
    }
}
