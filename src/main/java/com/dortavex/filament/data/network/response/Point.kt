/*
 * Describes one map point parsed by Gson, covering its position, label offsets, styling strings,
 * image metadata and event list, and makes it Parcelable for Android bundles. The icon, text
 * position and text style strings are kept raw and turned into enums only when their getters are
 * called. writeToParcel and CREATOR must handle the same fields in the same order. markerBounds is
 * the only mutable property; it is a constructor parameter, so changing it also changes equals and
 * hashCode.
 */
package com.dortavex.filament.data.network.response

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.enums.InfoVisualPointIconStyle
import com.dortavex.filament.data.model.enums.InfoVisualPointTextPosition
import com.dortavex.filament.data.model.enums.InfoVisualPointTextStyle

data class Point(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("x")
    val x: Float = 0.0f,
    @SerializedName("y")
    val y: Float = 0.0f,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("parent")
    val parent: Int?,
    @SerializedName("layer")
    val layerId: Long?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("offset_x")
    val offsetX: Float?,
    @SerializedName("offset_y")
    val offsetY: Float?,
    @SerializedName("text_position")
    val textPosition: String?,
    @SerializedName("text_size")
    val textSize: Float?,
    @SerializedName("text_style")
    val textStyle: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("image_caption")
    val imageCaption: String?,
    @SerializedName("image_citation")
    val imageCitation: String?,
    @SerializedName("image_width")
    val imageWidth: Int?,
    @SerializedName("image_height")
    val imageHeight: Int?,
    @SerializedName("events")
    val events: List<Event>?,
    var markerBounds: Rect? = null,
): Parcelable {
    /**
     * Converts the raw string on every call, and nothing is cached; how null or unknown values map
     * is decided by InfoVisualPointIconStyle.fromString.
     */
    fun getIconStyle(): InfoVisualPointIconStyle {
        return InfoVisualPointIconStyle.fromString(icon)
    }

    /**
     * Uses the same on-demand conversion as getIconStyle, with the enum's fromString deciding null
     * and unknown input.
     */
    fun getTextPosition(): InfoVisualPointTextPosition {
        return InfoVisualPointTextPosition.fromString(textPosition)
    }

    fun getTextStyle(): InfoVisualPointTextStyle {
        return InfoVisualPointTextStyle.fromString(textStyle)
    }

    /**
     * The write order here is the wire format that CREATOR reads back, so reordering or dropping
     * one write shifts every later value. For example, a null id writes only a 0 flag, so the
     * reader sees 0, skips readLong and reads name next.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        // Strings get no presence flag because writeString and readString carry null themselves.
        parcel.writeString(name)
        // x and y are non-null Floats, so they are written directly without a flag.
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeString(icon)
        // parent is an Int and uses writeInt, unlike the Long id and layerId.
        if (parent != null) {
            parcel.writeInt(1)
            parcel.writeInt(parent)
        } else {
            parcel.writeInt(0)
        }
        if (layerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(layerId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(subtitle)
        if (offsetX != null) {
            parcel.writeInt(1)
            parcel.writeFloat(offsetX)
        } else {
            parcel.writeInt(0)
        }
        if (offsetY != null) {
            parcel.writeInt(1)
            parcel.writeFloat(offsetY)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(textPosition)
        if (textSize != null) {
            parcel.writeInt(1)
            parcel.writeFloat(textSize)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(textStyle)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(imageCaption)
        parcel.writeString(imageCitation)
        if (imageWidth != null) {
            parcel.writeInt(1)
            parcel.writeInt(imageWidth)
        } else {
            parcel.writeInt(0)
        }
        if (imageHeight != null) {
            parcel.writeInt(1)
            parcel.writeInt(imageHeight)
        } else {
            parcel.writeInt(0)
        }
        // Writes the flag, then the count, then each event's payload with no class name. Two
        // events give 1, 2, event one, event two, so the reader must call Event.CREATOR directly.
        // An empty list writes 1, 0 and comes back empty rather than null.
        if (events != null) {
            parcel.writeInt(1)
            parcel.writeInt(events.size)
            for (event in events) {
                event.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // Rect is Parcelable, and writeParcelable records its class so the reader can find its
        // creator through the given class loader.
        parcel.writeParcelable(markerBounds, flags)
    }

    /**
     * A value of 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
     * unparcelling Point.
     */
    companion object CREATOR : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point {
            // Nullable values are preceded by a presence flag, as written in writeToParcel
            return Point(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) {
                    // The size comes before the items, so exactly that many events are consumed
                    // before markerBounds is read.
                    val size = parcel.readInt()
                    ArrayList<Event>(size).apply {
                        repeat(size) { add(Event.CREATOR.createFromParcel(parcel)) }
                    }
                } else null,
                parcel.readParcelable(Point::class.java.classLoader),
            )
        }

        /**
         * The framework uses this to allocate typed arrays when unparcelling Point arrays.
         */
        override fun newArray(size: Int): Array<Point?> {
            return arrayOfNulls(size)
        }
    }
}
