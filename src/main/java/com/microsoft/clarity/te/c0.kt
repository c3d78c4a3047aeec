/*
 * Rebuilds the edition and the fromHelp flag from the "bookEdition" and "fromHelp" keys that d0, t
 * and t0 write.
 */
package com.microsoft.clarity.te

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.network.response.BookEditionResponse

/** The page-check and onboarding-success screens' arguments: the edition, and whether the help path led there. */
class c0(private val bookEdition: BookEditionResponse, private val fromHelp: Boolean) : NavArgs {
    fun a(): BookEditionResponse = bookEdition

    fun b(): Boolean = fromHelp

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): c0 {
            // Uses the app's class loader so the BookEditionResponse parcelable can be
            // unmarshalled.
            bundle.classLoader = BookEditionResponse::class.java.classLoader
            // A missing edition fails the !! with a NullPointerException, while a missing fromHelp
            // reads as false.
            @Suppress("DEPRECATION")
            return c0(bundle.getParcelable("bookEdition")!!, bundle.getBoolean("fromHelp", false))
        }
    }
}
