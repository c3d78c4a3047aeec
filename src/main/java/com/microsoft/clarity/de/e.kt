/*
 * A Hilt entry point in the fragment component; as a one-argument void method, B fills a
 * StudyBookOverviewFragment's injected members.
 */
package com.microsoft.clarity.de

import com.dortavex.filament.ui.dashboard.srs.study.book_overview.StudyBookOverviewFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects StudyBookOverviewFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface e {
    fun B(fragment: StudyBookOverviewFragment)
}
