/*
 * Applies a loaded User: stores it in the account view model, refreshes settings, and syncs the
 * reminder state with defaultNotification.
 */
package com.dortavex.filament.ui.more

import com.dortavex.filament.data.network.response.User

internal class UserLoadedHandler(
    private val fragment: MoreFragment,
) : (User) -> Unit {

    override fun invoke(user: User) {
        fragment.accountViewModelOf().setUser(user)
        fragment.refreshSettings()
        fragment.updateReminderEnabled(user.defaultNotification)
        com.microsoft.clarity.qd.a.a.l().l(Unit)
    }
}
