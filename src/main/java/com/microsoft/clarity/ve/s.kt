/*
 * Hilt merges this interface into each fragment component, where Dagger implements its method by
 * filling the given fragment's @Inject fields.
 */
package com.microsoft.clarity.ve

import com.dortavex.filament.ui.onboarding.qrscan.OnboardingQrSuccessFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OnboardingQrSuccessFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface s {
    fun O(fragment: OnboardingQrSuccessFragment)
}
