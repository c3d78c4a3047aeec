/*
 * Hilt entry point in the fragment component, through which HomeFragment's members are injected.
 */
package com.microsoft.clarity.le

import com.dortavex.filament.ui.home.HomeFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects HomeFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface t {
    fun G(fragment: HomeFragment)
}
