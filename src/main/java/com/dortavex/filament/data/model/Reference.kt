/*
 * Describes a chapter and verse span, with an optional book, range, component and subcomponent,
 * and implements Parcelable by hand. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in exactly that order. Both must change together, or every
 * later field is read from the wrong position.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Reference(
        var id: Int = 0,
        var book: Book? = null,
        var minChapter: Int,
        var maxChapter: Int,
        var minVerse: Int,
        var maxVerse: Int,
        var range: Range? = null,
        var component: BookComponent? = null,
        var subComponent: BookSubComponent? = null
) : Parcelable {

    // Each nullable field is preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcelableCreator<Book>().createFromParcel(parcel) as Book,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else Range.CREATOR.createFromParcel(parcel) as Range,
            if (parcel.readInt() == 0) null else parcelableCreator<BookComponent>().createFromParcel(parcel) as BookComponent,
            if (parcel.readInt() == 0) null else BookSubComponent.CREATOR.createFromParcel(parcel) as BookSubComponent)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The mutable property is copied into a local so the null check smart-casts it; the same
        // pattern repeats for range, component and subComponent.
        val book = book
        if (book != null) {
            parcel.writeInt(1)
            book.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The four ints go between the book block and the range block, matching the constructor's
        // read order.
        parcel.writeInt(minChapter)
        parcel.writeInt(maxChapter)
        parcel.writeInt(minVerse)
        parcel.writeInt(maxVerse)
        val range = range
        if (range != null) {
            parcel.writeInt(1)
            range.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val component = component
        if (component != null) {
            parcel.writeInt(1)
            component.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val subComponent = subComponent
        if (subComponent != null) {
            parcel.writeInt(1)
            subComponent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Reference> {
            override fun createFromParcel(parcel: Parcel): Reference {
                return Reference(parcel)
            }

            override fun newArray(size: Int): Array<Reference?> {
                return arrayOfNulls(size)
            }
        }
    }

}
