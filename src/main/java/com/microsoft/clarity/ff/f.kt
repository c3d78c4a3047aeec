/*
 * Declares a Hilt fragment-component entry point whose T method injects a
 * ReadingPlansManageFragment's dependencies.
 */
package com.microsoft.clarity.ff

import com.dortavex.filament.ui.reading_plans.manage.ReadingPlansManageFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ReadingPlansManageFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface f {
    fun T(fragment: ReadingPlansManageFragment)
}
