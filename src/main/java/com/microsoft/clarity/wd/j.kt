/*
 * Hilt adds this entry point to every fragment component; Dagger implements its one-argument
 * method by injecting the given fragment.
 */
package com.microsoft.clarity.wd

import com.dortavex.filament.ui.bookselector.BookSelectorFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects BookSelectorFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface j {
    fun e(fragment: BookSelectorFragment)
}
