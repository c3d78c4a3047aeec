/*
 * Carries the daily tab's plans together with stats that may be null, read back through a and b.
 */
package com.microsoft.clarity.ef

import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.network.response.ReadingPlansStats

/** The daily tab's plans with the user's reading stats. */
class y(private val plans: List<SimpleUserReadingPlan>, private val stats: ReadingPlansStats?) {
    fun a(): List<SimpleUserReadingPlan> = plans
    fun b(): ReadingPlansStats? = stats
}
