/*
 * Returns a ViewModelStore by calling n on the value that m.a obtains from ownerLazy.
 */
package com.dortavex.filament.ui.more

import androidx.lifecycle.ViewModelStore
import com.microsoft.clarity.d2.m
import com.microsoft.clarity.h2.c0

class ViewModelStoreProvider(private val ownerLazy: Lazy<c0>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = m.a(ownerLazy).n()
}
