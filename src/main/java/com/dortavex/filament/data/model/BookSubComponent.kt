/*
 * Pairs a text string with a list of styles and can pass through an Android Parcel. The list is
 * written as a count followed by each style inline, and the private constructor reads that count
 * and rebuilds the same number of styles.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable

data class BookSubComponent(
        var text: String,
        var stylings: List<BookSubComponentStyle>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.text)
        // The count must come before the styles so the reader knows how many to read. An empty
        // list writes just 0.
        parcel.writeInt(this.stylings.size)

        for (styling in this.stylings) {
            styling.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookSubComponent> {
            override fun createFromParcel(parcel: Parcel): BookSubComponent {
                return BookSubComponent(parcel)
            }

            override fun newArray(size: Int): Array<BookSubComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
            text = parcel.readString()!!,
            stylings = mutableListOf<BookSubComponentStyle>().apply {
                repeat(parcel.readInt()) {
                    add(BookSubComponentStyle.CREATOR.createFromParcel(parcel))
                }
            })
}
