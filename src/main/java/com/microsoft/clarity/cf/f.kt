/*
 * A Hilt entry point in the fragment component; as a one-argument void method, g fills a
 * ReadingPlansCategoriesFragment's injected members.
 */
package com.microsoft.clarity.cf

import com.dortavex.filament.ui.reading_plans.category.ReadingPlansCategoriesFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ReadingPlansCategoriesFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface f {
    fun g(fragment: ReadingPlansCategoriesFragment)
}
