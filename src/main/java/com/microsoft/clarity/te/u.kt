/*
 * Hilt entry point on the fragment component; calling Y with an OnboardingHelpFragment has Hilt
 * inject its fields.
 */
package com.microsoft.clarity.te

import com.dortavex.filament.ui.onboarding.OnboardingHelpFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OnboardingHelpFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface u {
    fun Y(fragment: OnboardingHelpFragment)
}
