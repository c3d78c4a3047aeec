/*
 * Posts the value built by f.b from a parsed error into createPasswordState; postValue allows
 * calls off the main thread.
 */
package com.dortavex.filament.ui.settings.forgotpassword.createnew

import com.microsoft.clarity.gd.f
import com.solralor.hipoexceptionsandroid.ParsedError as b

internal class CreatePasswordErrorHandler(private val model: CreatePasswordViewModel) : suspend (b) -> Unit {

    override suspend fun invoke(result: b) {
        model.createPasswordState.postValue(f.b(result))
    }
}
