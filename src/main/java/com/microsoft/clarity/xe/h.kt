/*
 * Fragment-component entry point under Hilt; its single method taking the fragment is Dagger
 * member injection.
 */
package com.microsoft.clarity.xe

import com.dortavex.filament.ui.pageselector.PageSelectorFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects PageSelectorFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface h {
    fun M(fragment: PageSelectorFragment)
}
