package com.microsoft.clarity.rd

import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.network.response.AudioBibleChapterVerse

/** A reading-plan assignment to play: whether to start at once, and the verse to start at. */
class u(
    private val assignment: UserReadingPlanAssignment?,
    private val autoPlay: Boolean = true,
    private val verse: AudioBibleChapterVerse? = null,
) {
    fun a(): UserReadingPlanAssignment? = assignment
    fun b(): Boolean = autoPlay
    fun c(): AudioBibleChapterVerse? = verse
}
