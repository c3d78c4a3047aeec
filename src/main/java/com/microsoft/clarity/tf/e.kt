/*
 * Hilt entry point on the fragment component; calling h with a SplashFragment has Hilt inject that
 * fragment's fields.
 */
package com.microsoft.clarity.tf

import com.dortavex.filament.ui.splash.SplashFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects SplashFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface e {
    fun h(fragment: SplashFragment)
}
