/*
 * NavDirections for the reading plan graph's global actions; only the user plan action carries an
 * argument.
 */
package com.microsoft.clarity.directions

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.utils.ArgsDirections

/** The global actions of nav_reading_plans: the tabs, and a user plan's days. */
object ReadingPlanDirections {
    /**
     * Action-only directions carry no arguments, so those destinations use their defaults.
     */
    fun actionToAuth(): NavDirections = ActionOnlyNavDirections(R.id.action_to_auth)
    fun actionToDaily(): NavDirections = ActionOnlyNavDirections(R.id.action_to_daily)
    fun actionToManage(): NavDirections = ActionOnlyNavDirections(R.id.action_to_manage)
    fun actionToPlans(): NavDirections = ActionOnlyNavDirections(R.id.action_to_plans)
    /**
     * The plan goes in under the key detail; bundleOf throws IllegalArgumentException if the
     * plan's type can't go into a Bundle.
     */
    fun actionToReadingPlan(plan: SimpleUserReadingPlan): NavDirections =
        ArgsDirections(R.id.action_to_reading_plan, bundleOf("detail" to plan))
}
