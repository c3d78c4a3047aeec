/*
 * Hilt installs this entry point in every fragment component, and Dagger reads its one-argument,
 * no-result method as injecting that fragment's fields.
 */
package com.microsoft.clarity.ve

import com.dortavex.filament.ui.onboarding.qrscan.OnboardingQrScanFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OnboardingQrScanFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface h {
    fun R(fragment: OnboardingQrScanFragment)
}
