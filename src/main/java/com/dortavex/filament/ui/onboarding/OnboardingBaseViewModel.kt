/*
 * Runs a book edition request for onboarding and publishes its progress in editionResult.
 * fetchEdition hands a block to store.b along with viewModelScope. The block posts one value
 * before calling filamentRepository.e, then through result.a posts a second value wrapping either
 * the response or the throwable.
 */
package com.dortavex.filament.ui.onboarding

import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.dg.l1
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.c
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.network.request.BookEditionRequest
import com.dortavex.filament.data.network.response.BookEditionResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OnboardingBaseViewModel @Inject constructor(private val filamentRepository: c): f() {

    val editionResult = l1<com.microsoft.clarity.gd.f<BookEditionResponse>>()
    /**
     * Built on first use by fetchEdition, then shared by every later call.
     */
    private val store: d by lazy { d() }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Fetches Edition.
     */
    fun fetchEdition(editionRequest: BookEditionRequest) {
        store.b(viewModelScope) {
            editionResult.postValue(com.microsoft.clarity.gd.f.d())
            val result = filamentRepository.e(editionRequest)
            result.a(
                { response ->
                    editionResult.postValue(com.microsoft.clarity.gd.f.e(response))
                },
                { throwable ->
                    editionResult.postValue(com.microsoft.clarity.gd.f.b(throwable))
                }
            )
        }
    }
}
