/*
 * Icon styles for info-visual points, each pairing a string key with a drawable resource and a
 * size number.
 */
package com.dortavex.filament.data.model.enums

import com.dortavex.filament.R

enum class InfoVisualPointIconStyle(val key: String, val resId: Int, val dimen: Int) {
    POINT("small-point", R.drawable.ic_small_point, 12),
    /**
     * STAR alone uses 22, and every other style uses 12.
     */
    STAR("star", R.drawable.ic_star, 22),
    SQUARE("square", R.drawable.ic_square, 12),
    UP_ARROW("up-arrow", R.drawable.ic_arrow_up, 12),
    DOWN_ARROW("down-arrow", R.drawable.ic_arrow_down, 12),
    LEFT_ARROW("left-arrow", R.drawable.ic_arrow_left, 12),
    RIGHT_ARROW("right-arrow", R.drawable.ic_arrow_right, 12);


    companion object {
        /**
         * Scans for an exact key match, and null or unknown keys fall back to POINT; "Star" gives
         * POINT because the match is case-sensitive.
         */
        fun fromString(value: String?): InfoVisualPointIconStyle {
            for (item in values()) {
                if (item.key == value) return item
            }
            return POINT
        }
    }
}
