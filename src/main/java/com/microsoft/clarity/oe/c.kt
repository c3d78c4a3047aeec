/*
 * Callback contract for the page verifier, where both values passed to a() may be null.
 */
package com.microsoft.clarity.oe

import com.dortavex.filament.data.model.BookSpread

/** Listens to the page verifier: a spread was chosen for the page ([a]), or a rescan asked ([b]). */
interface c {
    fun a(pageNumber: Int?, spread: BookSpread?)
    fun b()
}
