package com.microsoft.clarity.readingplans

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.utils.ArgsDirections

/** ReadingPlansManageDetailFragment's directions. */
object ReadingPlansManageDetailDirections {
    /** Every day of the plan. */
    fun actionOpenReadingPlan(plan: SimpleUserReadingPlan): NavDirections =
        ArgsDirections(R.id.action_readingPlansManageDetailFragment_to_allAssignmentsFragment, bundleOf("detail" to plan))
}
