/*
 * Holds the download's shared state as a singleton: the current step as LiveData, its percent
 * mirrored in a StateFlow, the splash state, a running flag and a cancel callback. Screens observe
 * c, b and e, and they call i to stop.
 */
package com.microsoft.clarity.gd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/** The state of the edition download, shared by EditionDownloadService and the screens. */
@Singleton
class d @Inject constructor() {

    private val downloadState = MutableLiveData<c>()
    private val progress = MutableStateFlow(0)
    private val splashState = MutableLiveData<e>()
    @Volatile private var running = false
    private var onCancel: (() -> Unit)? = null

    /** Publishes a step of the download. */
    fun j(state: c) {
        downloadState.postValue(state)
        // postValue delivers its value later on the main thread, while the flow updates at once,
        // so b can show a step's percent before c shows the step.
        progress.value = state.progress()
    }

    /** The current step of the download. */
    fun c(): MutableLiveData<c> = downloadState

    /** The download's progress in percent. */
    fun b(): Flow<Int> = progress

    /** Publishes what the splash screen waits for. */
    fun k(state: e) {
        splashState.postValue(state)
    }

    fun e(): LiveData<e> = splashState

    /** EditionDownloadService is running. */
    fun f(): Boolean = running

    fun h(running: Boolean) {
        this.running = running
    }

    /** What stops the running download. */
    fun g(onCancel: () -> Unit) {
        this.onCancel = onCancel
    }

    /** Stops the running download. */
    fun i() {
        // Does nothing until g has registered a callback.
        onCancel?.invoke()
    }
}
