/*
 * Book abbreviation and name, parsed by Gson from the short JSON keys "a" and "n".
 */
package com.dortavex.filament.data.model

import com.google.gson.annotations.SerializedName

data class BookTranslationData(
    @SerializedName("a")
    val abbreviation: String,
    @SerializedName("n")
    val name: String
)
