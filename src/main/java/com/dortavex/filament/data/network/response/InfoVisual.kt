/*
 * Holds one interactive visual as decoded from a JSON response, with every field nullable, plus
 * helpers that find a layer by id, pick which thumbnail URL to show and map the type string to an
 * enum. It also copies itself through an Android Parcel by hand. writeToParcel writes each field
 * in a fixed order and hands each Layer and Point to their own writeToParcel. CREATOR reads the
 * same sequence back through Layer.CREATOR and Point.CREATOR. Any field added, removed or moved
 * must change both sides together, or every later value is read from the wrong position.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dortavex.filament.App
import com.dortavex.filament.data.model.enums.InteractiveContentType

data class InfoVisual(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("thumbnail")
    val thumbnail: String?,
    @SerializedName("wide_thumbnail")
    val wideThumbnail: String?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("introduction")
    val introduction: String?,
    @SerializedName("thumbnail_width")
    val thumbnailWidth: Int?,
    @SerializedName("thumbnail_height")
    val thumbnailHeight: Int?,
    @SerializedName("is_visible")
    val isVisible: Boolean?,
    @SerializedName("layers")
    val layers: List<Layer>?,
    @SerializedName("points")
    val points: List<Point>?
) : Parcelable {

    /**
     * Returns the first layer whose id equals the argument, so with duplicate ids the earlier
     * entry wins. A null argument never matches because Layer.id is non-null, and a null layers
     * list gives null.
     */
    fun getLayerById(id: Long?): Layer? {
        return this.layers?.firstOrNull { it.id == id }
    }

    // Prefers the wide thumbnail when the app asks for it and one is present
    fun getSafeThumbnail(): String? {
        // If App.getInstance() returns null, the safe call yields null rather than true, so the
        // plain thumbnail is used. Likewise, wide mode on with wideThumbnail null falls back to
        // thumbnail, which may itself be null.
        return if (App.getInstance()?.usesWideThumbnail() == true && this.wideThumbnail != null) {
            this.wideThumbnail
        } else {
            this.thumbnail
        }
    }

    fun getTypeAsEnum(): InteractiveContentType? {
        return InteractiveContentType.fromString(type)
    }

    // Nullable values are written as a 0/1 presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(thumbnail)
        parcel.writeString(wideThumbnail)
        parcel.writeString(summary)
        parcel.writeString(introduction)
        if (thumbnailWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(thumbnailWidth)
        }
        if (thumbnailHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(thumbnailHeight)
        }
        if (isVisible == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present isVisible takes two ints: false writes 1 then 0, and true writes 1 then 1,
            // while null writes a single 0.
            parcel.writeInt(if (isVisible) 1 else 0)
        }
        if (layers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many to read. An empty list
            // writes 1 then 0 and comes back as an empty list, not null.
            parcel.writeInt(layers.size)
            for (layer in layers) {
                // Each layer's fields go into the parcel inline with no type tag, so the reader
                // must call Layer.CREATOR directly at this exact position.
                layer.writeToParcel(parcel, flags)
            }
        }
        if (points == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(points.size)
            for (point in points) {
                point.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InfoVisual> {
        override fun createFromParcel(parcel: Parcel): InfoVisual {
            // Reads follow writeToParcel step for step: each presence int is read first, and only
            // a nonzero flag leads to reading the value after it.
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            val name = parcel.readString()
            val type = parcel.readString()
            val thumbnail = parcel.readString()
            val wideThumbnail = parcel.readString()
            val summary = parcel.readString()
            val introduction = parcel.readString()
            val thumbnailWidth = if (parcel.readInt() == 0) null else parcel.readInt()
            val thumbnailHeight = if (parcel.readInt() == 0) null else parcel.readInt()
            val isVisible = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val layers = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Layer>(size)
                repeat(size) {
                    list.add(Layer.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val points = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Point>(size)
                repeat(size) {
                    list.add(Point.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return InfoVisual(
                id, name, type, thumbnail, wideThumbnail, summary, introduction,
                thumbnailWidth, thumbnailHeight, isVisible, layers, points
            )
        }

        override fun newArray(size: Int): Array<InfoVisual?> {
            return arrayOfNulls(size)
        }
    }
}
