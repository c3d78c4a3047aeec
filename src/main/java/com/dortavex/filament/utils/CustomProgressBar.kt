/*
 * Inflates a layout holding a circular indicator, a progress bar and a text view. Indeterminate
 * mode shows only the indicator, and determinate mode shows the bar and the text. setProgress only
 * moves the bar and text forward. Children are found by id once and then served from viewCache.
 */
package com.dortavex.filament.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.microsoft.clarity.fd.q
import com.dortavex.filament.R

/**
 * Wraps indeterminate and determinate mode in itself. Use setIndeterminateMode and setProgress
 * to set it up.
 */
class CustomProgressBar
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(
    context, attrs
) {
    val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_progress_bar, this, true)
    }

    // GONE rather than INVISIBLE, so hidden children take no space in the RelativeLayout.
    fun setIndeterminateMode(isIndeterminate: Boolean) {
        (findCachedView(q.N0) as CircularProgressIndicator).visibility =
            if (isIndeterminate) VISIBLE else GONE
        (findCachedView(q.M0) as ProgressBar).visibility =
            if (isIndeterminate) GONE else VISIBLE
        (findCachedView(q.O0) as AppCompatTextView).visibility =
            if (isIndeterminate) GONE else VISIBLE
    }

    fun setProgress(progress: Int) {
        // Values at or below the bar's current progress are ignored: after 40, calls with 30 or 40
        // change nothing. The text shows the bare number.
        if (progress > (findCachedView(q.M0) as ProgressBar).progress) {
            (findCachedView(q.O0) as AppCompatTextView).text = progress.toString()
            (findCachedView(q.M0) as ProgressBar).progress = progress
        }
    }

    /**
     * Looks up a child view by id and remembers it for later lookups
     */
    fun findCachedView(viewId: Int): View? {
        // A missing id gives null and is not cached, so it is looked up again next time, and the
        // casts in callers then throw.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

}
