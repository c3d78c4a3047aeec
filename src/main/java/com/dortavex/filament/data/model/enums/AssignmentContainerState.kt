/*
 * An expand or collapse state whose sign is the glyph shown for it.
 */
package com.dortavex.filament.data.model.enums

enum class AssignmentContainerState(val sign: String) {
    EXPANDED("\u2014"),
    COLLAPSED("+");

    /**
     * Each state returns the other one, so calling this twice gives back the start.
     */
    fun reversed(): AssignmentContainerState = if (this == EXPANDED) {
        COLLAPSED
    } else {
        EXPANDED
    }
}
