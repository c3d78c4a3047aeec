/*
 * Decodes the JSON stored under a notification's custom key into a url and an edition id list.
 * Both are carried across a Parcel, with the list written as a presence flag, a count and then
 * each long.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class NotificationPayload(
    @SerializedName("url") val url: String?,
    @SerializedName("edition_ids") val editionIdList: List<Long>?
) : Parcelable {
    companion object {
        fun parseNotificationPayload(dataMap: Map<String, String>, gson: Gson): NotificationPayload? {
            val customDataAsString = dataMap[CUSTOM_DATA_KEY]

            // A missing custom key gives a null string, which Gson turns into a null payload;
            // malformed JSON throws instead.
            return gson.fromJson(customDataAsString, NotificationPayload::class.java)
        }

        private const val CUSTOM_DATA_KEY = "custom"

        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationPayload> {
            override fun createFromParcel(parcel: Parcel) =
                NotificationPayload(
                    url = parcel.readString(),
                    editionIdList = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        ArrayList<Long>(count).apply {
                            repeat(count) {
                                add(parcel.readLong())
                            }
                        }
                    }
                )

            override fun newArray(size: Int) = arrayOfNulls<NotificationPayload>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)

        editionIdList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach(out::writeLong)
        } ?: out.writeInt(0)
    }
}
