/*
 * Reads the Point parcelable under "point" through BundleCompat; requireNotNull throws
 * IllegalArgumentException when it is missing, so the screen fails at once instead of later.
 */
package com.microsoft.clarity.ye

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.dortavex.filament.data.network.response.Point

/** PointFragment's arguments: the info-visual point whose image it shows. */
class e(private val point: Point) : NavArgs {
    fun a(): Point = point

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): e = e(
            requireNotNull(BundleCompat.getParcelable(bundle, "point", Point::class.java)) { "point is required" })
    }
}
