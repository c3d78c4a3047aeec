/*
 * Shows a position on a horizontal bar and reports user drags on it to a listener. A boolean
 * styled attribute selects one of two layouts; in fake mode no touch listener is installed and the
 * view only displays lastProgress. Both setProgress and touches end in updateIndicator, which
 * clamps the x position to the width of the q.B9 view, moves the q.d2 and q.i2 images and the q.M6
 * text, and sets the q.C9 width to that x. The listener gets onTrackingStarted on down,
 * onProgressChanged on move and onProgressCommitted on up, with progress on the 0 to max scale.
 */
package com.dortavex.filament.ui.audio_bible

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.fd.r
import androidx.core.view.OneShotPreDrawListener
import com.dortavex.filament.R

class AudioBibleSeekBar(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    interface SeekBarListener {
        fun onTrackingStarted()
        fun onProgressChanged(progress: Float)
        fun onProgressCommitted(progress: Float)
    }

    /**
     * Last unclamped x passed to updateIndicator, kept so a text change can realign the label
     * without a new progress value.
     */
    private var indicatorX: Float = 0.0f
    private var fakeMode = false
    /**
     * Last value given to setProgress, on the 0 to max scale; touches do not update it, and the
     * first pre-draw pass reapplies it in fake or edit mode.
     */
    var lastProgress: Float = 0.0f
    var listener: SeekBarListener? = null
    /**
     * Full-scale value: x is value divided by max times the q.B9 width, so with max 100 and a 300
     * px wide view, progress 25 lands at x 75.
     */
    var max: Float = 100.0f

    init {
        // Index 0 of the r.y attribute set is read as the fake-mode flag, defaulting to false, and
        // the typed array is recycled straight after.
        context.obtainStyledAttributes(attrs, r.y)
            .apply {
                fakeMode = getBoolean(0, false)
            }.recycle()

        LayoutInflater.from(context).inflate(
            if (fakeMode) R.layout.view_audio_bible_seek_bar_fake
            else R.layout.view_audio_bible_seek_bar,
            this
        )

        if (!fakeMode)
            findViewById<FrameLayout>(q.q1).setOnTouchListener(SeekTouchListener())

        // Widths are zero before layout, so the initial position is applied just before the first
        // draw, when the q.B9 width is known.
        OneShotPreDrawListener.add(this) {
            if (fakeMode || isInEditMode) {
                setProgress(lastProgress)
            } else {
                // A live bar starts at zero with its q.M6 text and q.i2 image hidden.
                setProgress(0f)
                setIndicatorText(null)
            }
        }
    }

    /**
     * With draftMode true the q.d2 and q.i2 images stay where they are and only the text and the
     * q.C9 width are updated; setIndicatorText uses this to realign the label after its width
     * changes.
     */
    private fun updateIndicator(indicatorX: Float, draftMode: Boolean) {
        this.indicatorX = indicatorX
        // Clamped to 0 through the q.B9 width: on a 300 px view, -10 becomes 0 and 350 becomes
        // 300.
        val finalX = when {
            indicatorX < 0 -> 0f
            indicatorX > findViewById<View>(q.B9).width -> findViewById<View>(q.B9).width.toFloat()
            else -> indicatorX
        }

        if (!draftMode) {
            // Each image is centred on the position by shifting it left by half its own width.
            findViewById<ImageView>(q.d2)
                .translationX = (finalX - findViewById<ImageView>(q.d2).width / 2)
            findViewById<ImageView>(q.i2)
                .translationX = (finalX - findViewById<ImageView>(q.i2).width / 2)
        }

        // The text is centred the same way, then held between l.b(-14f) on the left and the q.B9
        // width minus the text width plus l.b(14f) on the right.
        val finalXText = (finalX - findViewById<TextView>(q.M6).width / 2)

        // Both bounds are checked in turn, so the right bound wins when they overlap
        var leftBoundText = finalXText
        if (leftBoundText < l.b(-14f, resources))
            leftBoundText = l.b(-14f, resources)
        if (leftBoundText > findViewById<View>(q.B9).width -
                    findViewById<TextView>(q.M6)
                        .width + l.b(14f, resources))
            leftBoundText = (findViewById<View>(q.B9).width - findViewById<TextView>(q.M6).width).toFloat() +
                        l.b(14f, resources)

        findViewById<TextView>(q.M6).translationX = (leftBoundText)

        // The q.C9 width is set to the clamped x, so it grows from the left edge up to the
        // indicator.
        val view = findViewById<View>(q.C9)
        val params = view.layoutParams
        params.width = finalX.toInt()
        view.layoutParams = params
    }

    fun setColors(
        foreGroundColor: Int,
        backGroundColor: Int
    ) {
        findViewById<View>(q.B9).setBackgroundColor(backGroundColor)
        findViewById<View>(q.C9).setBackgroundColor(foreGroundColor)
    }

    fun setIndicatorText(text: String?) {
        // Only null hides the label and the q.i2 image; any other value, even an empty string,
        // shows them.
        findViewById<TextView>(q.M6).visibility = if (text == null) View.INVISIBLE else View.VISIBLE
        findViewById<ImageView>(q.i2).visibility = if (text == null) View.INVISIBLE else View.VISIBLE
        findViewById<TextView>(q.M6).text = text
        // Posted so the label is re-centred after the new text has been measured; draftMode leaves
        // the images in place.
        post {
            updateIndicator(indicatorX, true)
        }
    }

    fun setProgress(value: Float) {
        lastProgress = value
        // lastProgress keeps the raw value; clamping happens only on the x position inside
        // updateIndicator.
        updateIndicator((value / max) * findViewById<View>(q.B9).width, false)
    }

    inner class SeekTouchListener : View.OnTouchListener {
        /**
         * Whole-pixel x of the last handled event; reset to null on up so the next gesture is not
         * filtered against it.
         */
        private var lastX: Int? = null

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return when {
                event == null -> false
                // Events at the same whole-pixel x as the last one are skipped and returned
                // unhandled, but an up always falls through so the commit is delivered.
                lastX != null && lastX == event.x.toInt() && event.action != MotionEvent.ACTION_UP ->
                    false

                else -> {
                    lastX = event.x.toInt()
                    // The touch x is shifted left by l.b(16f, resources), then scaled: a left of
                    // 150 on a 300 px bar with max 100 gives progress 50, and results outside 0 to
                    // max are clamped.
                    val left = event.x - l.b(16f, resources)
                    val progress = (left / findViewById<View>(q.B9).width * max)
                        .coerceAtLeast(0f).coerceAtMost(max)
                    when (event.action) {
                        MotionEvent.ACTION_DOWN ->
                            listener?.onTrackingStarted()
                        MotionEvent.ACTION_MOVE ->
                            listener?.onProgressChanged(progress)
                        MotionEvent.ACTION_UP -> {
                            listener?.onProgressCommitted(progress)
                            lastX = null
                        }
                    }
                    // The indicator gets the unclamped left because updateIndicator clamps it
                    // itself; other actions such as cancel still move the indicator but reach no
                    // listener.
                    updateIndicator(left, false)
                    true
                }
            }
        }

    }
}
