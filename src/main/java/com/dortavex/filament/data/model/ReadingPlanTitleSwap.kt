/*
 * Pairs the currently active reading plan with the selected one.
 */
package com.dortavex.filament.data.model

data class ReadingPlanTitleSwap(
    val activeReadingPlan: SimpleUserReadingPlan,
    val selectedReadingPlan: SimpleUserReadingPlan
)
