package com.microsoft.clarity.qf

import com.dortavex.filament.ui.settings.tutorial.TutorialNavigationFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects TutorialNavigationFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface b0 {
    fun p(fragment: TutorialNavigationFragment)
}
