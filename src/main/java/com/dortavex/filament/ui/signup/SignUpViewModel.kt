/*
 * Runs sign-up requests and reads a stored edition for a Hilt-injected view model. Every sign-up
 * state goes to one LiveData. loadEdition runs in viewModelScope, so its work is cancelled when
 * the view model is cleared.
 */
package com.dortavex.filament.ui.signup

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.network.request.SignUpRequest
import com.dortavex.filament.data.network.response.SignUpResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@HiltViewModel
class SignUpViewModel @Inject constructor(
    private val authRepository: b,
    private val databaseRepository: com.microsoft.clarity.hd.a,
) : f() {

    // Reads the stored edition in the background, then hands it to the callback on the main dispatcher.
    fun loadEdition(callback: (BookEdition?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        val editionFind = databaseRepository.w()
        // The callback runs on the main thread and may receive null, as its type allows.
        withContext(Dispatchers.Main) { callback(editionFind)}
    }

    /**
     * postValue coalesces values: if two posts arrive before the main thread runs, observers see
     * only the last one, so they can miss the loading state.
     */
    private val signUpResult = MutableLiveData<com.microsoft.clarity.gd.f<SignUpResponse?>>()
    /**
     * Returns the mutable instance itself, so callers can also post values into it.
     */
    fun getSignUpResult(): MutableLiveData<com.microsoft.clarity.gd.f<SignUpResponse?>> = signUpResult

    /**
     * Created on the first signUp call and reused for every later call.
     */
    private val remoteSource by lazy { d() }

    // Posts a loading state, then the success or error result of the sign-up call.
    fun signUp(signUpRequest: SignUpRequest){
        remoteSource.b(viewModelScope) {
            signUpResult.postValue( com.microsoft.clarity.gd.f.d())
            authRepository.k(signUpRequest).a({
                signUpResult.postValue( com.microsoft.clarity.gd.f.e.e(it))
            },{
                signUpResult.postValue( com.microsoft.clarity.gd.f.b(it))
            })
        }
    }

}
