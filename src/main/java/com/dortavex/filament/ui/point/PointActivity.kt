/*
 * Shows a full-screen, zoomable image for a Point passed in the launching intent, with a caption
 * panel that slides vertically over it. createIntent stores the Point under the "point" key, and
 * onCreate reads it back before setupViews wires the buttons and two one-shot layout listeners.
 * The first listener waits until the image view has a size, then requests an image of that size
 * through ImageLoader and hands the bitmap to the view. The second records the caption's height,
 * shifts the caption down by that amount and makes it visible. The show button and caption taps
 * animate translationY between that stored height and zero.
 */
package com.dortavex.filament.ui.point

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.core.base.BaseActivity
import com.dortavex.filament.core.base.BaseView
import com.dortavex.filament.data.network.response.Point
import com.dortavex.filament.utils.CustomProgressBar
import com.dortavex.filament.utils.DynamicSizeTextView
import com.dortavex.filament.utils.ImageLoader
import com.dortavex.filament.utils.ImageUrls
import com.dortavex.filament.utils.ViewUtils

class PointActivity : BaseActivity(), BaseView {
    private var point: Point? = null
    /**
     * Set just before each animation by animateCaptionIn or animateCaptionOut and read only by
     * startLayerAnimation.
     */
    private var startOffset: Int = 0
    private var endOffset: Int = 0
    /**
     * Stays 0 until the caption's first measured layout pass, so an animation started before then
     * runs from 0 to 0.
     */
    private var captionHeight: Int = 0

    /**
     * One listener is shared by every animator that startLayerAnimation creates; each frame writes
     * the current pixel offset to the caption's translationY.
     */
    private val captionUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val animatedValue = animation.animatedValue as Int

        findViewById<LinearLayout>(ViewIds.pointCaptionContainerLl).translationY =
                animatedValue.toFloat()

        findViewById<LinearLayout>(ViewIds.pointCaptionContainerLl).requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point)
        // This must be read before setupViews, which uses it for the caption text, the credit text
        // and the image URL.
        point = intent.getParcelableExtra("point")
        setupViews()
    }

    override fun setupViews() {
        findViewById<DynamicSizeTextView>(ViewIds.pointCaptionTv).text = point?.imageCaption
        findViewById<DynamicSizeTextView>(ViewIds.pointCreditTv).text = point?.imageCitation
        findViewById<ImageButton>(ViewIds.pointCloseIb).setOnClickListener {
            finish()
        }
        // animateCaptionOut runs from captionHeight to 0, which brings the caption up into view.
        findViewById<ImageButton>(ViewIds.pointShowCaptionIb).setOnClickListener {
            animateCaptionOut()
        }

        // Tapping the caption runs from 0 to captionHeight, which slides it back down out of view.
        findViewById<LinearLayout>(ViewIds.pointCaptionContainerLl).setOnClickListener {
            animateCaptionIn()
        }

        val visualIv = findViewById<SubsamplingScaleImageView>(ViewIds.pointVisualIv)

        // The image is requested in the size of the view, so wait until it has been measured
        visualIv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Global layout can fire before measurement, so zero-size passes are skipped, and
                // the listener removes itself so the image is requested only once.
                if (visualIv.measuredWidth > 0 && visualIv.measuredHeight > 0) {
                    visualIv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    loadVisual(ImageUrls.buildSizedUrl(
                            image = point?.image!!,
                            width = findViewById<SubsamplingScaleImageView>(ViewIds.pointVisualIv).width,
                            height = findViewById<SubsamplingScaleImageView>(ViewIds.pointVisualIv).height),
                            findViewById<SubsamplingScaleImageView>(ViewIds.pointVisualIv).width,
                            findViewById<SubsamplingScaleImageView>(ViewIds.pointVisualIv).height)

                }
            }
        })

        val captionLl = findViewById<LinearLayout>(ViewIds.pointCaptionContainerLl)

        // The caption starts shifted down by its own height
        captionLl.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (captionLl.measuredWidth > 0 && captionLl.measuredHeight > 0) {
                    captionLl.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // For example, a height of 240 px gives translationY 240, so the caption sits
                    // 240 px below its laid-out position until it is animated back to 0.
                    captionHeight = findViewById<LinearLayout>(ViewIds.pointCaptionContainerLl).height
                    findViewById<LinearLayout>(ViewIds.pointCaptionContainerLl).translationY = captionHeight.toFloat()
                    ViewUtils.makeVisible(findViewById<LinearLayout>(ViewIds.pointCaptionContainerLl))
                }
            }
        })

    }

    private fun animateCaptionIn() {
        startOffset = 0
        endOffset = captionHeight

        startLayerAnimation()
    }

    private fun animateCaptionOut() {
        startOffset = captionHeight
        endOffset = 0

        startLayerAnimation()
    }

    private fun startLayerAnimation() {
        // With captionHeight 240, animateCaptionOut animates from 240 to 0 over 400 ms, moving
        // fast at first and easing at the end. Each call builds a new animator, and a running
        // animator is never cancelled here.
        ValueAnimator.ofInt(startOffset, endOffset).apply {
            interpolator = DecelerateInterpolator(1.7f)
            duration = 400L
            addUpdateListener(captionUpdateListener)
            start()
        }
    }

    private fun loadVisual(url: String, width: Int, height: Int) {
        // The Glide target asks for a bitmap at the view's measured width and height, and the
        // ready bitmap is wrapped in an ImageSource for the subsampling view.
        ImageLoader(object : SimpleTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<SubsamplingScaleImageView>(ViewIds.pointVisualIv).setImage(ImageSource.bitmap(resource))
            }
        }, findViewById<CustomProgressBar>(ViewIds.pointProgressPb), this).load(url, App.imageRequestOptions())
    }

    companion object {
        fun createIntent(context: Context, point: Point): Intent {
            val intent = Intent(context, PointActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("point", point)
            intent.putExtras(bundle)
            return intent
        }
    }
}
