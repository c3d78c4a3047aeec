/*
 * Rebuilds the QR-success screen's argument from a navigation Bundle, reading the edition back as
 * a Parcelable.
 */
package com.microsoft.clarity.qrscan

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.network.response.BookEditionResponse

/** The QR-success screen's argument: the edition the scanned code named. */
class QrSuccessArgs(val bookEdition: BookEditionResponse) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrSuccessArgs {
            // The class loader is set first so the edition can be unparcelled; a missing
            // "bookEdition" entry throws rather than giving null.
            bundle.classLoader = BookEditionResponse::class.java.classLoader
            @Suppress("DEPRECATION")
            return QrSuccessArgs(bundle.getParcelable("bookEdition")!!)
        }
    }
}
