/*
 * Holds the edition and download progress for the progress screen. On creation it collects the
 * state manager's b() flow and posts each value to the progress LiveData. loadEdition caches the
 * edition after the first repository read and hands it to an optional callback.
 */
package com.dortavex.filament.ui.editiondownloadprogress

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.gd.d
import com.microsoft.clarity.hd.a
import com.dortavex.filament.data.model.BookEdition
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class EditionDownloadProgressViewModel @Inject constructor(
    private val editionDownloadStateManager: d,
    private val databaseRepository: a
) : ViewModel() {

    var edition: BookEdition? = null
    val progress = MutableLiveData<Int>()

    private val loadJob = com.microsoft.clarity.kd.d()

    init {
        viewModelScope.launch {
            editionDownloadStateManager.b().collect(ProgressCollector())
        }
    }

    fun loadEdition(onLoaded: ((BookEdition?) -> Unit)? = null) {
        // Once cached, the callback runs synchronously on the caller's thread with no new load.
        if (edition != null) {
            onLoaded?.invoke(edition)
            return
        }

        loadJob.a()
        // The callback is posted to the main looper, so it runs on the main thread whichever
        // thread the load block uses.
        val handler = Handler(Looper.getMainLooper())
        loadJob.c(viewModelScope) {
            edition = databaseRepository.w()
            handler.post { onLoaded?.invoke(edition) }
        }
    }

    private inner class ProgressCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // postValue works from any thread, but if several values are posted before the main
            // thread runs, observers see only the last one.
            progress.postValue(value)
        }
    }
}
