/*
 * Maps a SeeContent's server type to its label resource, and holds one process-wide flag, set
 * through c and read through b. Types are compared lowercased with underscores dropped, so
 * "WORSHIP_VIDEOS" matches worshipvideos; a null content or type gives 0.
 */
package com.microsoft.clarity.ce

import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.SeeContent

/**
 * The kinds of "See" content, by the type the server gives them, and whether the See grid groups
 * them under a heading per kind (it does on "See all", not on a one-kind tab).
 */
class f private constructor() {
    companion object A {
        /**
         * Volatile, so a value set on one thread is seen by reads on another. The flag lasts as
         * long as the process, not a screen.
         */
        @Volatile
        private var grouped = false

        /** The label of [content]'s kind (a string resource), 0 for none or a kind the app does not know. */
        @JvmStatic
        fun a(content: SeeContent?): Int = when (content?.type?.lowercase()?.replace("_", "")) {
            "map", "maps" -> R.string.content_see_type_map
            "video", "videos" -> R.string.content_see_type_video
            "infographic", "infographics" -> R.string.content_see_type_infographic
            "worshipvideo", "worshipvideos" -> R.string.content_see_type_worshipVideos
            else -> 0
        }

        /** Whether the grid groups its items by kind. */
        @JvmStatic
        fun b(): Boolean = grouped

        @JvmStatic
        fun c(grouped: Boolean) {
            this.grouped = grouped
        }
    }
}
