/*
 * Hilt entry point, in the fragment component, through which ProfileFragment receives its injected
 * members.
 */
package com.microsoft.clarity.of

import com.dortavex.filament.ui.settings.profile.ProfileFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ProfileFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface j {
    fun n(fragment: ProfileFragment)
}
