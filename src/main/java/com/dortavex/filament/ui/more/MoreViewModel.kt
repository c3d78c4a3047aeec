/*
 * Drives a settings-style screen around book editions: it reads the current edition and the
 * edition list from databaseRepository and publishes them through LiveData. downloadEdition
 * switches the selected edition, posts progress and result to editionResultLiveData, and may hand
 * control to completionCallback. fetchEdition asks filamentRepository for an edition when an
 * account exists, then refreshes local data and posts the outcome to resultLiveData.
 */
package com.dortavex.filament.ui.more

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MoreViewModel @Inject constructor(
    private val databaseRepository: com.microsoft.clarity.hd.a,
    private val filamentRepository: com.microsoft.clarity.nd.c,
    private val sharedPreferences: SharedPreferences,
    private val accountManager: com.microsoft.clarity.dg.a,
    private val editionDownloadStateManager: com.microsoft.clarity.gd.d
) : com.microsoft.clarity.ud.f() {

    val currentEditionLiveData: MutableLiveData<BookEdition> = MutableLiveData()
    val editionsLiveData: MutableLiveData<List<BookEdition>> = MutableLiveData()
    private val editionLoader = com.microsoft.clarity.kd.d()
    private val bookLoader = com.microsoft.clarity.kd.d()
    private val downloadLauncher = com.microsoft.clarity.kd.d()
    val languages: List<Language> = Language.languageList
    /**
     * Set only by loadEdition, which also posts the same value to currentEditionLiveData.
     */
    var currentEdition: BookEdition? = null
    val resultLiveData: MutableLiveData<com.microsoft.clarity.gd.f<Unit>> = MutableLiveData()
    val editionResultLiveData: com.microsoft.clarity.dg.l1<com.microsoft.clarity.gd.f<BookEdition>> =
        com.microsoft.clarity.dg.l1()

    var isPending = false
    var count = 0
    /**
     * Invoked by downloadEdition only when the chosen edition's content is not fully downloaded;
     * while null, those paths do nothing.
     */
    var completionCallback: (() -> Unit)? = null

    /**
     * All seven visibility flags start as View.GONE and nothing in this class changes them.
     */
    var editionsVisibility = View.GONE
    var audiosVisibility = View.GONE
    var readingPlansVisibility = View.GONE
    var audioBibleVisibility = View.GONE
    var appSettingsVisibility = View.GONE
    var tutorialsVisibility = View.GONE
    var helpVisibility = View.GONE

    private fun clearPreferences() {
        com.microsoft.clarity.md.b.u(sharedPreferences)
    }

    fun loadEdition() {
        editionLoader.b(viewModelScope) {
            currentEdition = databaseRepository.w()
            currentEditionLiveData.postValue(currentEdition)
        }
    }

    /**
     * Posts d() first, then records the id, broadcasts the edition, clears preferences and posts
     * e(bookEdition); the completion check afterwards reads the edition back from
     * databaseRepository rather than using the argument.
     */
    fun downloadEdition(bookEdition: BookEdition) = viewModelScope.launch(Dispatchers.Main) {
        editionResultLiveData.postValue(com.microsoft.clarity.gd.f.d())

        com.microsoft.clarity.md.b.H(bookEdition.id)

        com.microsoft.clarity.qd.a.d().postValue(bookEdition)
        clearPreferences()

        editionResultLiveData.postValue(com.microsoft.clarity.gd.f.e(bookEdition))

        val edition = databaseRepository.w()
        val contentBundle = edition?.contentBundle

        // The != true test also covers a null edition or a null contentBundle, so both count as
        // not downloaded.
        if (contentBundle?.isDownloadComplete != true) {
            // download is not complete
            if (!editionDownloadStateManager.f()) {
                completionCallback?.invoke()
            } else {
                val data = editionDownloadStateManager.c().value
                // there is a download in progress, but it is not the same one as the selected edition
                // so, cancel it, and invoke the callback after a delay
                if (data?.a() != contentBundle?.id) {
                    editionDownloadStateManager.i()
                    val mainHandler = Handler(Looper.getMainLooper())
                    // Waits 1000 ms on the main looper after calling i() before the callback runs.
                    mainHandler.postDelayed({ completionCallback?.invoke() }, 1000)
                }
            }
        }
    }

    fun fetchEdition(editionId: Long) {
        // setValue needs the main thread, unlike the postValue calls made from the launched block.
        resultLiveData.setValue(com.microsoft.clarity.gd.f.d())

        downloadLauncher.b(viewModelScope) {
            // With no account, the network call is skipped and only the local refresh runs.
            if (accountManager.d() == null) {
                // no current account: only refresh locally
                refreshAndReload(editionId)
            } else {
                filamentRepository
                    .b(editionId)
                    .a({
                        refreshAndReload(editionId)
                    }, {
                        // a 400 response is handled like a success
                        if (it.b() == 400) {
                            refreshAndReload(editionId)
                        } else {
                            resultLiveData.postValue(com.microsoft.clarity.gd.f.b(it))
                        }
                    })
            }
        }
    }

    private suspend fun refreshAndReload(editionId: Long) {
        // loadBooks launches its own job, so the refreshed list may arrive after the e(Unit)
        // result below.
        databaseRepository.n(editionId)
        loadBooks()
        resultLiveData.postValue(com.microsoft.clarity.gd.f.e(Unit))
    }

    fun loadBooks() {
        bookLoader.c(viewModelScope) {
            editionsLiveData.postValue(databaseRepository.o())
        }
    }
}
