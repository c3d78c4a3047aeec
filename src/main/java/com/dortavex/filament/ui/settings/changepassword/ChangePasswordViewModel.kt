/*
 * Runs a password change for the UI: changePassword wraps the old and new passwords in a
 * ChangePasswordRequest, hands it to the injected repository inside a block given to client with
 * viewModelScope, and posts wrapped outcomes to changePasswordResult for observers.
 */
package com.dortavex.filament.ui.settings.changepassword

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.network.request.ChangePasswordRequest
import com.dortavex.filament.data.network.response.ChangePasswordResponse

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val authRepository: b
) : f() {

    /**
     * Created on first use, then shared by every changePassword call.
     */
    private val client by lazy { d() }

    /**
     * postValue delivers on the main thread, and posts made before observers run may be merged, so
     * only the latest is seen.
     */
    val changePasswordResult = MutableLiveData<com.microsoft.clarity.gd.f<ChangePasswordResponse>>()

    fun changePassword(
        oldPassword: String,
        newPassword: String
    ) {
        client.b(viewModelScope) {
            // Publish the loading state before the request is sent
            changePasswordResult.postValue(com.microsoft.clarity.gd.f.d())

            val request = ChangePasswordRequest(oldPassword, newPassword)

            val result = authRepository.c(request)

            // First handler receives the response, second one the error
            result.a(
                { response ->
                    changePasswordResult.postValue(com.microsoft.clarity.gd.f.e(response))
                },
                { error ->
                    changePasswordResult.postValue(com.microsoft.clarity.gd.f.b(error))
                }
            )
        }
    }
}
