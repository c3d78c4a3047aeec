/*
 * Holds a notification parsed from a string data map and carries it across a Parcel.
 * parseNotificationData takes the alert text directly and hands the custom JSON to
 * NotificationPayload. writeToParcel and CREATOR must keep the same field order.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import com.microsoft.clarity.dg.f1
import com.google.gson.Gson
import kotlin.random.Random

data class NotificationData(
    val alertMessage: String?,
    val payload: NotificationPayload?,
    val notificationId: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> = object : Parcelable.Creator<NotificationData> {
            override fun createFromParcel(parcel: Parcel) = NotificationData(
                alertMessage = parcel.readString(),
                payload = if (parcel.readInt() == 0) null else NotificationPayload.CREATOR.createFromParcel(parcel),
                notificationId = parcel.readInt()
            )

            override fun newArray(size: Int): Array<NotificationData?> {
                return arrayOfNulls(size)
            }
        }

        private const val ALERT_MESSAGE_KEY = "alert"

        fun parseNotificationData(dataMap: Map<String, String>, gson: Gson): NotificationData {
            return NotificationData(
                alertMessage = dataMap[ALERT_MESSAGE_KEY],
                payload = NotificationPayload.parseNotificationPayload(dataMap, gson),
                notificationId = Random.nextInt()
            )
        }
    }

    /**
     * Recomputed on each read; a null payload passes null in place of the url.
     */
    val readingPlanId: Long
        get() = f1.e(payload?.url)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alertMessage)
        if (payload == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            payload.writeToParcel(out, flags)
        }
        out.writeInt(notificationId)
    }
}
