package com.microsoft.clarity.hf

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.utils.ArgsDirections

/** ReadingPlansPlanDetailFragment's directions. */
object k {
    /** The daily readings, the started plan [userPlanId] open (-1: none). */
    fun a(userPlanId: Long): NavDirections = ArgsDirections(
        R.id.action_readingPlansPlanDetailFragment_to_fragmentReadingPlansDaily, bundleOf("readingPlanId" to userPlanId)
    )
}
