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
    private var onStop: (() -> Unit)? = null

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

    /** Pauses playback: the player's state becomes [a.Paused] for the service to follow. */
    fun p0() {
        if (playbackState.value == a.Playing) playbackState.value = a.Paused
    }

    /** Resumes playback paused by [p0]. */
    fun q0() {
        if (playbackState.value == a.Paused) playbackState.value = a.Playing
    }
}
