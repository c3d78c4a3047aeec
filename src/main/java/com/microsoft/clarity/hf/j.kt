/*
 * Wraps the one navigation argument of the plan detail screen. fromBundle reads a
 * ReadingPlanDetail Parcelable under the key "plan" and throws IllegalArgumentException when it is
 * absent; a() returns it.
 */
package com.microsoft.clarity.hf

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.dortavex.filament.data.network.response.ReadingPlanDetail

/** ReadingPlansPlanDetailFragment's arguments: the plan. */
class j(private val plan: ReadingPlanDetail) : NavArgs {
    fun a(): ReadingPlanDetail = plan

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): j = j(
            requireNotNull(BundleCompat.getParcelable(bundle, "plan", ReadingPlanDetail::class.java)) { "Required argument \"plan\" is missing" }
        )
    }
}
