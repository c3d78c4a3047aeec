/*
 * A Hilt entry point in the fragment component; as a one-argument void method, v fills a
 * ReflectFragment's injected members.
 */
package com.microsoft.clarity.be

import com.dortavex.filament.ui.dashboard.srs.reflect.ReflectFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ReflectFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface e {
    fun v(fragment: ReflectFragment)
}
