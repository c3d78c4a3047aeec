package com.dortavex.filament.ui.editiondownloadprogress

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.gd.d
import com.microsoft.clarity.h2.o
import com.microsoft.clarity.hd.a
import com.dortavex.filament.data.model.BookEdition
import kotlinx.coroutines.launch

class EditionDownloadProgressViewModel(
    private val editionDownloadStateManager: d,
    private val databaseRepository: a
) : ViewModel() {

    var edition: BookEdition? = null
    val progress = o<Int>()

    private val loadJob = com.microsoft.clarity.kd.d()

    /**
     * Collection starts once per ViewModel and runs until viewModelScope is cancelled, forwarding
     * every progress value to the LiveData.
     */
    init {
        viewModelScope.launch {
            editionDownloadStateManager.b().a(ProgressCollector())
        }
    }

    fun loadEdition(onLoaded: ((BookEdition?) -> Unit)? = null) {
        // A loaded edition is returned at once without another database read.
        if (edition != null) {
            onLoaded?.invoke(edition)
            return
        }

        // Any earlier load is cancelled first, so only the latest call's callback is posted.
        loadJob.a()
        val handler = Handler(Looper.getMainLooper())
        loadJob.c(viewModelScope) {
            edition = databaseRepository.w()
            // The callback is posted to the main looper because the fragment uses it to change
            // views.
            handler.post { onLoaded?.invoke(edition) }
        }
    }

    private inner class ProgressCollector : com.microsoft.clarity.qi.d<Int> {
        override suspend fun e(value: Int) {
            progress.l(value)
        }
    }
}
