/*
 * Declares a Hilt entry point in the fragment component whose l method fills a
 * StudyStudyNotesFragment's injected dependencies.
 */
package com.microsoft.clarity.fe

import com.dortavex.filament.ui.dashboard.srs.study.notes.StudyStudyNotesFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects StudyStudyNotesFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface b {
    fun l(fragment: StudyStudyNotesFragment)
}
