/*
 * Feeds fragment.q2 the result of error.a(), defaulting to an empty string on null.
 */
package com.dortavex.filament.ui.more

import com.microsoft.clarity.kc.b

internal class SubtitleUpdateHandlerAlt(
    private val fragment: MoreFragment,
) : (b?) -> Unit {

    override fun invoke(error: b?) {
        fragment.q2(error?.a() ?: "")
    }
}
