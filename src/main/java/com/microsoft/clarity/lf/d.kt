/*
 * Reads the forgot-password screen's three arguments from a navigation Bundle. The two enums
 * travel as Serializable values and the colour travels as an int.
 */
package com.microsoft.clarity.lf

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection

/** The forgot-password screen's arguments: the auth flow it is part of and its background colour (-1: none). */
class d(
    private val authFlowDestination: AuthFlowDestination,
    private val authFlowDirection: AuthFlowDirection,
    private val bgColor: Int
) : NavArgs {
    fun a(): AuthFlowDestination = authFlowDestination

    fun b(): AuthFlowDirection = authFlowDirection

    fun c(): Int = bgColor

    companion object {
        /**
         * Both enum entries are required, because the non-null casts throw when either is absent.
         * A missing bgColor falls back to -1.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): d = d(
            bundle.getSerializable("authFlowDestination") as AuthFlowDestination,
            bundle.getSerializable("authFlowDirection") as AuthFlowDirection,
            bundle.getInt("bgColor", -1)
        )
    }
}
