/*
 * Carries the two auth-flow enums between screens, read from a Bundle under the same keys the
 * sign-in and sign-up directions write.
 */
package com.microsoft.clarity.rf

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection

/** The arguments of the sign-in and sign-up screens: where the flow ends and which screen comes first. */
class i(private val authFlowDestination: AuthFlowDestination, private val authFlowDirection: AuthFlowDirection) : NavArgs {

    fun a(): AuthFlowDestination = authFlowDestination

    fun b(): AuthFlowDirection = authFlowDirection

    companion object {
        /**
         * Both values are read as Serializable and cast to non-null types, so a Bundle missing
         * either key throws at the cast; every caller must supply both.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): i = i(
            bundle.getSerializable("authFlowDestination") as AuthFlowDestination,
            bundle.getSerializable("authFlowDirection") as AuthFlowDirection
        )
    }
}
