/*
 * Supplies the book selector with the current edition and that edition's books from the
 * repository, posting each to LiveData from background work.
 */
package com.dortavex.filament.ui.bookselector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.hd.a
import com.microsoft.clarity.kd.d
import com.dortavex.filament.data.model.Book
import com.dortavex.filament.data.model.BookEdition
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class BookSelectorViewModel @Inject constructor(
    private val databaseRepository: a,
) : ViewModel() {
    val editionLiveData = MutableLiveData<BookEdition>()
    val booksLiveData = MutableLiveData<List<Book>>()

    private val taskQueue = d()

    /**
     * Runs on the IO dispatcher, so postValue is required; the returned Job lets a caller wait for
     * or cancel the lookup.
     */
    fun loadBooks(): Job = viewModelScope.launch(Dispatchers.IO) {
        editionLiveData.postValue(databaseRepository.w())
    }

    fun loadEdition(editionId: Long) {
        // Requests go through taskQueue under the view model's scope, and book lists are posted
        // only from here.
        taskQueue.c(viewModelScope) {
            booksLiveData.postValue(databaseRepository.u(editionId))
        }
    }
}
