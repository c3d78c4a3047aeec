/*
 * Looks up the spreads for a page number through the repository inside viewModelScope and
 * publishes the outcome on spreads. A result whose first spread has a minBook is posted through
 * f.e, and any other result is posted through f.b.
 */
package com.dortavex.filament.ui.pageselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.gd.f
import androidx.lifecycle.MutableLiveData
import com.microsoft.clarity.hd.a
import com.microsoft.clarity.kd.d
import com.dortavex.filament.data.model.BookSpread
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PageSelectorViewModel @Inject constructor(
    private val databaseRepository: a
) : ViewModel() {

    private val _spreads = MutableLiveData<f<List<BookSpread>>>()
    val spreads: MutableLiveData<f<List<BookSpread>>> get() = _spreads
    private val taskLauncher = d()

    fun loadPage(pageNumber: Int) {
        taskLauncher.c(viewModelScope) {
            val data = databaseRepository.A(pageNumber)
            // A null list, an empty list or a null minBook on the first spread all take the error
            // branch, which carries over the data from the currently held value.
            if (data?.firstOrNull()?.minBook != null) {
                _spreads.postValue(f.e(data))
            } else {
                _spreads.postValue(f.b(data = _spreads.value?.a()))
            }
        }
    }
}
