package com.microsoft.clarity.readingplan

import com.dortavex.filament.data.model.ReadingPlanDailyAssignmentItem
import com.dortavex.filament.data.model.enums.AssignmentContainerState
import com.dortavex.filament.data.network.response.UserReadingPlanDetail

/** Turns a user's reading plan into its days. */
object ReadingPlanRepository {

    /** One item per day of the plan, in day order, each holding that day's assignments. */
    fun getDailyAssignments(detail: UserReadingPlanDetail): List<ReadingPlanDailyAssignmentItem> =
        detail.userReadingPlanAssignments.orEmpty()
            .groupBy { it.day }
            .toSortedMap()
            .map { (day, assignments) ->
                ReadingPlanDailyAssignmentItem.createItem(
                    detail.id, detail.readingPlan?.title ?: "", assignments, day, AssignmentContainerState.COLLAPSED
                )
            }
}
