/*
 * Hilt entry point, in the activity component, through which MainActivity receives its injected
 * members.
 */
package com.microsoft.clarity.pe

import com.dortavex.filament.ui.main.MainActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** Injects MainActivity, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface e {
    fun f(activity: MainActivity)
}
