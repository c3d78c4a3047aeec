/*
 * Wraps the SimpleUserReadingPlan navigation argument and rebuilds it from a Bundle under the key
 * "plan".
 */
package com.microsoft.clarity.readingplans

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.SimpleUserReadingPlan

/** ReadingPlansManageDetailFragment's arguments: the user plan. */
class ReadingPlanArgs(private val plan: SimpleUserReadingPlan) : NavArgs {
    fun getPlan(): SimpleUserReadingPlan = plan

    companion object {
        /**
         * BundleCompat does the typed read on every API level; when no plan is found,
         * requireNotNull throws IllegalArgumentException with the message given.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReadingPlanArgs = ReadingPlanArgs(
            requireNotNull(BundleCompat.getParcelable(bundle, "plan", SimpleUserReadingPlan::class.java)) { "Required argument \"plan\" is missing" }
        )
    }
}
