/*
 * Reacts to a chosen BookEdition without reading it: it refreshes the More view model, then
 * registers a pending push token, then passes Unit to qd.a.a.l().l.
 */
package com.dortavex.filament.ui.more

import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.ui.main.MainActivity

internal class BookEditionSelectedHandler(
    private val fragment: MoreFragment,
) : (BookEdition) -> Unit {

    override fun invoke(edition: BookEdition) {
        fragment.moreViewModelOf().refresh()
        // The safe cast yields null for any other activity type, so token registration is then
        // skipped silently.
        val activity = fragment.s() as? MainActivity
        activity?.registerPendingPushToken()
        com.microsoft.clarity.qd.a.a.l().l(Unit)
    }
}
