/*
 * Hilt entry point on the fragment component; calling r with an OnboardingBibleFragment has Hilt
 * inject its fields.
 */
package com.microsoft.clarity.te

import com.dortavex.filament.ui.onboarding.OnboardingBibleFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OnboardingBibleFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface l {
    fun r(fragment: OnboardingBibleFragment)
}
