/*
 * Fragment showing R.layout.fragment_empty whose viewCache map is emptied through U1 every time
 * its view is destroyed.
 */
package com.dortavex.filament.ui.empty

import android.view.View
import com.microsoft.clarity.ud.d
import com.dortavex.filament.R

class EmptyFragment : d(R.layout.fragment_empty) {
    @JvmField
    val viewCache = mutableMapOf<Int, View>()
    override fun onDestroyView() {
        super.onDestroyView()
        U1()
    }

    override fun U1() {
        viewCache.clear()
    }
}
