/*
 * Takes a reading-plan id from a push link's last path segment; for example,
 * ".../reading-plans/abc" gives -1.
 */
package com.microsoft.clarity.dg

import android.net.Uri

/** Reads the links that push messages carry. */
object f1 {

    /** The reading-plan id that ends a link such as `https://host/reading-plans/42`; -1 when there is none. */
    fun e(url: String?): Long {
        if (url.isNullOrBlank()) return -1L
        return Uri.parse(url).pathSegments.lastOrNull()?.toLongOrNull() ?: -1L
    }
}
