/*
 * Runs the account actions for the screens that use this ViewModel. The stored User and token go
 * through accountManager. updateUser, loadProfile, registerDevice, logout and unregisterDevice
 * each run a block on viewModelScope through their own d instance. Each posts f.d() to its
 * MutableLiveData, then posts f.e(result) or f.b(error) from the two lambdas given to a(...).
 * Every sign-out path ends in signOut. syncBookEditions hands its request to updateUser, so its
 * outcome shows up in updateUserLiveData.
 */
package com.dortavex.filament.utils

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.dg.a
import com.microsoft.clarity.gd.f
import androidx.lifecycle.MutableLiveData
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.md.E
import com.microsoft.clarity.md.i
import com.microsoft.clarity.nd.b
import com.microsoft.clarity.pd.e
import com.microsoft.clarity.rd.q
import com.dortavex.filament.data.network.request.DeleteDeviceRequest
import com.dortavex.filament.data.network.request.DeviceRequest
import com.dortavex.filament.data.network.request.UserUpdateRequest
import com.dortavex.filament.data.network.response.DeviceResponse
import com.dortavex.filament.data.network.response.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ViewModel used for interacting with the backend and a users account.
 *
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val authRepository: b,
    private val accountManager: a,
    private val databaseRepository: com.microsoft.clarity.hd.a,
    private val pushTokenHandler: e,
    private val sharedPreferences: SharedPreferences
) : com.microsoft.clarity.ud.f() {

    fun hasStoredFlag(): Boolean {
        return sharedPreferences.i()
    }
    fun setStoredFlag(value: Boolean) {
        // Store the flag in SharedPreferences
        sharedPreferences.E(value)
    }

    /**
     * Clears the account and calls pushTokenHandler.f() before posting, so observers of
     * logoutLiveData and of the shared com.microsoft.clarity.qd.a.l() LiveData hear nothing until
     * both calls return. postValue lets this run from inside the runner blocks' lambdas, since it
     * may be called from any thread.
     */
    fun signOut() {
        clearAccount()
        pushTokenHandler.f()
        logoutLiveData.postValue(f.e(Unit))
        com.microsoft.clarity.qd.a.l().postValue(Unit)
    }

    private val userLiveData = MutableLiveData<f<User>>()
    private val updateUserLiveData = MutableLiveData<f<User>>()
    private val logoutLiveData = MutableLiveData<f<Unit>>()
    private val deviceLiveData = MutableLiveData<f<DeviceResponse>>()


    /**
     * Each runner is built on first use by its get...Runner() accessor. logout and
     * unregisterDevice share logoutRunner, so they post to the same logoutLiveData.
     */
    private val profileRunner = lazy {
        d()
    }

    private val updateRunner = lazy {
        d()
    }

    private val logoutRunner = lazy {
        d()
    }
    private val registerRunner = lazy {
        d()
    }

    private val syncRunner = lazy {
        d()
    }

    /**
     * This must stay above the init block. Kotlin runs property initializers and init blocks in
     * source order, so refreshUser would find runner unset if it were declared below.
     */
    private val runner = d()

    init {
        refreshUser()
    }

    private fun refreshUser() {
        // With no stored user, no request is made.
        getUser() ?: return
        runner.b(viewModelScope) {
            authRepository.i().a({ result ->
                val updatedUser = getUser()?.copy(firstName = result.firstName, lastName = result.lastName)
                // Only firstName and lastName are copied from the result; every other stored field
                // is kept. Nothing is saved if the stored user is gone by the time the result
                // arrives, and failures post nothing.
                if (updatedUser != null) {
                    saveUser(updatedUser)
                }
            }) {
                // Failures are ignored here
            }

        }
    }

    private fun getRegisterRunner(): d {
        return registerRunner.value
    }
    private fun getLogoutRunner(): d {
        return logoutRunner.value
    }

    fun getDeviceLiveData(): MutableLiveData<f<DeviceResponse>> {
        return deviceLiveData
    }
    fun saveUser(user: User?) {
        accountManager.f(user)
    }

    fun saveToken(token: String?) {
        accountManager.e(token)
    }


    fun getAccountState(): q {
        return accountManager.b()
    }
    fun getLogoutLiveData(): MutableLiveData<f<Unit>> {
        return logoutLiveData
    }

    fun getUserLiveData(): MutableLiveData<f<User>> {
        return userLiveData
    }

    fun getUser(): User? {
        return accountManager.d()
    }
    private fun getProfileRunner(): d {
        return profileRunner.value
    }

    private fun getSyncRunner(): d {
        return syncRunner.value
    }

    private fun getUpdateRunner(): d {
        return updateRunner.value
    }

    fun getUpdateUserLiveData(): MutableLiveData<f<User>> {
        return updateUserLiveData
    }

    /**
     * On success the returned User is saved before f.e(result) is posted, so an observer that
     * calls getUser() sees the new value.
     */
    fun updateUser(user: UserUpdateRequest) {
        getUpdateRunner().b(viewModelScope) {
            updateUserLiveData.postValue(f.d())
            authRepository.l(user).a({ result ->
                saveUser(result)
                updateUserLiveData.postValue(f.e(result))
            }) {
                updateUserLiveData.postValue(f.b(it))
            }
        }
    }

    fun loadProfile() {
        // Returns without a request when accountManager.c() is null. Unlike refreshUser, it posts
        // the fetched user without saving it.
        accountManager.c() ?: return
        getProfileRunner().b(viewModelScope) {
            getUserLiveData().postValue(f.d())
            authRepository.i().a({ result ->
                userLiveData.postValue(f.e(result))
            }) {
                userLiveData.postValue(f.b(it))
            }
        }
    }

    fun syncBookEditions() {
        getSyncRunner().b(viewModelScope) {
            // Without a stored user the block does nothing and updateUser is not called.
            getUser()?.let { user ->
                val userRequest = UserUpdateRequest.newInstance(user)
                user.editions?.let { editions ->
                    val currentUserIds = editions.map { it.id }
                    databaseRepository.o().let { databaseEditions ->
                        userRequest.editions = currentUserIds.union(databaseEditions.map { it.id }).toList()
                        updateUser(userRequest)
                    }
                } ?: run {
                    // A stored user whose editions are null sends an empty list, and database
                    // editions are ignored.
                    userRequest.editions = listOf()
                    updateUser(userRequest)
                }
            }
        }
    }
    fun clearAccount() {
        accountManager.a()
    }
    fun registerDevice(deviceRequest: DeviceRequest) {
        getRegisterRunner().b(viewModelScope) {
            getDeviceLiveData().postValue(f.d())
            // The device result only goes to deviceLiveData; nothing is saved.
            authRepository.b(deviceRequest).a({ result ->
                deviceLiveData.postValue(f.e(result))
            }) { error->
                deviceLiveData.postValue(f.b(error))
            }
        }
    }
    fun logout() {
        getLogoutRunner().b(viewModelScope) {
            getLogoutLiveData().postValue(f.d())
            // Sign-out happens only on success. On failure the account stays stored and f.b(error)
            // is posted.
            authRepository.f().a({
                signOut()
            }) { error ->
                getLogoutLiveData().postValue(f.b(error))
            }
        }
    }
    fun unregisterDevice() {
        // Without a token from pushTokenHandler.h(), the user is signed out locally and no request
        // is sent.
        val token = pushTokenHandler.h()
        if (token != null) {
            getLogoutRunner().b(viewModelScope) {
                getLogoutLiveData().postValue(f.d())
                authRepository.g(DeleteDeviceRequest(token)).a({
                    signOut()
                }) { error ->
                    // A device the server no longer knows still ends in a sign-out
                    if (error.b() == 404) {
                        signOut()
                    } else {
                        // Any failure other than 404 leaves the account stored.
                        getLogoutLiveData().postValue(f.b(error))
                    }
                }
            }
        } else {
            signOut()
        }
    }
}
