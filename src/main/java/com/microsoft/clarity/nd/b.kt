package com.microsoft.clarity.nd

import com.dortavex.filament.data.network.AuthApi
import com.dortavex.filament.data.network.apiCall
import com.dortavex.filament.data.network.request.ChangePasswordRequest
import com.dortavex.filament.data.network.request.CheckForgotPasswordKeyRequest
import com.dortavex.filament.data.network.request.CreatePasswordRequest
import com.dortavex.filament.data.network.request.DeleteDeviceRequest
import com.dortavex.filament.data.network.request.DeviceRequest
import com.dortavex.filament.data.network.request.ForgotPasswordRequest
import com.dortavex.filament.data.network.request.SignInRequest
import com.dortavex.filament.data.network.request.SignUpRequest
import com.dortavex.filament.data.network.request.UserUpdateRequest
import com.dortavex.filament.data.network.response.ChangePasswordResponse
import com.dortavex.filament.data.network.response.CreatePasswordResponse
import com.dortavex.filament.data.network.response.DeviceResponse
import com.dortavex.filament.data.network.response.ForgotPasswordResponse
import com.dortavex.filament.data.network.response.SignInResponse
import com.dortavex.filament.data.network.response.SignUpResponse
import com.dortavex.filament.data.network.response.User
import com.google.gson.Gson
import com.microsoft.clarity.gd.f
import javax.inject.Inject
import javax.inject.Singleton

/** The account repository: sign-up and sign-in, passwords, the profile and push devices. */
@Singleton
class b @Inject constructor(private val api: AuthApi, private val gson: Gson) {

    /** Registers a device for push messages. */
    suspend fun b(request: DeviceRequest): f<DeviceResponse> = apiCall(gson) { api.registerDevice(request) }

    /** Changes the password; the answer carries the new token. */
    suspend fun c(request: ChangePasswordRequest): f<ChangePasswordResponse> = apiCall(gson) { api.changePassword(request) }

    /** Checks a password-reset key. */
    suspend fun d(request: CheckForgotPasswordKeyRequest): f<Unit> = apiCall(gson) { api.checkForgotPasswordKey(request) }

    /** Sets a new password with a reset key; the answer carries a token. */
    suspend fun e(request: CreatePasswordRequest): f<CreatePasswordResponse> = apiCall(gson) { api.createPassword(request) }

    /** Deletes the signed-in user's account (ProfileFragment's "delete account", through AccountViewModel.logout). */
    suspend fun f(): f<Unit> = apiCall(gson) { api.deleteAccount() }

    /** Unregisters a device. */
    suspend fun g(request: DeleteDeviceRequest): f<Unit> = apiCall(gson) { api.deleteDevice(request) }

    /** Asks for the password-reset e-mail. */
    suspend fun h(request: ForgotPasswordRequest): f<ForgotPasswordResponse> = apiCall(gson) { api.forgotPassword(request) }

    /** The signed-in user's profile. */
    suspend fun i(): f<User> = apiCall(gson) { api.getProfile() }

    /** Signs in; the answer carries the token. */
    suspend fun j(request: SignInRequest): f<SignInResponse> = apiCall(gson) { api.signIn(request) }

    /** Signs up; the answer carries the token. */
    suspend fun k(request: SignUpRequest): f<SignUpResponse?> = apiCall(gson) { api.signUp(request) }

    /** Updates the profile, editions included. */
    suspend fun l(request: UserUpdateRequest): f<User> = apiCall(gson) { api.updateUser(request) }
}
