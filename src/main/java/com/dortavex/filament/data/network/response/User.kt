/*
 * Holds a user's profile as Gson reads it from network JSON and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. A presence int comes before each nullable list or Boolean so that null survives
 * the round trip. CREATOR passes incoming parcels to that constructor, and the helper methods
 * build display strings from the names and the reminder time.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date

data class User(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("time_zone") var timeZone: String?,
    @SerializedName("editions") val editions: List<BookEditionResponse>?,
    @SerializedName("default_notification") val defaultNotification: Boolean,
    @SerializedName("default_reminder_time") val defaultReminderTime: String?,
    @SerializedName("allow_badge") val allowBadge: Boolean,
    @SerializedName("playback_speed") val playbackSpeed: String?,
    @SerializedName("autoplay") val autoplay: Boolean?,
    @SerializedName("autoplay_reading_plan") val autoplayReadingPlan: Boolean?,
    @SerializedName("continuous_daily_readings") val continuousDailyReadings: Boolean?
) : Parcelable {

    /** Returns the capitalized first word of the first name, e.g. "John" for "John Doe".
     */
    fun getDisplayName() = firstName?.split(" ")?.firstOrNull()?.capitalize() ?: ""

    /**
     * A null name becomes empty, so both names null gives a single space, and firstName "ann" with
     * lastName null gives "Ann ".
     */
    fun getFullName() = "${firstName.orEmpty().capitalize()} ${lastName.orEmpty().capitalize()}"

    /**
     * Expects a 24-hour "H:mm" string. For example, "18:05" gives hour 18 and minutes 5, which
     * formats as "06:05 PM". A value with no colon or with non-numeric parts throws. Only the time
     * of day matters, so the deprecated Date year, month and day arguments have no effect on the
     * result.
     */
    fun getFixedDefaultReminderTime(): String? = defaultReminderTime?.let {
        val split = it.split(":")
        val hour = split[0].toInt()
        val minutes = split[1].toInt()
        SimpleDateFormat("hh:mm a").format(Date(0, 0, 0, hour, minutes)).uppercase()
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. For each nullable list or
     * Boolean, it first reads a flag, and 0 means null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<BookEditionResponse>(size).apply {
                // Each element is rebuilt through BookEditionResponse.CREATOR, which mirrors the
                // writeToParcel call on each element.
                repeat(size) { add(BookEditionResponse.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(token)
        parcel.writeString(timeZone)
        // A non-null list writes 1, then its size, then each element; null writes a single 0.
        editions?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (response in it) {
                response.writeToParcel(parcel, flags)
            }
        } ?: kotlin.run { parcel.writeInt(0) }

        parcel.writeInt(if (defaultNotification) 1 else 0)
        parcel.writeString(defaultReminderTime)
        parcel.writeInt(if (allowBadge) 1 else 0)
        parcel.writeString(playbackSpeed)
        // A nullable Boolean takes two ints, flag then value, so false writes 1,0, while null
        // writes a single 0.
        autoplay?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: kotlin.run { parcel.writeInt(0) }

        autoplayReadingPlan?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: kotlin.run { parcel.writeInt(0) }

        continuousDailyReadings?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: kotlin.run { parcel.writeInt(0) }
    }

    /**
     * Android looks up a Parcelable's static CREATOR field by that exact name to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

}
