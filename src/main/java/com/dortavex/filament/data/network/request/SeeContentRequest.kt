package com.dortavex.filament.data.network.request

/**
 * @property bookAbbr Standard book abbreviation (Gen, Exo, Deut…)
 * @property chapter Specific chapter number (e.g. 5)
 * @property pageNumber Given page number in electronic version (e.g. 3)
 * @property startChapter First chapter to return (e.g. 5)
 * @property endChapter Last chapter to return (e.g. 7)
 * @property startVerse First verse to return (e.g. 5)
 * @property endVerse Last verse to return (e.g. 10)
 * @property edition Edition ID
 */
data class SeeContentRequest(
    val bookAbbr: String? = null,
    val chapter: Int? = null,
    val pageNumber: Int? = null,
    val startChapter: Int? = null,
    val endChapter: Int? = null,
    val startVerse: Int? = null,
    val endVerse: Int? = null,
    val edition: String? = null
)
