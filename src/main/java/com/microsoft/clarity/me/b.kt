/*
 * Reads HomeSamplerDialog's required BookEdition argument from a navigation Bundle.
 */
package com.microsoft.clarity.me

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.BookEdition

/** HomeSamplerDialog's arguments: the sampler edition whose offer it shows. */
class b(private val edition: BookEdition) : NavArgs {
    fun a(): BookEdition = edition

    companion object {
        /**
         * BundleCompat reads the Parcelable with an explicit class on every API level.
         * requireNotNull throws IllegalArgumentException with "edition is required" when the entry
         * is absent.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): b = b(
            requireNotNull(BundleCompat.getParcelable(bundle, "edition", BookEdition::class.java)) { "edition is required" })
    }
}
