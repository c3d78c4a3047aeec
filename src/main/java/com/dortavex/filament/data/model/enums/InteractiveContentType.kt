/*
 * Kinds of interactive content, each tying a string key to a marker drawable, a title string and a
 * color resource. fromString picks an entry by its key.
 */
package com.dortavex.filament.data.model.enums

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dortavex.filament.R

enum class InteractiveContentType(
    val value: String,
    val markerResId: Int,
    @StringRes val title: Int,
    @ColorRes val color: Int
) {
    MAP("map", R.drawable.ic_map_marker_blue, R.string.content_see_type_map, R.color.blue4E),
    /**
     * ILLUSTRATION reuses the infographic title, so both kinds show the same label.
     */
    ILLUSTRATION(
        "illustration",
        R.drawable.ic_map_marker_blue,
        R.string.content_see_type_infographic,
        R.color.blue4E
    ),
    /**
     * A markerResId of 0 is not a valid Android resource id, so code that reads the marker must
     * check for it.
     */
    INFOGRAPHIC(
        "infographic",
        0,
        R.string.content_see_type_infographic,
        R.color.blue4E
    );


    companion object {
        /**
         * Null or unknown keys fall back to MAP.
         */
        fun fromString(value: String?): InteractiveContentType {
            for (item in values()) {
                if (item.value == value) return item
            }
            return MAP
        }
    }

}
