/*
 * Hilt entry point on the fragment component; calling d with an OnboardingAllSetFragment has Hilt
 * inject its fields.
 */
package com.microsoft.clarity.te

import com.dortavex.filament.ui.onboarding.OnboardingAllSetFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OnboardingAllSetFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface c {
    fun d(fragment: OnboardingAllSetFragment)
}
