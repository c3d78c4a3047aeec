/*
 * Builds the direction from the reading-plan categories screen to one category's plans, carrying
 * categoryId and categoryName in the bundle under those keys.
 */
package com.microsoft.clarity.cf

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.utils.ArgsDirections

/** ReadingPlansCategoriesFragment's directions. */
class e private constructor() {
    companion object a {
        /** The plans of a category. */
        fun a(categoryId: Long, categoryName: String): NavDirections = ArgsDirections(
            R.id.action_fragmentReadingPlansPlans_to_readingPlansPlansFragment,
            bundleOf("categoryId" to categoryId, "categoryName" to categoryName)
        )
    }
}
