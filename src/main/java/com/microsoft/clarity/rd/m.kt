package com.microsoft.clarity.rd

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Audio Bible player's state and commands, shared by AudioBibleService and the screens: the
 * service registers what it does for each command, the screens send the commands.
 */
@Singleton
class m @Inject constructor() {

    private val playbackState = MutableLiveData<a>()
    private val playMode = MutableLiveData<s?>()
    private var onStop: (() -> Unit)? = null

    /** The player's state. */
    fun O(): MutableLiveData<a> = playbackState

    /** What the player plays; null when the service is not running. */
    fun T(): MutableLiveData<s?> = playMode

    /** What stops the service; null when it is not running. */
    fun F0(stop: (() -> Unit)?) {
        onStop = stop
    }

    /** Stops playback and the service. */
    fun R0() {
        onStop?.invoke()
    }

    private var selectorForAudio = false
    private var requestedChapter: Pair<String, Int>? = null

    /** Whether the book selector was opened to pick the chapter the player plays. */
    fun h0(): Boolean = selectorForAudio

    /** Sets whether the book selector was opened for the player. */
    fun v0(forAudio: Boolean) {
        selectorForAudio = forAudio
    }

    /** Asks the player to load [chapter] of [book]; the service plays it when it (re)loads its chapter. */
    fun Y0(book: String, chapter: Int) {
        requestedChapter = book to chapter
    }
}
