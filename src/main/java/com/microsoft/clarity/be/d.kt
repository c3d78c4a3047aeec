/*
 * Builds the Reflect list's direction in nav_srs, with the chosen BookComponent in the arguments
 * bundle under "component".
 */
package com.microsoft.clarity.be

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.utils.ArgsDirections

/** Where the Reflect list goes in nav_srs: a reflection read in full. */
class d private constructor() {
    companion object {
        /**
         * JvmStatic lets Java code call d.a directly, without going through Companion.
         */
        @JvmStatic
        fun a(component: BookComponent): NavDirections =
            ArgsDirections(R.id.action_reflectFragment_to_studyThemeDetailFragment, bundleOf("component" to component))
    }
}
