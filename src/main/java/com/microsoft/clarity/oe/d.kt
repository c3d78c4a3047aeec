/*
 * Single-callback contract for the section picker, passing the chosen Section.
 */
package com.microsoft.clarity.oe

import com.dortavex.filament.data.model.enums.Section

/** Listens to the section picker: Study, Reflect or See tapped while it has content. */
interface d {
    fun b(section: Section)
}
