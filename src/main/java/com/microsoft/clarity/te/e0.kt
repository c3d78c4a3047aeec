/*
 * Hilt entry point on the fragment component; calling C with an OnboardingScanFragment has Hilt
 * inject its fields.
 */
package com.microsoft.clarity.te

import com.dortavex.filament.ui.onboarding.OnboardingScanFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OnboardingScanFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface e0 {
    fun C(fragment: OnboardingScanFragment)
}
