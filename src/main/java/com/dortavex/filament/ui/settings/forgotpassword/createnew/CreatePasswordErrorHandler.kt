package com.dortavex.filament.ui.settings.forgotpassword.createnew

import com.microsoft.clarity.gd.f
import com.microsoft.clarity.kc.b

internal class CreatePasswordErrorHandler(private val model: CreatePasswordViewModel) : suspend (b) -> Unit {

    /**
     * Errors go into createPasswordState only, leaving checkKeyState untouched.
     */
    override suspend fun invoke(result: b) {
        model.createPasswordState.l(f.b(result))
    }
}
