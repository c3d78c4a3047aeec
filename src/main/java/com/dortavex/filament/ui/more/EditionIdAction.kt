/*
 * Forwards the captured edition's id to the More view model's selectEdition when invoked.
 */
package com.dortavex.filament.ui.more

import com.dortavex.filament.data.model.BookEdition

internal class EditionIdAction(
    private val fragment: MoreFragment,
    private val edition: BookEdition,
) : () -> Unit {

    override fun invoke() {
        fragment.moreViewModelOf().selectEdition(edition.id)
    }
}
