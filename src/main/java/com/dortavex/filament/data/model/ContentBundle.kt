/*
 * Describes a downloadable content bundle by id, name, code, bundle string, update timestamp and
 * download status, and writes it to and reads it from a Parcel.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable

data class ContentBundle(
    val id: Long? = 0,
    val name: String?,
    val code: String?,
    val bundle: String?,
    var updateTimestamp: String?,
    var isDownloadComplete: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Long has no direct Parcel form, so a 0/1 flag comes first. For example, id 42
        // writes 1 then 42, while null writes only 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(name)
        dest.writeString(code)
        dest.writeString(bundle)
        dest.writeString(updateTimestamp)
        // The Boolean is written as an int: 1 for true, 0 for false. Reading treats any non-zero
        // value as true.
        dest.writeInt(if (isDownloadComplete) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ContentBundle> {
        /**
         * Reads follow writeToParcel's order exactly, and the first int decides whether a long is
         * read next.
         */
        override fun createFromParcel(source: Parcel): ContentBundle {
            return ContentBundle(
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ContentBundle?> {
            return arrayOfNulls(size)
        }
    }
}
