package com.microsoft.clarity.ce

import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.SeeContent

/** The kinds of "See" content, by the type the server gives them. */
class f private constructor() {
    companion object A {
        /** The label of [content]'s kind (a string resource), 0 for a kind the app does not know. */
        @JvmStatic
        fun a(content: SeeContent): Int = when (content.type?.lowercase()?.replace("_", "")) {
            "map", "maps" -> R.string.content_see_type_map
            "video", "videos" -> R.string.content_see_type_video
            "infographic", "infographics" -> R.string.content_see_type_infographic
            "worshipvideo", "worshipvideos" -> R.string.content_see_type_worshipVideos
            else -> 0
        }
    }
}
