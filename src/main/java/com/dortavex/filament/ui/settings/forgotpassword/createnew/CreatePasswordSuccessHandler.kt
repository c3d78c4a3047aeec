/*
 * Wraps the CreatePasswordResponse with f.e and posts it into createPasswordState, so that
 * LiveData's observers get it on the main thread.
 */
package com.dortavex.filament.ui.settings.forgotpassword.createnew

import com.microsoft.clarity.gd.f
import com.dortavex.filament.data.network.response.CreatePasswordResponse

internal class CreatePasswordSuccessHandler(private val model: CreatePasswordViewModel) : suspend (CreatePasswordResponse) -> Unit {

    override suspend fun invoke(result: CreatePasswordResponse) {
        model.createPasswordState.postValue(f.e(result))
    }
}
