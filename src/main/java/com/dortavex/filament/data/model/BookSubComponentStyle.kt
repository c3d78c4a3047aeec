/*
 * Holds a style and an anchor attached to an XmlTag over a Range, and writes itself to a Parcel so
 * it can pass between Android components. The Parcel layout is positional, so the writer and the
 * CREATOR must stay in step.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable

import com.dortavex.filament.data.model.enums.XmlTag

data class BookSubComponentStyle(
    var tag: XmlTag,
    var style: String? = null,
    var anchor: String? = null,
    var range: Range
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in the order createFromParcel reads them: tag name, style, anchor,
        // then the range's own fields appended in place.
        dest.writeString(tag.name)
        dest.writeString(style)
        dest.writeString(anchor)
        range.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<BookSubComponentStyle> {
        override fun createFromParcel(source: Parcel): BookSubComponentStyle {
            // XmlTag.valueOf rebuilds the enum from the name written above, and Range.CREATOR must
            // consume exactly what range.writeToParcel wrote.
            return BookSubComponentStyle(XmlTag.valueOf(source.readString()!!), source.readString(), source.readString(), Range.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<BookSubComponentStyle?> {
            return arrayOfNulls(size)
        }
    }
}
