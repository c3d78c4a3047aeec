package com.dortavex.filament.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents a book of Scripture (although in this context it is
 * simply a grouping of [BookChapter]s).
 *  - Jude, Genesis, Revelation, etc
 * */
@Parcelize
data class Book(
    /** The reference name of the book (in English) e.g. "Genesis" */
    var referenceName: String,
    /** The vernacular name of the book e.g. "Primera de los") */
    var name: String,
    /**
     * The abbreviated name of the book (in English)
     *  e.g. "Prov" for Prov, "Rev" for Revelation, "Gen" for Genesis
     * */
    var abbreviation: String,
    /** The total number of chapters in the book */
    var chapterCount: Int
) : Parcelable
