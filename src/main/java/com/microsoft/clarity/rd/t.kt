package com.microsoft.clarity.rd

import com.dortavex.filament.data.network.response.AudioBibleChapter
import com.dortavex.filament.data.network.response.AudioBibleChapterVerse

/** The chapter to play: [a] play once prepared, [b] the chapter, [c] the verse to start at (null: the start). */
class t(private val autoPlay: Boolean, private val chapter: AudioBibleChapter, private val verse: AudioBibleChapterVerse? = null) {
    fun a(): Boolean = autoPlay
    fun b(): AudioBibleChapter = chapter
    fun c(): AudioBibleChapterVerse? = verse
}
