/*
 * Hilt entry point, in the fragment component, through which InfoVisualFragment receives its
 * injected members.
 */
package com.microsoft.clarity.ne

import com.dortavex.filament.ui.infovisual.InfoVisualFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects InfoVisualFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface j {
    fun s(fragment: InfoVisualFragment)
}
