package com.dortavex.filament.data.model

import android.util.DisplayMetrics

/**
 * Represents the ancestor of [BookEdition]
 * */
abstract class BaseBookEdition {
    /** The edition's image sized for the screen; none by default. */
    open fun getResolutionCalculatedImageUrl(displayMetrics: DisplayMetrics): String = ""
}
