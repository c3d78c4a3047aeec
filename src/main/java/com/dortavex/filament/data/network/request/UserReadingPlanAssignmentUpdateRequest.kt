/*
 * Wraps assignment updates in a body whose list is serialized under the assignments key.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.UserReadingPlanAssignmentUpdate

data class UserReadingPlanAssignmentUpdateRequest(
    @SerializedName("assignments") val assignmentUpdateList: List<UserReadingPlanAssignmentUpdate>,
) {
    companion object {
        /**
         * Turns the varargs into a List; zero arguments give an empty list.
         */
        fun create(vararg assignmentUpdate: UserReadingPlanAssignmentUpdate): UserReadingPlanAssignmentUpdateRequest =
            UserReadingPlanAssignmentUpdateRequest(assignmentUpdate.toList())
    }
}
