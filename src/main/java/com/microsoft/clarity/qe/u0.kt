package com.microsoft.clarity.qe

import com.dortavex.filament.ui.more.MoreFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injector of MoreFragment (its checked-in base casts to this). */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface u0 {
    fun E(fragment: MoreFragment)
}
