package com.microsoft.clarity.if_

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.ReadingPlanDetail
import com.dortavex.filament.utils.ArgsDirections

/** ReadingPlansPlansFragment's directions. */
object f {
    /** A plan's detail, where it is started. */
    fun a(plan: ReadingPlanDetail): NavDirections =
        ArgsDirections(R.id.action_readingPlansPlansFragment_to_readingPlansPlanDetailFragment, bundleOf("plan" to plan))
}
