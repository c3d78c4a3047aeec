/*
 * Carries device details that Gson serializes under the annotated JSON keys, and implements
 * Parcelable so the object can travel in an Android Parcel. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them: five strings, then a presence flag and an
 * optional long.
 */
package com.dortavex.filament.data.network.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeviceRequest(
    @SerializedName("push_token") val pushToken: String?,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("model") val model: String? = null,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("time_zone") val timeZone: String? = null,
    @SerializedName("active_edition") val activeEdition: Long? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pushToken)
        parcel.writeString(platform)
        parcel.writeString(model)
        parcel.writeString(locale)
        parcel.writeString(timeZone)
        // A 1 or 0 int tells the reader whether a long follows, so null writes just 0 while 42
        // writes 1 then 42.
        activeEdition?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR when it rebuilds objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeviceRequest> {
        override fun createFromParcel(parcel: Parcel): DeviceRequest {
            return DeviceRequest(parcel)
        }

        override fun newArray(size: Int): Array<DeviceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
