package com.dortavex.filament.ui.more

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoreViewModel(
    private val databaseRepository: com.microsoft.clarity.hd.a,
    private val filamentRepository: com.microsoft.clarity.nd.c,
    private val sharedPreferences: SharedPreferences,
    private val accountManager: com.microsoft.clarity.dg.a,
    private val editionDownloadStateManager: com.microsoft.clarity.gd.d
) : com.microsoft.clarity.ud.f() {

    val currentEditionLiveData: com.microsoft.clarity.h2.o<BookEdition> = com.microsoft.clarity.h2.o()
    val editionsLiveData: com.microsoft.clarity.h2.o<List<BookEdition>> = com.microsoft.clarity.h2.o()
    private val editionLoader = com.microsoft.clarity.kd.d()
    private val bookLoader = com.microsoft.clarity.kd.d()
    private val downloadLauncher = com.microsoft.clarity.kd.d()
    val languages: List<Language> = Language.getLanguageList()
    var currentEdition: BookEdition? = null
    val resultLiveData: com.microsoft.clarity.h2.o<com.microsoft.clarity.gd.f<Unit>> = com.microsoft.clarity.h2.o()
    val editionResultLiveData: com.microsoft.clarity.dg.l1<com.microsoft.clarity.gd.f<BookEdition>> =
        com.microsoft.clarity.dg.l1()

    var isPending = false
    var count = 0
    var completionCallback: (() -> Unit)? = null

    var itemsPerRow = 8
    var rowHeight = 8
    var columnWidth = 8
    var spacing = 8
    var padding = 8
    var margin = 8
    var gutter = 8

    private fun clearPreferences() {
        com.microsoft.clarity.md.b.u(sharedPreferences)
    }

    fun loadEdition() {
        editionLoader.b(viewModelScope) {
            currentEdition = databaseRepository.w()
            currentEditionLiveData.l(currentEdition)
        }
    }

    /**
     * The pending result is posted first and the success result before the download check, so
     * observers see success even if a callback follows later.
     */
    fun downloadEdition(bookEdition: BookEdition) = viewModelScope.launch(Dispatchers.Main) {
        editionResultLiveData.l(com.microsoft.clarity.gd.f.d())

        com.microsoft.clarity.md.b.H(bookEdition.id)

        com.microsoft.clarity.qd.a.d().l(bookEdition)
        clearPreferences()

        editionResultLiveData.l(com.microsoft.clarity.gd.f.e(bookEdition))

        // The edition is read back from the repository rather than taken from the argument, so the
        // check uses the stored bundle.
        val edition = databaseRepository.w()
        val contentBundle = edition?.contentBundle

        // A missing edition or bundle counts as not downloaded. When the download is complete, the
        // callback is not invoked at all.
        if (contentBundle?.isDownloadComplete != true) {
            // download is not complete
            if (!editionDownloadStateManager.f()) {
                // No download is running, so the callback fires right away.
                completionCallback?.invoke()
            } else {
                val data = editionDownloadStateManager.c().e()
                // there is a download in progress, but it is not the same one as the selected edition
                // so, cancel it, and invoke the callback after a delay
                if (data?.a() != contentBundle?.id) {
                    editionDownloadStateManager.i()
                    val mainHandler = Handler(Looper.getMainLooper())
                    // The callback runs one second later on the main looper. If the running
                    // download already belongs to this edition's bundle, the callback is never
                    // invoked.
                    mainHandler.postDelayed({ completionCallback?.invoke() }, 1000)
                }
            }
        }
    }

    fun fetchEdition(editionId: Long) {
        // The pending state is set before the launch, so observers see it before any result.
        resultLiveData.n(com.microsoft.clarity.gd.f.d())

        downloadLauncher.b(viewModelScope) {
            // Without an account, the remote call is skipped and only the local refresh runs.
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
                            resultLiveData.l(com.microsoft.clarity.gd.f.b(it))
                        }
                    })
            }
        }
    }

    /**
     * The edition is refreshed first, then the list reload is started, and success is signalled
     * only after both steps have been started.
     */
    private suspend fun refreshAndReload(editionId: Long) {
        databaseRepository.n(editionId)
        loadBooks()
        resultLiveData.l(com.microsoft.clarity.gd.f.e(Unit))
    }

    fun loadBooks() {
        bookLoader.c(viewModelScope) {
            editionsLiveData.l(databaseRepository.o())
        }
    }
}
