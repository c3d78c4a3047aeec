/*
 * Holds three values fixed at construction and hands each back through its own accessor, with no
 * checks. A null assignment or verse passes through as null, and autoPlay is true unless the
 * caller says otherwise.
 */
package com.microsoft.clarity.rd

import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.network.response.AudioBibleChapterVerse

/** The reading-plan assignment to play: [a] the assignment, [b] play once prepared, [c] the verse to start at (null: the first). */
class u(private val assignment: UserReadingPlanAssignment?, private val autoPlay: Boolean = true, private val verse: AudioBibleChapterVerse? = null) {
    fun a(): UserReadingPlanAssignment? = assignment
    fun b(): Boolean = autoPlay
    fun c(): AudioBibleChapterVerse? = verse
}
