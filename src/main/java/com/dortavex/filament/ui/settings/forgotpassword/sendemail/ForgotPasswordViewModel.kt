/*
 * Builds a ForgotPasswordRequest from the given email and a language code, then sends it through
 * the injected authRepository inside the block passed to api.b with viewModelScope. Results are
 * posted to resultState: one value before the request, then one from whichever of the two lambdas
 * given to result.a is invoked.
 */
package com.dortavex.filament.ui.settings.forgotpassword.sendemail

import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.dg.l1
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.model.Language
import com.dortavex.filament.data.network.request.ForgotPasswordRequest
import com.dortavex.filament.data.network.response.ForgotPasswordResponse

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(private val authRepository: b) : f() {

    val resultState = l1<com.microsoft.clarity.gd.f<ForgotPasswordResponse>>()

    private val api by lazy { d() }

    fun sendResetEmail(
        email: String
    ) {
        api.b(viewModelScope) {
            // This value is posted before the request is built, so observers see it before either
            // later value.
            resultState.postValue(com.microsoft.clarity.gd.f.d())

            val language = com.microsoft.clarity.md.b.p()
            // When com.microsoft.clarity.md.b.p() returns null, or its code is null,
            // Language.DEFAULT.code is sent instead.
            val request = ForgotPasswordRequest(email, language?.code ?: Language.DEFAULT.code)

            // request the reset email
            val result = authRepository.h(request)
            // handle result
            result.a({
                resultState.postValue(com.microsoft.clarity.gd.f.e(it))
            }, {
                resultState.postValue(com.microsoft.clarity.gd.f.b(it))
            })
        }
    }
}
