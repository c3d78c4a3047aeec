/*
 * Names ten subsections, with no attached data.
 */
package com.dortavex.filament.data.model.enums

enum class SubSection {
    STUDY_NOTES,
    BOOK_OVERVIEW,
    PEOPLE,
    THEMES,
    REFLECT,
    SEE_ALL,
    SEE_MAPS,
    SEE_VIDEOS,
    SEE_INFOGRAPHICS,
    SEE_WORSHIP_VIDEOS
}
