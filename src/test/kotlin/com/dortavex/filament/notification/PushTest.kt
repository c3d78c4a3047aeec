/*
 * Robolectric tests of push handling end to end. A data message is broadcast the way the device
 * receives one, Firebase's receiver reaches the app's NotificationService through a binding that
 * Robolectric is told to answer, and the posted notification's content intent is opened to recover
 * the parsed NotificationData. The second test stores a signed-in user, registers a new push token
 * with the stub server, then signs out on Profile and expects the token to be gone.
 */
package com.dortavex.filament.notification

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.R
import com.dortavex.filament.deviceOnline
import com.dortavex.filament.idleUntil
import com.dortavex.filament.post
import com.dortavex.filament.data.model.NotificationData
import com.dortavex.filament.ui.main.MainActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import com.dortavex.filament.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server
    private val app = RuntimeEnvironment.getApplication()

    /** Delivers [data] as the device does: a c2dm RECEIVE broadcast, whose receiver binds [service] (bound as the system would). */
    private fun deliver(service: NotificationService, data: Map<String, String>): NotificationData {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Earlier notifications are cleared so that the wait and single() below see only this
        // delivery; one test calls deliver twice.
        manager.cancelAll()
        val bind = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // Robolectric does not resolve service bindings by itself, so the MESSAGING_EVENT intent
        // is mapped to the given service instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, NotificationService::class.java), service.onBind(bind))
        // The map's pairs become string extras of the broadcast, the form in which a received
        // message carries its fields.
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName).putExtras(bundleOf(*data.toList().toTypedArray())))
        // Delivery completes asynchronously, so the test waits for the notification instead of
        // reading it straight away.
        idleUntil("the notification", 10_000) { shadowOf(manager).allNotifications.isNotEmpty() }
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("com.example.filament", notification.channelId)
        // savedIntent is the intent the PendingIntent was built from; it has to start MainActivity
        // and carry the parsed data under notification_data.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // getParcelableExtra without a class argument is deprecated from API 33; the !! fails the
        // test if the extra is absent.
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra("notification_data")!!
    }

    @Test
    fun aMessageBecomesANotificationThatOpensTheApp() {
        // One service instance handles both deliveries.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        val plan = deliver(service, mapOf("alert" to "Day 2 is ready", "custom" to """{"url":"https://app.test/reading-plans/7"}"""))
        assertEquals("Day 2 is ready", plan.alertMessage)
        assertEquals(7L, plan.readingPlanId)
        // A message without a custom field names no plan, so readingPlanId is -1.
        assertEquals(-1L, deliver(service, mapOf("alert" to "News")).readingPlanId)
    }

    @Test
    fun aNewTokenIsRegisteredForTheSignedInUser() {
        val body = """{"first_name":"Bo","last_name":"Li","email":"bo@test.example","password":"secret123","language":"en","time_zone":"UTC"}"""
        // The account is created over HTTP outside the app; its token and user are then given to
        // the app's account store before any screen starts.
        val token = server.post("auth/sign-up/", body).getString("token")
        com.microsoft.clarity.dg.a(app, Gson()).apply {
            e(token)
            f(Gson().fromJson("""{"first_name":"Bo","last_name":"Li","email":"bo@test.example","default_notification":true,"allow_badge":true}""",
                com.dortavex.filament.data.network.response.User::class.java))
        }
        // The network must look online so the app's check lets the token registration go out.
        deviceOnline()
        // MainActivity is started first and kept, because Profile is later reached through its nav
        // host.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // onNewToken on a new service instance starts the registration, and the server's token
        // list for the user is polled until it fills.
        Robolectric.buildService(NotificationService::class.java).create().get().onNewToken("push-token-1")
        idleUntil("the token registered", 10_000) { server.pushTokensOf("bo@test.example").isNotEmpty() }
        assertEquals(listOf("push-token-1"), server.pushTokensOf("bo@test.example"))

        // signing out (Profile) unregisters the device
        (main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController.navigate(R.id.profileFragment)
        // Idling the main looper lets the Profile fragment be created, so its sign-out button
        // exists before the click.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.signOutButton).performClick()
        idleUntil("the token unregistered", 10_000) { server.pushTokensOf("bo@test.example").isEmpty() }
        assertEquals(emptyList<String>(), server.pushTokensOf("bo@test.example"))
    }
}
