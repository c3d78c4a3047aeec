/*
 * Hilt adds this to each fragment component, and Dagger injects the given fragment through its
 * only method.
 */
package com.microsoft.clarity.zd

import com.dortavex.filament.ui.dashboard.DashboardFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects DashboardFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface v {
    fun U(fragment: DashboardFragment)
}
