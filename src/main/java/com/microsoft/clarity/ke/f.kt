/*
 * Hilt entry point in the fragment component, through which EditionDownloadProgressFragment
 * receives its injected members.
 */
package com.microsoft.clarity.ke

import com.dortavex.filament.ui.editiondownloadprogress.EditionDownloadProgressFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects EditionDownloadProgressFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface f {
    fun S(fragment: EditionDownloadProgressFragment)
}
