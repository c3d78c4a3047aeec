/*
 * Holds the page-scanning screen's state. loadSpreadForPage asks the repository for the spreads of
 * a page and posts either the page number with its spreads or an error to spreadState.
 * scheduleHints queues three timed hints on the main thread, and each hint shows up as a string
 * resource id in messageState. onBoarding picks the text of the last hint. scheduleHints and
 * cancelHints share the hintsScheduled flag, so the hints are queued at most once until they are
 * cancelled.
 */
package com.dortavex.filament.ui.pagescanning

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.gd.f as ResourceResult
import com.microsoft.clarity.hd.a as DatabaseRepository
import com.microsoft.clarity.ud.f as BaseViewModel
import com.solralor.hipoexceptionsandroid.ParsedError
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.data.model.enums.ScanType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PageScanningViewModel @Inject constructor(private val databaseRepository: DatabaseRepository) : BaseViewModel() {

    val spreadState = MutableLiveData<ResourceResult<Pair<Int, List<BookSpread>>>>()
    val messageState = MutableLiveData<Int>()

    private val handler = Handler(Looper.getMainLooper())
    private var hintsScheduled = false

    private var scanType: ScanType = ScanType.DEFAULT_SCAN_TYPE
    private var onBoarding: Boolean = false

    fun setOnBoarding(isOnBoarding: Boolean) {
        onBoarding = isOnBoarding
    }

    fun setScanType(scanType: ScanType) {
        this.scanType = scanType
    }

    fun loadSpreadForPage(pageno: Int) {
        viewModelScope.launch {
            val data = databaseRepository.A(pageno)
            // Success needs a non-null minBook on the first spread. A null list, an empty list or
            // a null minBook all post the error case, which keeps a() of the current state, if
            // there is one.
            data?.firstOrNull()?.minBook?.let { result ->
                spreadState.value = ResourceResult.e(Pair(pageno, data))
            } ?: kotlin.run {
                spreadState.value =
                    ResourceResult.b(ParsedError(emptyMap<String, Any>(), "", pageno, ""), spreadState.value?.a())
            }
        }
    }

    // Shows the three hints one after another, 7 seconds apart
    fun scheduleHints(start: Long? = null) {
        // The flag stays set even after all three hints have shown, so only cancelHints lets a
        // later call queue them again.
        if (hintsScheduled) return
        hintsScheduled = true

        // Delays are in milliseconds: with no start, the hints fire at 10, 7010 and 14010 ms.
        val time = start ?: 10L
        handler.postDelayed({ showAlignHint() }, time)
        handler.postDelayed({ showHelpHint() }, time + 7000)
        handler.postDelayed({ showNavigateHint() }, time + 7000 * 2)
    }

    fun cancelHints() {
        if (!hintsScheduled) return
        hintsScheduled = false
        // Passing null drops every pending callback on this handler, and the handler only ever
        // holds these hints.
        handler.removeCallbacksAndMessages(null)
    }

    private fun showAlignHint() {
        messageState.value = R.string.align_the_icon_on_the_screen_with_the_icon_by_the_page_number
    }

    private fun showHelpHint() {
        messageState.value = R.string.scan_label_rectangle_type_help_2
    }

    private fun showNavigateHint() {
        messageState.value = if (onBoarding) R.string.onboarding_barcode_scan_error3 else R.string.scan_label_other_way_navigate
    }
}
