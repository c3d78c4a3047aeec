package com.dortavex.filament.ui.signup

import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.h2.o
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.ni.h
import com.microsoft.clarity.ni.y0
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.network.request.SignUpRequest
import com.dortavex.filament.data.network.response.SignUpResponse

class SignUpViewModel (
    private val authRepository: b,
    private val databaseRepository: com.microsoft.clarity.hd.a,
) : f() {

    // Reads the stored edition in the background, then hands it to the callback on the main dispatcher.
    fun loadEdition(callback: (BookEdition?) -> Unit) = h.d(viewModelScope, y0.b()) {
        val editionFind = databaseRepository.w()
        h.f(y0.c()) { callback(editionFind)}
    }

    /**
     * Single observable holder for the sign-up outcome; every state from signUp is posted here, so
     * observers see loading followed by exactly one success or error per call.
     */
    private val signUpResult = o<com.microsoft.clarity.gd.f<SignUpResponse?>>()
    fun getSignUpResult(): o<com.microsoft.clarity.gd.f<SignUpResponse?>> = signUpResult

    /**
     * Created lazily, on first sign-up, not when the view model is built.
     */
    private val remoteSource by lazy { d() }

    // Posts a loading state, then the success or error result of the sign-up call.
    fun signUp(signUpRequest: SignUpRequest){
        // The loading state is posted before the request starts, so the UI can react before the
        // network call returns.
        remoteSource.b(viewModelScope) {
            signUpResult.l( com.microsoft.clarity.gd.f.a.d(com.microsoft.clarity.gd.f.e, null, 1, null))
            authRepository.k(signUpRequest).a({
                signUpResult.l( com.microsoft.clarity.gd.f.e.e(it))
            },{
                signUpResult.l( com.microsoft.clarity.gd.f.a.b(com.microsoft.clarity.gd.f.e, it, null, null, 6, null))
            })
        }
    }

}
