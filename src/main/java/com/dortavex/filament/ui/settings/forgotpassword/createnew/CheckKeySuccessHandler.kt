/*
 * Posts f.e of the Unit result into checkKeyState; postValue accepts calls from any thread.
 */
package com.dortavex.filament.ui.settings.forgotpassword.createnew

import com.microsoft.clarity.gd.f

internal class CheckKeySuccessHandler(private val model: CreatePasswordViewModel) : suspend (Unit) -> Unit {

    override suspend fun invoke(result: Unit) {
        model.checkKeyState.postValue(f.e(result))
    }
}
