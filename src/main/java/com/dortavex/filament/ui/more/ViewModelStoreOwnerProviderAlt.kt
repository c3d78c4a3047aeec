/*
 * Delegates each call to the wrapped provider without caching its result.
 */
package com.dortavex.filament.ui.more

import com.microsoft.clarity.h2.c0

class ViewModelStoreOwnerProviderAlt(private val provider: () -> c0) : () -> c0 {
    override fun invoke(): c0 = provider()
}
