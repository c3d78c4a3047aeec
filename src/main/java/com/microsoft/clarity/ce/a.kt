/*
 * Navigation arguments for SeeFragment, rebuilt from its bundle.
 */
package com.microsoft.clarity.ce

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.enums.SubSection

/** SeeFragment's arguments (nav_srs seeFragment): which See tab shows (all, maps, videos, …). */
class a(private val subSection: SubSection) : NavArgs {
    fun a(): SubSection = subSection

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): a {
            // A missing key, or a value that is not a SubSection, falls back to SEE_ALL. The
            // untyped getSerializable is deprecated, so its warning is suppressed.
            @Suppress("DEPRECATION")
            return a(bundle.getSerializable("subSection") as? SubSection ?: SubSection.SEE_ALL)
        }
    }
}
