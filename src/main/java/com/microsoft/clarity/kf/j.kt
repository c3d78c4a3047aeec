/*
 * Hilt entry point, installed in the fragment component, through which CreatePasswordFragment
 * receives its injected members.
 */
package com.microsoft.clarity.kf

import com.dortavex.filament.ui.settings.forgotpassword.createnew.CreatePasswordFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects CreatePasswordFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface j {
    fun X(fragment: CreatePasswordFragment)
}
