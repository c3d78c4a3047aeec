/*
 * Reads the e-mail-sent screen's arguments from a navigation Bundle.
 */
package com.microsoft.clarity.mf

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.enums.AuthFlowDestination

/** The "e-mail sent" screen's arguments: the auth flow's end, the background colour (-1: none) and the e-mail. */
class b(private val authFlowDestination: AuthFlowDestination, private val bgColor: Int, private val email: String) : NavArgs {
    fun a(): AuthFlowDestination = authFlowDestination

    fun b(): Int = bgColor

    fun c(): String = email

    companion object {
        /**
         * authFlowDestination must be present or the cast throws. bgColor defaults to -1, and a
         * missing email becomes an empty string. The direction that lf.e packs is not read here.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): b = b(
            bundle.getSerializable("authFlowDestination") as AuthFlowDestination,
            bundle.getInt("bgColor", -1),
            bundle.getString("email").orEmpty()
        )
    }
}
