/*
 * Holds five integer counts for a book edition and converts them to and from two formats: an
 * Android Parcel and a JSON string built with Gson. writeToParcel and the private Parcel
 * constructor are a matched pair, so both must handle the fields in the same order. toGson and
 * fromGson round-trip through the JSON key names set on the constructor properties.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The first three properties map to snake_case JSON keys, and reflects and see use their own names
 * as keys, so renaming those two changes the JSON format.
 */
data class BookEditionContentStatsData(
        @SerializedName("study_notes")
        val studyNotes: Int,
        @SerializedName("study_profiles")
        val studyProfiles: Int,
        @SerializedName("study_themes")
        val studyThemes: Int,
        val reflects: Int,
        val see: Int
) : Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The five ints are written with no tags, so the reader relies on position alone; any
         * change to this order must also be made in the private constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(this.studyNotes)
                parcel.writeInt(this.studyProfiles)
                parcel.writeInt(this.studyThemes)
                parcel.writeInt(this.reflects)
                parcel.writeInt(this.see)
        }

        /**
         * A new Gson instance is built on each call, and its output can be read back by fromGson.
         */
        fun toGson(): String {
                return Gson().toJson(this)
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BookEditionContentStatsData> {
                        override fun createFromParcel(parcel: Parcel): BookEditionContentStatsData {
                                return BookEditionContentStatsData(parcel)
                        }

                        override fun newArray(size: Int): Array<BookEditionContentStatsData?> {
                                return arrayOfNulls(size)
                        }
                }

                /**
                 * The anonymous subclass of TypeToken captures the full generic type so the library can
                 * build this class from the JSON string.
                 */
                fun fromGson(json: String): BookEditionContentStatsData {
                        return Gson().fromJson(json, object : TypeToken<BookEditionContentStatsData>(){}.type)
                }
        }

        /**
         * Kotlin evaluates named arguments in the order they are written, so the reads happen in
         * the same order as writeToParcel.
         */
        private constructor(parcel: Parcel) : this(
                studyNotes = parcel.readInt(),
                studyProfiles = parcel.readInt(),
                studyThemes = parcel.readInt(),
                reflects = parcel.readInt(),
                see = parcel.readInt()
                           )
}
