/*
 * Returns a new d per call; used as a lazy initializer.
 */
package com.dortavex.filament.ui.settings.forgotpassword.createnew

import com.microsoft.clarity.kd.d

internal object CheckKeyHandlerFactory : () -> d  {
    override fun invoke(): d = d()
}
