package com.microsoft.clarity.rd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity
import com.microsoft.clarity.gd.f
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Audio Bible player's state and commands, shared by AudioBibleService and the screens: the
 * service registers what it does for each command, the screens send the commands.
 */
@Singleton
class m @Inject constructor() {

    private val playbackState = MutableLiveData<a>()
    private var onStop: (() -> Unit)? = null
    private val mode = MutableLiveData<s?>()
    private val selectedAudioBible = MutableLiveData<AudioBibleAudioEntity?>()
    private val readingPlanItem = MutableLiveData<f<u>?>()
    private val assignmentFinished = MutableLiveData<Boolean?>()
    private var queue: List<UserReadingPlanAssignment> = emptyList()

    /** The player's state. */
    fun O(): MutableLiveData<a> = playbackState

    /** What stops the service; null when it is not running. */
    fun F0(stop: (() -> Unit)?) {
        onStop = stop
    }

    /** Stops playback and the service. */
    fun R0() {
        onStop?.invoke()
    }

    /** The player's mode: audio Bible or reading-plan audio; null when it is closed. */
    fun T(): MutableLiveData<s?> = mode

    /** The selected audio Bible, whose id goes with the reading-plan requests. */
    fun d0(): LiveData<AudioBibleAudioEntity?> = selectedAudioBible

    /** The reading-plan assignment to play (or playing). */
    fun f0(): MutableLiveData<f<u>?> = readingPlanItem

    /** The current assignment was listened to the end; screens mark it done and reset it to null. */
    fun a0(): MutableLiveData<Boolean?> = assignmentFinished

    /** Whether the player is running. */
    fun j0(): Boolean = onStop != null

    /** The assignments to play one after the other. */
    fun I0(assignments: List<UserReadingPlanAssignment>?) {
        queue = assignments.orEmpty()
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

    /** Pauses playback: the player's state becomes [a.Paused] for the service to follow. */
    fun p0() {
        if (playbackState.value == a.Playing) playbackState.value = a.Paused
    }

    /** Resumes playback paused by [p0]. */
    fun q0() {
        if (playbackState.value == a.Paused) playbackState.value = a.Playing
    }
}
