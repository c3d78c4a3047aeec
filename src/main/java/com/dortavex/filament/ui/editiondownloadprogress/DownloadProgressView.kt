/*
 * Draws a percentage bar from its own inflated layout: setProgress turns a 0–100 value into a
 * pixel offset along a track, centers two markers on that offset, stretches a fill view to it and
 * shows the percentage as text.
 */
package com.dortavex.filament.ui.editiondownloadprogress

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.microsoft.clarity.fd.q
import com.dortavex.filament.R

class DownloadProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        val progressView =
            LayoutInflater.from(context).inflate(R.layout.view_download_progress, this, false)
        addView(progressView)
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        Log.e("AD", progress.toString())
        findViewById<TextView>(q.n7).text = "${progress}%"
        // Example: a 300px-wide track at 40 gives 300 × 0.4 = 120px. Before layout the track width
        // is 0, so every offset is 0.
        val progressWidth = (findViewById<View>(q.s9).width * (progress.toFloat() / 100)).toInt()
        // Subtracting half its width centers the marker on the offset: a 40px marker at 120px gets
        // translationX 100.
        findViewById<ConstraintLayout>(q.l1).translationX =
            progressWidth.toFloat() - findViewById<ConstraintLayout>(q.l1).width / 2f
        findViewById<ImageView>(q.d2).translationX =
            progressWidth.toFloat() - findViewById<ImageView>(q.d2).width / 2f

        val layoutParams = FrameLayout.LayoutParams(progressWidth, findViewById<View>(q.s9).height)
        findViewById<View>(q.r9).layoutParams = layoutParams
    }
}
