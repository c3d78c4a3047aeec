/*
 * Posts the value built by f.b from a parsed error into the view model's checkKeyState LiveData.
 */
package com.dortavex.filament.ui.settings.forgotpassword.createnew

import com.microsoft.clarity.gd.f
import com.solralor.hipoexceptionsandroid.ParsedError as b

internal class CheckKeyErrorHandler(private val model: CreatePasswordViewModel) : suspend (b) -> Unit {

    override suspend fun invoke(result: b) {
        model.checkKeyState.postValue(f.b(result))
    }
}
