/*
 * Carries the BookComponent that the theme detail screen shows, restored from the arguments
 * Bundle.
 */
package com.microsoft.clarity.je

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.BookComponent

/** StudyThemeDetailFragment's arguments (nav_srs studyThemeDetailFragment): the component read in full. */
class c(private val component: BookComponent) : NavArgs {
    fun a(): BookComponent = component

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): c {
            // Using this class's loader lets getParcelable find BookComponent. A missing component
            // throws IllegalArgumentException("component is required").
            bundle.classLoader = c::class.java.classLoader
            @Suppress("DEPRECATION")
            return c(requireNotNull(bundle.getParcelable("component")) { "component is required" })
        }
    }
}
