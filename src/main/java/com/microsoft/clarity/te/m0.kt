/*
 * Hilt entry point on the fragment component; calling z with an OnboardingSuccessFragment has Hilt
 * inject its fields.
 */
package com.microsoft.clarity.te

import com.dortavex.filament.ui.onboarding.OnboardingSuccessFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OnboardingSuccessFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface m0 {
    fun z(fragment: OnboardingSuccessFragment)
}
