/*
 * Names the five study tabs, with no attached data.
 */
package com.dortavex.filament.data.model.enums

enum class StudyTab {
    STUDY_NOTES,
    BOOK_INTRO,
    BOOK_INTRO_SIDEBAR,
    PEOPLE,
    THEMES
}
