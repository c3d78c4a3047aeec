/*
 * Invoking it simply delegates to the fragment's hideProgress method.
 */
package com.dortavex.filament.ui.more

internal class HideProgressRef(
    private val fragment: MoreFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.hideProgress()
    }
}
