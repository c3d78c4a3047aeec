/*
 * Single-callback contract for the Study tabs, passing the chosen StudyTab.
 */
package com.microsoft.clarity.oe

import com.dortavex.filament.data.model.enums.StudyTab

/** Listens to the Study tabs: the tab picked. */
interface e {
    fun a(tab: StudyTab)
}
