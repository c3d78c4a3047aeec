/*
 * Resolves creation extras in priority order: a non-null result from the optional function wins;
 * otherwise the owner's defaultViewModelCreationExtras when it has a default factory; else
 * a.a_2.b.
 */
package com.dortavex.filament.ui.more

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.microsoft.clarity.d2.m
import com.microsoft.clarity.h2.c0
import com.microsoft.clarity.j2.a

class CreationExtrasProvider(
    private val function: (() -> a?)?,
    private val ownerLazy: Lazy<c0>,
) : () -> a {

    override fun invoke(): a {
        function?.invoke()?.let { return it }
        val owner = m.a(ownerLazy)
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: a.a_2.b
    }
}
