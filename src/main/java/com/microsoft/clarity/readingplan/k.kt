/*
 * Hilt entry point on the fragment component; calling x with an AllAssignmentsFragment has Hilt
 * inject that fragment's fields.
 */
package com.microsoft.clarity.readingplan

import com.dortavex.filament.ui.reading_plans.all_assignments.AllAssignmentsFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects AllAssignmentsFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface k {
    fun x(fragment: AllAssignmentsFragment)
}
