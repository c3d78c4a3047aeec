/*
 * Hands Bundle parsing to c0.fromBundle and copies its two values, so both screens share the keys,
 * the class-loader setup and the non-null edition rule.
 */
package com.microsoft.clarity.te

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.network.response.BookEditionResponse

/** The original-edition success screen's arguments, as the page check's: the edition, and whether help led there. */
class s0(private val bookEdition: BookEditionResponse, private val fromHelp: Boolean) : NavArgs {
    fun a(): BookEditionResponse = bookEdition

    fun b(): Boolean = fromHelp

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): s0 = c0.fromBundle(bundle).let { s0(it.a(), it.b()) }
    }
}
