/*
 * Carries an assignment id and its completion flag, which Gson serializes under the keys id and
 * is_completed; create only forwards its arguments to the constructor.
 */
package com.dortavex.filament.data.model

import com.google.gson.annotations.SerializedName

data class UserReadingPlanAssignmentUpdate(
        @SerializedName("id") val assignmentId: Long,
        @SerializedName("is_completed") val isCompleted: Boolean
) {
    companion object {
        fun create(id: Long, isCompleted: Boolean): UserReadingPlanAssignmentUpdate {
            return UserReadingPlanAssignmentUpdate(id, isCompleted)
        }
    }
}
