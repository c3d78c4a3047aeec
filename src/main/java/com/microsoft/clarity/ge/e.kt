/*
 * Declares a Hilt fragment-component entry point whose J method injects a StudyPeopleFragment's
 * dependencies.
 */
package com.microsoft.clarity.ge

import com.dortavex.filament.ui.dashboard.srs.study.people.StudyPeopleFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects StudyPeopleFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface e {
    fun J(fragment: StudyPeopleFragment)
}
