/*
 * Names three top-level content sections, with no attached data.
 */
package com.dortavex.filament.data.model.enums

enum class Section {
    STUDY,
    REFLECT,
    SEE
}
