/*
 * Hilt entry point on the fragment component; calling N with an OriginalEditionSuccessFragment has
 * Hilt inject that fragment's fields.
 */
package com.microsoft.clarity.te

import com.dortavex.filament.ui.onboarding.OriginalEditionSuccessFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects OriginalEditionSuccessFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface u0 {
    fun N(fragment: OriginalEditionSuccessFragment)
}
