/*
 * A Dagger members-injection entry point in the fragment component; calling m fills the fragment's
 * injected members.
 */
package com.microsoft.clarity.ie

import com.dortavex.filament.ui.dashboard.srs.study.themes.StudyThemesFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects StudyThemesFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface e {
    fun m(fragment: StudyThemesFragment)
}
