/*
 * Holds a possibly partial book and chapter/verse range, where any bound may be null.
 */
package com.dortavex.filament.data.model

class RefRange(var bookName: String?, var minChapter: Int?, var maxChapter: Int?,
            var minVerse: Int?, var maxVerse: Int?)
