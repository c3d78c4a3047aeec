/*
 * Returns the owner's defaultViewModelProviderFactory when the value from m.a(ownerLazy)
 * implements HasDefaultViewModelProviderFactory, and falls back to the fragment's
 * defaultViewModelProviderFactory in every other case.
 */
package com.dortavex.filament.ui.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.microsoft.clarity.d2.m
import com.microsoft.clarity.h2.c0

class DefaultViewModelFactoryProviderAlt(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<c0>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = m.a(ownerLazy)
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
