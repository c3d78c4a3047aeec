package com.dortavex.filament.ui.bookedition

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.dg.l1
import com.microsoft.clarity.gd.d
import androidx.lifecycle.MutableLiveData
import com.microsoft.clarity.hd.a
import com.microsoft.clarity.md.b
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.network.response.BookEditionResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BookEditionViewModel @Inject constructor(
    private val databaseRepository: a,
    private val sharedPreferences: SharedPreferences,
    private val audioBibleServiceController: m,
    private val editionDownloadStateManager: d
) : f() {
    private val editionResponseState: l1<com.microsoft.clarity.gd.f<BookEditionResponse>> =
        l1()

    private val editionState: l1<com.microsoft.clarity.gd.f<BookEdition>> =
        l1()

    private val editionLiveData = MutableLiveData<BookEdition>()

    private val editionsLiveData = MutableLiveData<List<BookEdition>>()

    private val editionLoader = com.microsoft.clarity.kd.d()
    private val editionsLoader = com.microsoft.clarity.kd.d()
    private var completionCallback: (() -> Unit)? = null

    init {
        // Load Current Edition
        loadCurrentEdition()
    }

    /**
     * Runs from init, so the current edition loads as soon as the view model is created.
     */
    private fun loadCurrentEdition() {
        editionLoader.c(viewModelScope) {
            editionLiveData.postValue(databaseRepository.w())
        }
    }

    private fun runCompletionCallback() {
        completionCallback?.invoke()
    }

    private fun clearPreferences() {
        b.u(sharedPreferences)
    }

    fun loadEditions() {
        editionsLoader.c(viewModelScope) {
            editionsLiveData.postValue(databaseRepository.o())
        }
    }

    fun getEditionsLiveData() = editionsLiveData

    fun getEditionResponseState() = editionResponseState

    fun getEditionLiveData() = editionLiveData

    suspend fun saveEdition(bookEdition: BookEditionResponse) {
        editionResponseState.postValue(com.microsoft.clarity.gd.f.d())
        // The first edition is being saved only when the stored id is -1; in that case the id is
        // recorded before the repository write.
        val initialized = b.o() == -1L
        if(initialized) {
            b.H(bookEdition.id)
        }
        databaseRepository.D(bookEdition)

        // Preferences are cleared only on that first save, after the edition is stored.
        if (initialized) {
            clearPreferences()
        }

        // Playback is stopped before switching editions.
        audioBibleServiceController.R0()
        audioBibleServiceController.O().postValue(com.microsoft.clarity.rd.a.Stop)

        // With no completion callback, the success state is published straight away and the
        // download logic is skipped.
        if(completionCallback == null) {
            editionResponseState.postValue(com.microsoft.clarity.gd.f.e(bookEdition))
            return
        }

        val edition = databaseRepository.w()
        val contentBundle = edition?.contentBundle

        // When a download is already in progress for this bundle, or the bundle is fully
        // downloaded, the completion callback is not run from this branch.
        if(editionDownloadStateManager.f()) {
            if(contentBundle?.isDownloadComplete != true) {
                // Ensure we are not downloading the same bookEdition
                val downloadState = editionDownloadStateManager.c().value
                if (downloadState?.a() != contentBundle?.id) {
                    editionDownloadStateManager.i()
                    // The callback runs on the main thread one second after the download is
                    // started, not when it finishes.
                    Handler(Looper.getMainLooper()).postDelayed({ runCompletionCallback() }, 1000)
                }
            }
        } else {
            completionCallback?.invoke()
        }

        // The success state is published whether or not a download was started.
        editionResponseState.postValue(com.microsoft.clarity.gd.f.e(bookEdition))
    }

    fun setCompletionCallback(callback: (() -> Unit)?) {
        completionCallback = callback
    }
}
