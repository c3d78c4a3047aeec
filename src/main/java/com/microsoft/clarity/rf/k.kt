/*
 * Hilt entry point on the fragment component; calling q with a SignInFragment has Hilt inject that
 * fragment's fields.
 */
package com.microsoft.clarity.rf

import com.dortavex.filament.ui.signin.SignInFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects SignInFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface k {
    fun q(fragment: SignInFragment)
}
