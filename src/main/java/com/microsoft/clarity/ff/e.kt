/*
 * Builds the navigation action from the Manage reading plans screen to a plan's detail screen,
 * with the plan carried in the arguments bundle.
 */
package com.microsoft.clarity.ff

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.utils.ArgsDirections

/** ReadingPlansManageFragment's directions. */
class e private constructor() {
    /**
     * Callers reach the factory as e.a(plan), and the plan travels under the bundle key "plan".
     */
    companion object a {
        /** A plan's settings. */
        fun a(plan: SimpleUserReadingPlan): NavDirections = ArgsDirections(
            R.id.action_fragmentReadingPlansManage_to_readingPlansManageDetailFragment, bundleOf("plan" to plan)
        )
    }
}
