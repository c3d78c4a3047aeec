/*
 * Builds the nav_srs action from the Study people list to a person's detail screen, passing along
 * the tapped BookComponent.
 */
package com.microsoft.clarity.ge

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.utils.ArgsDirections

/** Where the Study people list goes in nav_srs: a person's profile. */
class d private constructor() {
    companion object a {
        /**
         * The component travels under the bundle key "component".
         */
        fun a(component: BookComponent): NavDirections =
            ArgsDirections(R.id.action_studyPeopleFragment_to_studyPeopleDetailFragment, bundleOf("component" to component))
    }
}
