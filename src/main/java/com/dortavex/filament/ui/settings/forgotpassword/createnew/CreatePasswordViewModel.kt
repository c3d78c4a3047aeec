/*
 * Drives two authRepository calls, each reporting through its own LiveData field. Each public
 * method runs its block through its own lazily built d on viewModelScope. The block first posts
 * f.d() to its field, then calls the repository. It passes the returned value's a method a success
 * handler and an error handler, and both handlers post into that same field. The two flows share
 * only the repository.
 */
package com.dortavex.filament.ui.settings.forgotpassword.createnew

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.network.request.CheckForgotPasswordKeyRequest
import com.dortavex.filament.data.network.request.CreatePasswordRequest
import com.dortavex.filament.data.network.response.CreatePasswordResponse

@HiltViewModel
class CreatePasswordViewModel @Inject constructor(
    private val authRepository: b,
) : f() {

    val createPasswordState = MutableLiveData<com.microsoft.clarity.gd.f<CreatePasswordResponse>>()
    val checkKeyState = MutableLiveData<com.microsoft.clarity.gd.f<Unit>>()

    fun checkForgotPasswordKey(forgottenPasswordKey: String) {
        // viewModelScope is cancelled when the view model is cleared, which stops unfinished work.
        checkKeyHandler.b(viewModelScope) {
            checkKeyState.postValue(com.microsoft.clarity.gd.f.d())
            authRepository.d(CheckForgotPasswordKeyRequest(forgottenPasswordKey))
                .a(CheckKeySuccessHandler(this@CreatePasswordViewModel), CheckKeyErrorHandler(this@CreatePasswordViewModel))
        }
    }

    fun createPassword(forgottenPasswordKey: String, newPassword: String) {
        createPasswordHandler.b(viewModelScope) {
            createPasswordState.postValue(com.microsoft.clarity.gd.f.d())
            authRepository.e(
                CreatePasswordRequest(
                    forgottenPasswordKey,
                    newPassword
                )
            ).a(CreatePasswordSuccessHandler(this@CreatePasswordViewModel), CreatePasswordErrorHandler(this@CreatePasswordViewModel))
        }
    }

    /**
     * Built on first access, so every later call reuses the same d.
     */
    private val createPasswordHandler by lazy(CreatePasswordHandlerFactory)
    private val checkKeyHandler by lazy(CheckKeyHandlerFactory)
}
