/*
 * Pairs a per-URL progress listener in ProgressAppGlideModule with a Glide bitmap request into
 * target. The listener is added before loading starts and removed in done on success and on
 * failure, so no listener stays behind for a finished URL. Without a progressBar, only the load
 * runs.
 */
package com.microsoft.clarity.dg

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.dortavex.filament.utils.CustomProgressBar
import com.dortavex.filament.utils.ProgressAppGlideModule

/**
 * Loads an image as a bitmap into [target], showing the download's progress on [progressBar]
 * (through ProgressAppGlideModule's listener for the URL) and hiding the bar when it ends, loaded
 * or failed.
 */
class j0(private val target: CustomTarget<Bitmap>, private val progressBar: CustomProgressBar?, private val context: Context) {

    fun c(url: String, options: RequestOptions) {
        progressBar?.let { bar ->
            bar.setIndeterminateMode(true)
            bar.k()
            ProgressAppGlideModule.addListener(url, object : ProgressAppGlideModule.UIonProgressListener {
                override fun getGranularity(): Float = 1f
                override fun update(bytesRead: Long, expectedLength: Long) {
                    // With no known length the bar stays indeterminate. Otherwise, for example,
                    // 250,000 of 1,000,000 bytes gives 100 * 250000 / 1000000 = 25, computed as
                    // Long before toInt.
                    if (expectedLength <= 0) return
                    bar.setIndeterminateMode(false)
                    bar.setProgress((100 * bytesRead / expectedLength).toInt())
                }
            })
        }
        Glide.with(context).asBitmap().load(url).apply(options)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    done(url)
                    // Returning false lets Glide still hand the failure to target.
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    done(url)
                    // Returning false lets Glide still deliver the bitmap to target.
                    return false
                }
            })
            .into(target)
    }

    private fun done(url: String) {
        ProgressAppGlideModule.removeListener(url)
        // View.post runs progressBar.e() on the UI thread, whichever thread done was called from.
        progressBar?.post { progressBar.e() }
    }
}
