/*
 * Hands back the same fragment instance on every call, unchanged.
 */
package com.dortavex.filament.ui.more

import androidx.fragment.app.Fragment

class FragmentProviderAlt(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
