/*
 * Maps book content kinds to their string names; fromString turns a name back into its entry.
 */
package com.dortavex.filament.data.model.enums

enum class BookComponentType(val value: String) {
    BOOK_INTRO("BookIntro"),
    BOOK_INTRO_SIDEBAR("BookIntroSidebar"),
    STUDY_NOTE("StudyNote"),
    DEVO("Devo"),
    PROFILE("Profile"),
    THEME("ThemeNote");


    companion object {
        /**
         * Scans the entries for an exact, case-sensitive match, so unknown names give null and
         * callers must handle a missing type.
         */
        fun fromString(value: String): BookComponentType? {
            for (item in values()) {
                if (item.value == value) return item
            }
            return null
        }
    }

}
