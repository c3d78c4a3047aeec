package com.dortavex.filament.data.model

import android.os.Parcelable
import com.dortavex.filament.data.model.enums.BookComponentType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Represents a component of a book which may be one of several [BookComponentType]s,
 * a simple Title, or an assortment of [BookSubComponent]s
 * */
@Parcelize
data class BookComponent(
    /** The [BookComponentType]*/
    var type: BookComponentType?,
    /** The displayable the components title */
    var title: String?,
    /** The list of [BookSubComponent]s */
    var subComponents: List<BookSubComponent>?,
    /** The corresponding id of the content bundle */
    var contentBundleId: Long,
    /** The reference of the component */
    var reference: String?
): Parcelable {

    /**
     * Sub-components are positional: the writer is at index 0 and the references are at index 1.
     */
    companion object {
        private const val REFLECT_WRITER_INDEX = 0
        private const val REFLECT_REFERENCES_INDEX = 1
    }

    /**
     * The reference ranges of this component; they are not
     * written to a parcel.
     * */
    @IgnoredOnParcel
    var referenceRanges: List<BookReferenceRange> = mutableListOf()

    /** Text of the sub-component holding the reflect references, or "" */
    fun getReflectReferences(): String{
        // A null list, or one with fewer than two items, yields "" rather than failing.
        return subComponents?.getOrNull(REFLECT_REFERENCES_INDEX)?.text ?: ""
    }

    /** Text of the sub-component holding the reflect writer, or "" */
    fun getReflectWriter(): String{
        // A null or empty list yields "".
        return subComponents?.getOrNull(REFLECT_WRITER_INDEX)?.text ?: ""
    }


}
