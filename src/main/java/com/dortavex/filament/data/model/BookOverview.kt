package com.dortavex.filament.data.model

import android.text.SpannableStringBuilder

/**
 * A book's title and overview in the form of formatted text
 */
class BookOverview(val title: String, val stringBuilder: SpannableStringBuilder)
