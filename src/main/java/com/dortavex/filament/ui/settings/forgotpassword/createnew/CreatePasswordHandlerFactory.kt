/*
 * Returns a new d per call; CreatePasswordViewModel uses it with lazy.
 */
package com.dortavex.filament.ui.settings.forgotpassword.createnew

import com.microsoft.clarity.kd.d

internal object CreatePasswordHandlerFactory : () -> d {
    override fun invoke(): d = d()
}
