/*
 * Re-enables the same three switches and three TextViews that DisableSettingsAction turns off,
 * looked up by the same view ids.
 */
package com.dortavex.filament.ui.more

import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.microsoft.clarity.fd.q

internal class EnableSettingsAction(
    private val fragment: MoreFragment,
) : () -> Unit {

    override fun invoke() {
        // Each lookup calls requireView, which throws if the view is gone; unlike the disable
        // action, reminder state is left untouched.
        fragment.requireView().findViewById<SwitchMaterial>(q.v4).isEnabled = true
        fragment.requireView().findViewById<SwitchMaterial>(q.u4).isEnabled = true
        fragment.requireView().findViewById<SwitchMaterial>(q.r4).isEnabled = true
        fragment.requireView().findViewById<TextView>(q.f7).isEnabled = true
        fragment.requireView().findViewById<TextView>(q.g7).isEnabled = true
        fragment.requireView().findViewById<TextView>(q.h7).isEnabled = true
    }
}
