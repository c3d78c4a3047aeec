/*
 * A collapsible question-and-answer row whose header tap animates the answer container open or
 * shut. Before the first draw, the answer is measured once and then hidden. Its height, plus
 * spacing and an optional video image height, becomes the expand target in `contentHeight`. The
 * two animators are lazy, so each one fixes its range on the first toggle that uses it. Two
 * observable properties keep the height and the header's rotation and activated state in step with
 * the flags. The question, answer, font and video flag come from XML attributes, and one phrase in
 * the answer can be turned into a link.
 */
package com.dortavex.filament.ui.help

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import com.dortavex.filament.R
import com.dortavex.filament.utils.ViewUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AccordionView : LinearLayout {

    /**
     * Called after every header tap with the new open state, whether or not an animation ran.
     */
    interface OnToggleListener {
        fun onToggled(visible: Boolean)
    }

    private companion object {
        val smallSpacing = ViewUtils.dpToPx(2f).toInt()
        val largeSpacing = ViewUtils.dpToPx(10f).toInt()
    }

    /**
     * Running total. Example at density 2 with a 300px answer and no video: 4 + 300 + 20 = 324px.
     */
    private var contentHeight = smallSpacing

    private var toggleListener: OnToggleListener? = null

    private val hasVideoProperty = HasVideoProperty(false, this)
    private var hasVideo by hasVideoProperty

    private val contentVisibleProperty = ContentVisibleProperty(false, this)
    private var isContentVisible by contentVisibleProperty

    /**
     * Built on the first expand, so it captures `contentHeight` at that point; later changes to
     * the total do not reach it. Showing the answer and setting the video image's visibility
     * happen only once, inside this initialiser.
     */
    private val expandAnimator by lazy {
        ViewUtils.show(findViewById<TextView>(R.id.accordionContentTextView))
        findViewById<ImageView>(R.id.accordionVideoImageView).visibility = if (hasVideo) View.VISIBLE else View.GONE
        val animator = ValueAnimator.ofInt(1, contentHeight)
        animator.duration = 300
        animator.addUpdateListener { animation -> setContentHeight(animation.animatedValue as Int) }
        animator
    }

    /**
     * Also captures `contentHeight` on first use. Both animators stop at 1 rather than 0.
     */
    private val collapseAnimator by lazy {
        val animator = ValueAnimator.ofInt(contentHeight, 1)
        animator.duration = 300
        animator.addUpdateListener { animation -> setContentHeight(animation.animatedValue as Int) }
        animator
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_accordion, this, true)
        findViewById<RelativeLayout>(R.id.accordionHeader).setOnClickListener {
            this@AccordionView.toggle()
        }

        // Measure the answer once before it is hidden, so the expand animation knows its target height
        findViewById<TextView>(R.id.accordionContentTextView).doOnPreDraw {
            // Runs once before the first draw. By then `readAttributes` has already added any
            // video height.
            contentHeight += it.height + largeSpacing
            ViewUtils.hide(it)
        }
        readAttributes(attrs, defStyleAttr)
    }

    private fun toggle() {
        // An empty answer skips the animation, but the open flag still flips and the listener is
        // still told.
        if (findViewById<TextView>(R.id.accordionContentTextView).text.isNotEmpty()) {
            // The animator is chosen from the state before the flip below.
            if (isContentVisible) collapseAnimator.start() else expandAnimator.start()
        }
        isContentVisible = !isContentVisible
        toggleListener?.onToggled(isContentVisible)
    }

    private class VideoClickListener(private val onVideoClick: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            onVideoClick()
        }
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            // Values are read by their index in the AccordionAttrs styleable. Without an answer
            // font, open_sans_regular is used.
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.AccordionAttrs, defStyleAttr, 0)

            val question = attributes.getString(3)
            val answer = attributes.getString(1)
            val answerFont = attributes.getResourceId(0, R.font.open_sans_regular)
            // Assigning through the delegate triggers `HasVideoProperty`, which adds the video
            // height.
            hasVideo = attributes.getBoolean(2, false)

            findViewById<TextView>(R.id.accordionTitleTextView).text = question
            with(findViewById<TextView>(R.id.accordionContentTextView)) {
                text = answer
                // Needed for a `ClickableSpan` set by `linkifyAnswer` to receive taps.
                movementMethod = LinkMovementMethod.getInstance()
                typeface = ResourcesCompat.getFont(context, answerFont)
            }

            // Runs after the plain text is set, and replaces it only when the link phrase is
            // found.
            linkifyAnswer(answer)

            attributes.recycle()
        }
    }

    private fun linkifyAnswer(answer: String?) {
        val target = context.getText(R.string.help_answer_see_3_link).toString()
        if (answer != null && answer.contains(target)) {
            // Only the first occurrence of the phrase is made clickable.
            val startIndex = answer.indexOf(target)
            val endIndex = startIndex + target.length

            val spannable = SpannableString(answer)
            val uri = Uri.parse(context.getString(R.string.help_answer_see_3_url))
            spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // Opens the URL string resource with whatever app handles ACTION_VIEW.
                            context.startActivity(intent)
                        }
                    },
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            findViewById<TextView>(R.id.accordionContentTextView).text = spannable
        }
    }

    private fun setContentHeight(height: Int) {
        val container = findViewById<LinearLayout>(R.id.accordionAnswerContainer)
        // The container's layout params are changed in place; `requestLayout` is what makes the
        // new height take effect.
        container.layoutParams.height = height
        container.requestLayout()
    }

    fun setOnVideoClick(onVideoClick: () -> Unit) {
        findViewById<ImageView>(R.id.accordionVideoImageView).setOnClickListener(VideoClickListener(onVideoClick))
    }

    fun setListener(listener: OnToggleListener) {
        this.toggleListener = listener
    }

    private class HasVideoProperty(initialValue: Boolean, private val accordion: AccordionView) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (newValue != oldValue) {
                // Adds only on a false-to-true change; turning the flag off again does not
                // subtract the height.
                if (newValue) accordion.contentHeight += accordion.resources.getDimensionPixelSize(R.dimen.tutorial_video_image_height_with_margins)
            }
        }
    }

    private class ContentVisibleProperty(initialValue: Boolean, private val accordion: AccordionView) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            with(accordion.findViewById<ImageView>(R.id.accordionHeaderIcon)) {
                // The header icon turns 90° while open, and the activated state lets the icon and
                // title use state-based styling.
                rotation = if (newValue) 90f else 0f
                isActivated = newValue
            }
            accordion.findViewById<TextView>(R.id.accordionTitleTextView).isActivated = newValue
        }
    }

}
