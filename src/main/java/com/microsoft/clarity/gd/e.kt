/*
 * Lists the splash screen's wait states as the singleton objects a, b and c, plus d, which ends
 * the wait and carries the current edition or null.
 */
package com.microsoft.clarity.gd

import com.dortavex.filament.data.model.BaseBookEdition

/** What the splash screen waits for: the editions of the user, and an older install's editions. */
abstract class e {
    /** Fetching. */
    object a : e()

    /** Fetching the editions failed while an older install's editions were being brought over. */
    object b : e()

    /** An older install's editions are being brought over. */
    object c : e()

    /** Done; [a] is the current edition, if there is one. */
    class d(private val edition: BaseBookEdition?) : e() {
        /**
         * Returns the edition this state was built with, which may be null.
         */
        fun a(): BaseBookEdition? = edition
    }
}
