/*
 * Hilt entry point, installed in the fragment component, through which ForgotPasswordFragment
 * receives its injected members.
 */
package com.microsoft.clarity.lf

import com.dortavex.filament.ui.settings.forgotpassword.sendemail.ForgotPasswordFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ForgotPasswordFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface f {
    fun H(fragment: ForgotPasswordFragment)
}
