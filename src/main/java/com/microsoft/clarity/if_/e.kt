/*
 * Holds the category id and name for the plans screen and rebuilds them from a navigation Bundle.
 */
package com.microsoft.clarity.if_

import android.os.Bundle
import androidx.navigation.NavArgs

/** ReadingPlansPlansFragment's arguments: the category's id and name. */
class e(private val categoryId: Long, private val categoryName: String) : NavArgs {
    fun a(): Long = categoryId
    fun b(): String = categoryName

    companion object {
        /**
         * A missing categoryId reads as 0 and a missing name as "", so neither throws.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): e = e(bundle.getLong("categoryId"), bundle.getString("categoryName").orEmpty())
    }
}
