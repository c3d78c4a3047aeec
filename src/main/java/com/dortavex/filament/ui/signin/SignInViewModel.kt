package com.dortavex.filament.ui.signin

import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.h2.o
import com.microsoft.clarity.hd.a
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.network.request.SignInRequest
import com.dortavex.filament.data.network.response.SignInResponse

/** ViewModel that handles sign-in logic and calls the auth repository. */
class SignInViewModel(
        private val authRepository: b,
        private val databaseRepository: a,
) : f() {
    /** Sign-in result state: loading, then success or error for each attempt. */
    val signInResult = o<com.microsoft.clarity.gd.f<SignInResponse>>()

    val bookEditions = o<List<BookEdition>>()

    /**
     * Created lazily on the first sign-in and kept apart from the editions launcher, so sign-in
     * attempts and edition loading run through different launcher instances.
     */
    private val signInLauncher by lazy { d() }

    private val launcher = d()

    /** Loads book editions using the launcher and updates `bookEditions`. */
    fun loadBookEditions() {
        launcher.c(viewModelScope) { bookEditions.l(databaseRepository.o()) }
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
            signInResult.l(com.microsoft.clarity.gd.f.e.d())
            // Exactly one of the two callbacks posts here, so each attempt ends with a single
            // success or error value in signInResult.
            authRepository.j(signInRequest).a({ response -> signInResult.l(com.microsoft.clarity.gd.f.e.e(response)) }, { error -> signInResult.l(com.microsoft.clarity.gd.f.e.b(error)) })
        }
    }
}
