/*
 * Pairs an optional spread with a loading flag, both fixed at construction and read back
 * unchanged.
 */
package com.microsoft.clarity.rd

import com.dortavex.filament.data.model.BookSpread

/** The spread of the chapter playing, for "see content": [a] the spread (null: none), [b] still being looked up. */
class v(private val spread: BookSpread?, private val loading: Boolean) {
    fun a(): BookSpread? = spread
    fun b(): Boolean = loading
}
