package com.dortavex.filament.data.model

import com.dortavex.filament.data.model.enums.AssignmentContainerState

/**
 * Represents a daily assignment item in a Reading Plan within the application.
 */
data class ReadingPlanDailyAssignmentItem(
    /**
     * Unique identifier associated with the user's reading plan. This ID is nullable.
     */
    val userReadingPlanId: Long?,

    /**
     * Title of the reading plan.
     */
    val title: String?,
    /**
     * List of assignments associated with a specific day.
     */
    val assignmentList: MutableList<UserReadingPlanAssignment>,

    /**
     * The index of the day associated with this assignment.
     */
    val dayIndex: Int,
    /**
     * Represents the current state of the assignment container, as defined in
     * [AssignmentContainerState].
     */
    var assignmentContainerState: AssignmentContainerState
) {
    /**
     * Checks whether the daily assignment in the reading plan is completed.
     *
     * This method verifies if all entities within the assignment list are marked as completed.
     *
     * @return true if all assignments are completed, false otherwise
     */
    fun isDailyAssignmentCompleted() = assignmentList.all { it.isCompleted }

    /**
     * Updates the completion status of a specific assignment within the reading plan.
     *
     * This method identifies the assignment in the list that matches the given
     * [updatedAssignment]'s ID. If found, it replaces the existing assignment's completion
     * status with the completion status of the [updatedAssignment]. Additionally,
     * it sets the assignment container state to `EXPANDED`.
     * If no matching assignment is found, no changes are made.
     *
     * @param updatedAssignment The assignment whose completion state needs to be updated.
     *                           The ID of this assignment is used to find its corresponding entry
     *                           in the assignment list.
     */
    fun updateCompletionStatus(updatedAssignment: UserReadingPlanAssignment) {
        // Matches on id only; if several entries share an id, only the first is updated.
        val index = assignmentList.indexOfFirst { it.id == updatedAssignment.id }

        if (index != -1) {
            // Replaces the entry with a copy rather than mutating it, keeping other fields of the
            // existing entry and taking only the completion flag from the update.
            assignmentList[index] =
                assignmentList[index].copy(isCompleted = updatedAssignment.isCompleted)
            // Expands the container only when a match was found; an unmatched update leaves the
            // state unchanged.
            assignmentContainerState = AssignmentContainerState.EXPANDED
        }
    }

    companion object {
        /**
         * Copies the given list into a new mutable list, so later updates through
         * updateCompletionStatus never change the caller's list.
         */
        fun createItem(
            id: Long?,
            title: String,
            assignmentList: List<UserReadingPlanAssignment>,
            dayIndex: Int,
            state: AssignmentContainerState
        ): ReadingPlanDailyAssignmentItem {
            return ReadingPlanDailyAssignmentItem(
                userReadingPlanId = id,
                title = title,
                assignmentList = assignmentList.toMutableList(),
                dayIndex = dayIndex,
                assignmentContainerState = state
            )
        }
    }
}
