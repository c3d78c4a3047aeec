/*
 * A Hilt entry point in the fragment component; as a one-argument void method, u fills a
 * SeeFragment's injected members.
 */
package com.microsoft.clarity.ce

import com.dortavex.filament.ui.dashboard.srs.see.SeeFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects SeeFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface b {
    fun u(fragment: SeeFragment)
}
