/*
 * Builds the forgot-password screen's single onward action, to the e-mail-sent screen. It packs
 * the e-mail, the flow's destination and direction, and the background colour into one Bundle
 * under the keys "email", "authFlowDestination", "authFlowDirection" and "bgColor". The
 * e-mail-sent screen's arguments (mf.b) read back every value except the direction.
 */
package com.microsoft.clarity.lf

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.utils.ArgsDirections

/** Where the forgot-password screen goes on. */
class e private constructor() {
    companion object a {
        /** The "e-mail sent" screen for [email]. */
        fun a(email: String, authFlowDestination: AuthFlowDestination, authFlowDirection: AuthFlowDirection, bgColor: Int): NavDirections =
            ArgsDirections(
                R.id.action_forgotPasswordFragment_to_forgotPasswordSuccessFragment,
                bundleOf(
                    "email" to email, "authFlowDestination" to authFlowDestination,
                    "authFlowDirection" to authFlowDirection, "bgColor" to bgColor
                )
            )
    }
}
