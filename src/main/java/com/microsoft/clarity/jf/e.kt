/*
 * A Dagger members-injection entry point in the fragment component; calling j fills the fragment's
 * injected members.
 */
package com.microsoft.clarity.jf

import com.dortavex.filament.ui.settings.changepassword.ChangePasswordFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ChangePasswordFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface e {
    fun j(fragment: ChangePasswordFragment)
}
