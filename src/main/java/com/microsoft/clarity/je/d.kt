/*
 * A Dagger members-injection entry point in the fragment component; calling b fills the fragment's
 * injected members.
 */
package com.microsoft.clarity.je

import com.dortavex.filament.ui.dashboard.srs.study.themes.detail.StudyThemeDetailFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects StudyThemeDetailFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface d {
    fun b(fragment: StudyThemeDetailFragment)
}
