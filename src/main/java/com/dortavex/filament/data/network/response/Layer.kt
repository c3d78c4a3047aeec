/*
 * Describes one layer of a visual, decoded from JSON with a non-null id, nullable image and icon
 * details and two booleans, and copies itself through a Parcel in a fixed field order that CREATOR
 * reads back. InfoVisual writes and reads its layers inline through these same methods, so this
 * order is part of that file's parcel layout too and must stay identical on both sides.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * isActive is the only mutable field and carries no SerializedName annotation. writeToParcel
 * includes it, so a parceled layer keeps its active state.
 */
data class Layer(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("icon_color")
    val iconColor: String?,
    @SerializedName("image_width")
    val imageWidth: Int?,
    @SerializedName("image_height")
    val imageHeight: Int?,
    @SerializedName("icon_width")
    val iconWidth: Int?,
    @SerializedName("icon_height")
    val iconHeight: Int?,
    @SerializedName("display_on_main_screen")
    val displayOnMainScreen: Boolean = false,
    var isActive: Boolean = false
) : Parcelable {

    // Nullable values are written as a 0/1 presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is non-null, so it is written without a presence flag, unlike the nullable ints that
        // follow.
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(image)
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order)
        }
        parcel.writeString(icon)
        parcel.writeString(iconColor)
        if (imageWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageWidth)
        }
        if (imageHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageHeight)
        }
        if (iconWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconWidth)
        }
        if (iconHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconHeight)
        }
        // Both booleans are non-null and go out as a bare 1 or 0 with no flag.
        parcel.writeInt(if (displayOnMainScreen) 1 else 0)
        parcel.writeInt(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Layer> {
        override fun createFromParcel(parcel: Parcel): Layer {
            // Kotlin evaluates constructor arguments left to right, so these reads run in the same
            // order as writeToParcel. Each nullable int reads its flag first: a null order reads a
            // single 0 and leaves the parcel at the icon string.
            return Layer(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Layer?> {
            return arrayOfNulls(size)
        }
    }
}
