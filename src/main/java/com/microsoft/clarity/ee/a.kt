/*
 * Reads a detail screen's sub-components from the navigation Bundle's parcelable array and hands
 * them out through a.
 */
package com.microsoft.clarity.ee

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.BookSubComponent

/** StudyBookOverviewDetailFragment's arguments (nav_srs studyBookOverviewDetailFragment): the section's texts. */
class a(private val subComponents: Array<BookSubComponent>) : NavArgs {
    fun a(): Array<BookSubComponent> = subComponents

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): a {
            // Set so that the parcelables can be read back as the app's BookSubComponent class.
            bundle.classLoader = a::class.java.classLoader
            // A missing array throws IllegalArgumentException, and an element of any other type
            // fails the cast.
            @Suppress("DEPRECATION")
            return a(requireNotNull(bundle.getParcelableArray("subComponents")) { "subComponents is required" }
                .map { it as BookSubComponent }.toTypedArray())
        }
    }
}
