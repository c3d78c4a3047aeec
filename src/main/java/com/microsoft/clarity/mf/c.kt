/*
 * Hilt entry point, installed in the fragment component, through which
 * ForgotPasswordSuccessFragment receives its injected members.
 */
package com.microsoft.clarity.mf

import com.dortavex.filament.ui.settings.forgotpassword.success.ForgotPasswordSuccessFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ForgotPasswordSuccessFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface c {
    fun F(fragment: ForgotPasswordSuccessFragment)
}
