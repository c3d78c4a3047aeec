/*
 * Hilt entry point on the fragment component; calling f with a SignUpFragment has Hilt inject that
 * fragment's fields.
 */
package com.microsoft.clarity.sf

import com.dortavex.filament.ui.signup.SignUpFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects SignUpFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface l {
    fun f(fragment: SignUpFragment)
}
