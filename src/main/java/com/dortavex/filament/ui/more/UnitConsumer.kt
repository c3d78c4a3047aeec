/*
 * Accepts Unit and does nothing; usable wherever a no-op callback is required.
 */
package com.dortavex.filament.ui.more

internal object UnitConsumer : (Unit) -> Unit {
    override fun invoke(value: Unit) = Unit
}
