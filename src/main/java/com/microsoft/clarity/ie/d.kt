/*
 * Builds the navigation action that opens a theme's detail screen, carrying the chosen
 * BookComponent in the arguments bundle.
 */
package com.microsoft.clarity.ie

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.utils.ArgsDirections

/** Where the Study themes list goes in nav_srs: a theme note read in full. */
class d private constructor() {
    companion object a {
        /**
         * The bundle key "component" must match the key that je.c.fromBundle reads with
         * getParcelable. Renaming either side breaks the handoff.
         */
        fun a(component: BookComponent): NavDirections =
            ArgsDirections(R.id.action_studyThemesFragment_to_studyThemeDetailFragment, bundleOf("component" to component))
    }
}
