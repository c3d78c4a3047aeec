package com.dortavex.filament.ui.signin

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.hd.a
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.network.request.SignInRequest
import com.dortavex.filament.data.network.response.SignInResponse

/** ViewModel that handles sign-in logic and calls the auth repository. */
@HiltViewModel
class SignInViewModel @Inject constructor(
        private val authRepository: b,
        private val databaseRepository: a,
) : f() {
    /** Sign-in result state: loading, then success or error for each attempt. */
    val signInResult = MutableLiveData<com.microsoft.clarity.gd.f<SignInResponse>>()

    val bookEditions = MutableLiveData<List<BookEdition>>()

    /**
     * Created lazily on the first sign-in and kept apart from the editions launcher, so sign-in
     * attempts and edition loading run through different launcher instances.
     */
    private val signInLauncher by lazy { d() }

    private val launcher = d()

    /** Loads book editions using the launcher and updates `bookEditions`. */
    fun loadBookEditions() {
        launcher.c(viewModelScope) { bookEditions.postValue(databaseRepository.o()) }
    }

    /**
     * Sign in with the provided credentials.
     * Posts a loading state, calls the auth repository and posts the success or error
     * result to `signInResult`.
     *
     * @param signInRequest request sent to the auth repository.
     */
    fun signIn(signInRequest: SignInRequest) {
        // The loading state is posted before the repository call, so observers see loading on
        // every attempt ahead of its success or error result.
        signInLauncher.b(viewModelScope) {
            signInResult.postValue(com.microsoft.clarity.gd.f.d())
            // Exactly one of the two callbacks posts here, so each attempt ends with a single
            // success or error value in signInResult.
            authRepository.j(signInRequest).a({ response -> signInResult.postValue(com.microsoft.clarity.gd.f.e(response)) }, { error -> signInResult.postValue(com.microsoft.clarity.gd.f.b(error)) })
        }
    }
}
