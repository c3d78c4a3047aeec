/*
 * A Parcelable page key that screens pass along and store to say which printed page is open. Its
 * companion builds keys from a plan assignment, from a spread, or from nothing.
 */
package com.microsoft.clarity.md

import android.os.Parcelable
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import kotlinx.parcelize.Parcelize

/**
 * The page key: the printed page being read and, when known, the spread it was picked from. The
 * empty key (page 0, no spread) means no page is chosen yet.
 */
@Parcelize
data class a(val pageNumber: Int, val spreadId: Long?) : Parcelable {

    /** Whether this is the empty key. */
    fun f(): Boolean = pageNumber <= 0 && spreadId == null

    /**
     * For example, a spread with minPage 12 and id 5 gives a(12, 5), and an assignment on page 30
     * gives a(30, null), which carries no spread.
     */
    companion object h {
        /** The page of a reading-plan assignment. */
        fun a(assignment: UserReadingPlanAssignment) = com.microsoft.clarity.md.a(assignment.page, null)

        /** The first page of a spread. */
        fun b(spread: BookSpread) = com.microsoft.clarity.md.a(spread.minPage, spread.id)

        /** The empty key. */
        fun c() = com.microsoft.clarity.md.a(0, null)
    }
}
