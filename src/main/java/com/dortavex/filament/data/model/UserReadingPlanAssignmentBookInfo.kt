/*
 * Holds the start and end of a reading range, each as a book code, chapter and verse.
 */
package com.dortavex.filament.data.model

data class UserReadingPlanAssignmentBookInfo(
        val minBook: String,
        val minChapter: Int,
        val minVerse: Int,
        val maxBook: String,
        val maxChapter: Int,
        val maxVerse: Int
)
