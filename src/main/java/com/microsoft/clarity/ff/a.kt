/*
 * Pairs a string-resource title with a list of reading plans: a returns the same list the group
 * was built with, and b returns the title.
 */
package com.microsoft.clarity.ff

import androidx.annotation.StringRes
import com.dortavex.filament.data.model.SimpleUserReadingPlan

/** One group of the user's plans on the Manage tab (active, paused or completed). */
class a(@StringRes private val titleRes: Int, private val plans: ArrayList<SimpleUserReadingPlan>) {
    fun a(): MutableList<SimpleUserReadingPlan> = plans
    @StringRes fun b(): Int = titleRes
}
