/*
 * Turns the reminder setting off through updateReminderEnabled(false), then disables three
 * TextViews and three SwitchMaterial controls found in the fragment's view.
 */
package com.dortavex.filament.ui.more

import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.microsoft.clarity.fd.q

internal class DisableSettingsAction(
    private val fragment: MoreFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.updateReminderEnabled(false)
        // requireView throws IllegalStateException when the fragment has no view, so this action
        // must run only while its view exists.
        fragment.requireView().findViewById<TextView>(q.f7).isEnabled = false
        fragment.requireView().findViewById<TextView>(q.g7).isEnabled = false
        fragment.requireView().findViewById<TextView>(q.h7).isEnabled = false
        fragment.requireView().findViewById<SwitchMaterial>(q.u4).isEnabled = false
        fragment.requireView().findViewById<SwitchMaterial>(q.v4).isEnabled = false
        fragment.requireView().findViewById<SwitchMaterial>(q.r4).isEnabled = false
    }
}
