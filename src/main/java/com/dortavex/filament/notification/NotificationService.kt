/*
 * Turns each incoming push message into a system notification that opens the main screen, and
 * hands refreshed push tokens to an injected handler. On every message the channel is created
 * first, then the message data is parsed with the injected Gson, built into a notification and
 * posted. The channel id used by the builder must match the one registered in createChannel.
 */
package com.dortavex.filament.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.microsoft.clarity.pd.e
import com.google.gson.Gson
import com.dortavex.filament.R
import com.dortavex.filament.data.model.NotificationData
import com.dortavex.filament.ui.main.MainActivity
import java.util.Calendar
import javax.inject.Inject

class NotificationService : HiltNotificationService() {

    companion object

    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var pushTokenHandler: e

    override fun onMessageReceived(message: RemoteMessage) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(manager)
        val data = NotificationData.parseNotificationData(message.data, gson)
        val notification = buildNotification(data)
        // The current time in milliseconds, truncated to Int, is used as the notification id, so a
        // message arriving in a later millisecond gets a new id instead of replacing an earlier
        // notification.
        manager.notify(Calendar.getInstance().timeInMillis.toInt(), notification)
    }

    private fun buildNotification(notificationData: NotificationData): Notification {
        val intent = MainActivity.createIntent(this, notificationData)
        // From Android 12 a pending intent must declare its mutability, so FLAG_IMMUTABLE is added
        // there; older versions get FLAG_UPDATE_CURRENT alone.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A time-based request code keeps each notification's pending intent distinct, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's
            // intent.
            PendingIntent.getActivity(
                this,
                Calendar.getInstance().timeInMillis.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(
                this,
                Calendar.getInstance().timeInMillis.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // This channel id must equal the one created in createChannel, since on Android 8 and
        // later the notification is posted to that channel; a null alertMessage shows as empty
        // text.
        return NotificationCompat.Builder(
            this,
            "com.example.filament"
        )
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(getString(R.string.filament))
            .setContentText(notificationData.alertMessage ?: "")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
    }

    private fun createChannel(manager: NotificationManager) {
        // Channels exist only from Android 8; creating one with an id that already exists does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    "com.example.filament",
                    getString(R.string.filament),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    /**
     * The base class handles the token first, then it is forwarded to the injected handler's k
     * method.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        pushTokenHandler.k(token)
    }
}
