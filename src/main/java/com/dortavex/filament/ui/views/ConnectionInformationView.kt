/*
 * Frame that inflates a layout into itself and shows one of three states: all hidden, loading
 * (only the progress bar, and only if showProgressBar is true), or content (only the linear
 * layout). Each show method hides all three views first, so only one state is visible at a time.
 * Child views are found by id through findCachedView and kept in viewCache.
 */
package com.dortavex.filament.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.microsoft.clarity.fd.q
import com.dortavex.filament.R

/**
 * Shows the connection information content, a loading progress bar or nothing
 */
class ConnectionInformationView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs
) {
    val viewCache = mutableMapOf<Int, View>()
    var showProgressBar = true

    init {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated children become children of this frame and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_connection_information, this, true)
        (findCachedView(q.Z) as Button).setOnClickListener(::onButtonClick)


        // In the layout editor the inflated views stay visible, so the preview shows them.
        if (!isInEditMode) {
            hideContent()
        }
    }

    private fun onButtonClick(view: View) {}

    // INVISIBLE rather than GONE, so hidden views keep their space in the frame.
    fun hideContent() {
        (findCachedView(q.P2) as LinearLayout).visibility = INVISIBLE
        (findCachedView(q.H3) as ProgressBar).visibility = INVISIBLE
        (findCachedView(q.N6) as TextView).visibility = INVISIBLE
    }

    fun showLoading() {
        hideContent()
        if (showProgressBar) (findCachedView(q.H3) as ProgressBar).visibility = VISIBLE
    }

    fun showContent() {
        hideContent()
        (findCachedView(q.P2) as LinearLayout).visibility = VISIBLE
    }

    // Replaces the listener set in initView, since a view keeps only one click listener.
    fun setOnRetryListener(onRetry: () -> Unit) {
        (findCachedView(q.Z) as Button).setOnClickListener { onRetry.invoke() }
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
