/*
 * Declares the account endpoints, from whose annotations Retrofit builds the implementation. Every
 * method suspends and returns the raw Response, so callers such as apiCall branch on the HTTP code
 * instead of catching HTTP errors. Paths are relative to the base URL and keep their trailing
 * slashes.
 */
package com.dortavex.filament.data.network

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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST

/** The account endpoints. */
interface AuthApi {
    @POST("auth/sign-up/")
    suspend fun signUp(@Body request: SignUpRequest): Response<SignUpResponse?>

    @POST("auth/sign-in/")
    suspend fun signIn(@Body request: SignInRequest): Response<SignInResponse>

    /**
     * A Unit body type: only the status code of the answer reaches the caller.
     */
    @DELETE("users/me/")
    suspend fun deleteAccount(): Response<Unit>

    @POST("auth/forgot-password/")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): Response<ForgotPasswordResponse>

    /**
     * Returns no body, so the success of the status code is the only result.
     */
    @POST("auth/forgot-password/check-key/")
    suspend fun checkForgotPasswordKey(@Body request: CheckForgotPasswordKeyRequest): Response<Unit>

    @POST("auth/forgot-password/create-password/")
    suspend fun createPassword(@Body request: CreatePasswordRequest): Response<CreatePasswordResponse>

    @POST("users/me/change-password/")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<ChangePasswordResponse>

    /**
     * GET and PATCH share the users/me/ path, and both decode their answer to User.
     */
    @GET("users/me/")
    suspend fun getProfile(): Response<User>

    @PATCH("users/me/")
    suspend fun updateUser(@Body request: UserUpdateRequest): Response<User>

    @POST("devices/")
    suspend fun registerDevice(@Body request: DeviceRequest): Response<DeviceResponse>

    @HTTP(method = "DELETE", path = "devices/", hasBody = true)
    suspend fun deleteDevice(@Body request: DeleteDeviceRequest): Response<Unit>
}
