/*
 * Where a point's label sits, keyed by its lowercase name.
 */
package com.dortavex.filament.data.model.enums

enum class InfoVisualPointTextPosition(val value: String) {
    TOP("top"),
    LEFT("left"),
    RIGHT("right"),
    BOTTOM("bottom");

    companion object {
        /**
         * Null or unknown names fall back to TOP; "Top" also gives TOP, since the match is exact.
         */
        fun fromString(value: String?): InfoVisualPointTextPosition {
            for (item in values()) {
                if (item.value == value) return item
            }
            return TOP
        }
    }
}
