/*
 * Invoking it simply delegates to the fragment's showProgress method.
 */
package com.dortavex.filament.ui.more

internal class ShowProgressRef(
    private val fragment: MoreFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.showProgress()
    }
}
