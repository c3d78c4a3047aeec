/*
 * Part of every fragment component through Hilt; its single method takes the fragment and returns
 * nothing, which Dagger treats as member injection.
 */
package com.microsoft.clarity.ve

import com.dortavex.filament.ui.onboarding.qrscan.OnboardingQrScanIntroFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OnboardingQrScanIntroFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface n {
    fun A(fragment: OnboardingQrScanIntroFragment)
}
