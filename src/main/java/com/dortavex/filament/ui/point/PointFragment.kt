/*
 * Shows one point's image in a zoomable subsampling view, with its caption and citation text and a
 * caption panel that slides up and down. The point comes from the navigation arguments in p2,
 * which fills the text, wires the three buttons and adds two one-shot layout listeners. The image
 * listener waits until the image view has a size, then requests a bitmap of that size and hands it
 * to the scale view. The caption listener measures the panel and hides it below by its own height,
 * and the expand and collapse animations move it between that offset and zero. onResume and
 * onPause swap the activity's requested orientation in and out.
 */
package com.dortavex.filament.ui.point

import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.microsoft.clarity.dg.j0
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.dg.l
import com.bumptech.glide.request.transition.Transition
import com.microsoft.clarity.fd.q
import androidx.navigation.NavArgsLazy
import com.microsoft.clarity.ud.c
import com.microsoft.clarity.ye.e
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.Point
import com.dortavex.filament.utils.CustomProgressBar
import com.dortavex.filament.utils.DynamicSizeTextView

class PointFragment : c(R.layout.fragment_point) {

    /**
     * The navigation arguments, read from the fragment arguments; fails fast when they are missing.
     */
    private val args by NavArgsLazy(e::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Stays null until p2 reads the arguments; the image layout listener reads it later.
     */
    private var point: Point? = null
    /**
     * Holds the activity's orientation from the last onResume; null before the first resume, so
     * onPause then changes nothing.
     */
    private var savedOrientation: Int? = null
    /**
     * Zero until the caption's first layout pass, so expanding before then animates from 0 to 0.
     */
    private var captionHeight: Int = 0
    private var captionExpanded: Boolean = false

    /**
     * Set just before animateCaption, which copies both values into the animator at once.
     */
    private var animationFrom: Int = 0
    private var animationTo: Int = 0

    override fun p2() {
        point = args.a()
        requireView().findViewById<DynamicSizeTextView>(q.P3).text = point?.imageCaption
        requireView().findViewById<DynamicSizeTextView>(q.R3).text = point?.imageCitation
        requireView().findViewById<ImageButton>(q.Q3).setOnClickListener(::onBackClicked)
        requireView().findViewById<ImageButton>(q.T3).setOnClickListener(::onExpandClicked)
        requireView().findViewById<LinearLayout>(q.O3).setOnClickListener(::onCollapseClicked)

        val imageView = requireView().findViewById<SubsamplingScaleImageView>(q.U3)
        // The view has no size until layout, so this waits for nonzero measurements, removes
        // itself so the image is requested only once, and sizes the request to the view; the !!
        // throws if the point or its image is null.
        imageView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Check if layout is complete
                if (imageView.measuredWidth > 0 && imageView.measuredHeight > 0) {
                    // Remove listener to prevent multiple calls
                    imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Now we can access width and height
                    val imgUrl = k.a(point?.image!!, imageView.width, imageView.height)
                    loadImage(imgUrl, imageView.width, imageView.height)
                }
            }
        })

        val captionContainer = requireView().findViewById<LinearLayout>(q.O3)
        // Runs once for the same reasons as the image listener.
        captionContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Check if layout is complete
                if (captionContainer.measuredWidth > 0 && captionContainer.measuredHeight > 0) {
                    // Remove listener to prevent multiple calls
                    captionContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    captionHeight = captionContainer.height
                    // A 240 px caption sits at translationY 240, shifted fully below its resting
                    // place, so expandCaption animates 240 to 0.
                    captionContainer.translationY = captionHeight.toFloat()
                    l.k(captionContainer)
                }
            }
        })
    }

    private fun onExpandClicked(view: View?) {
        expandCaption()
    }

    private fun onCollapseClicked(view: View?) {
        collapseCaption()
    }

    private fun onBackClicked(view: View?) {
        s2()
    }

    /**
     * Slides the panel from its hidden offset up to its resting position.
     */
    private fun expandCaption() {
        animationFrom = captionHeight
        animationTo = 0
        animateCaption()
        captionExpanded = true
    }

    /**
     * Reverses the expand path, from 0 back to the measured height.
     */
    private fun collapseCaption() {
        animationFrom = 0
        animationTo = captionHeight
        animateCaption()
        captionExpanded = false
    }

    /**
     * Each call starts a new 400 ms animator that decelerates quickly, so the panel slows as it
     * nears the target.
     */
    private fun animateCaption(){
        val animator = ValueAnimator.ofInt(animationFrom, animationTo)
        animator.interpolator = DecelerateInterpolator(1.7f)
        animator.duration = 400
        animator.addUpdateListener(animatorUpdateListener)
        animator.start()
    }

    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        onAnimationUpdate(animation)
    }

    /**
     * Looks the panel up on every frame through view?, so frames after the fragment's view is gone
     * change nothing.
     */
    private fun onAnimationUpdate(animation: ValueAnimator){
        val value = animation.animatedValue as Int
        view?.findViewById<LinearLayout>(q.O3)?.apply {
            translationY = value.toFloat()
            requestLayout()
        }
    }

    private fun loadImage(imageUrl: String, width: Int, height: Int) {
        // Loads nothing when the fragment has no context.
        context?.let {
            val imageLoader = j0(
                object : com.bumptech.glide.request.target.CustomTarget<Bitmap>(
                    width,
                    height
                ) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The scale view is found again when the bitmap arrives, so a result that
                        // arrives after the view is destroyed is dropped.
                        this@PointFragment.view?.findViewById<SubsamplingScaleImageView>(q.U3)
                            ?.setImage(ImageSource.bitmap(resource))
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                },
                requireView().findViewById<CustomProgressBar>(q.S3),
                it
            )
            imageLoader.c(imageUrl, com.bumptech.glide.request.RequestOptions())
        }
    }

    /**
     * Restores the saved orientation before calling super, so the full-sensor setting applies only
     * while this screen is resumed.
     */
    override fun onPause() {
        savedOrientation?.let { savedOrientation ->
            activity?.requestedOrientation = savedOrientation
        }
        super.onPause()
    }

    override fun onResume() {
        // Saves the current setting first so onPause can put it back, then allows rotation in
        // every direction.
        savedOrientation = activity?.requestedOrientation

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        super.onResume()
    }

    companion object
}
