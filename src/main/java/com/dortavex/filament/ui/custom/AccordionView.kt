/*
 * Builds a collapsible panel whose header click opens or closes a text body by animating a
 * container's height over 300 ms. The constructor inflates the layout, reads the header, body,
 * font and video flag from XML attributes, and records the body's laid-out height once it is
 * drawn. contentHeight is the shared target height: it is built up during construction, recomputed
 * on every expand and used as the start of every collapse. contentVisible rotates an image and
 * sets activation states, and the listener gets the new value after each toggle.
 */
package com.dortavex.filament.ui.custom

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.dg.e
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.fd.r
import androidx.core.view.OneShotPreDrawListener
import com.dortavex.filament.R
import kotlin.properties.Delegates

class AccordionView : LinearLayout {
    interface ContentVisibilityListener {
        fun onContentVisibilityChanged(isContentVisible: Boolean)
    }

    companion object {
        private val smallPadding = 2.0f.c().toInt()
        private val largePadding = 10.0f.c().toInt()
    }

    private var listener: ContentVisibilityListener? = null
    private var contentHeight = smallPadding

    private fun getCollapseAnim(): ValueAnimator {
        // Collapses to 1 pixel rather than 0, starting from the height the last expand computed.
        return ValueAnimator.ofInt(contentHeight, 1).also {
            it.duration = 300
            it.addUpdateListener(this::onCollapseUpdate)
        }
    }

    private fun getExpandAnim(): ValueAnimator{
        findViewById<TextView>(q.d).k()
        findViewById<ImageView>(q.h).visibility = if (hasVideo) View.VISIBLE else View.GONE

        // The height is rebuilt from scratch, so rewrapped text is measured anew. Example: 3 lines
        // at 20 px give largePadding + 60 + smallPadding, plus the video dimension when hasVideo
        // is true.
        contentHeight = largePadding + (findViewById<TextView>(q.d).lineCount * findViewById<TextView>(q.d).lineHeight) + smallPadding
        if (hasVideo) {
            contentHeight += resources.getDimensionPixelSize(R.dimen.tutorial_video_image_height_with_margins)
        }

        return ValueAnimator.ofInt(1, contentHeight).also {
            it.duration = 300
            it.addUpdateListener(this::onExpandUpdate)
        }
    }

    private fun onCollapseUpdate(animation: ValueAnimator) {
        setContentHeight(animation.animatedValue as Int)
    }

    private fun onExpandUpdate(animation: ValueAnimator) {
        setContentHeight(animation.animatedValue as Int)
    }

    private fun onHeaderClick(it: View) {
        toggleAccordion()
    }

    private var hasVideo by Delegates.observable(false) { _, oldValue: Boolean, newValue: Boolean ->
        if (newValue != oldValue && newValue) {
            contentHeight += resources.getDimensionPixelSize(R.dimen.tutorial_video_image_height_with_margins)
        }
    }

    /**
     * This runs on every assignment: the image at q.e turns 90 degrees when open and 0 when
     * closed.
     */
    private var contentVisible: Boolean by Delegates.observable(false) { _, oldValue: Boolean, newValue: Boolean ->
        findViewById<ImageView>(q.e).let {
            it.rotation = if (newValue) 90.0f else 0.0f
            it.isActivated = newValue
        }
        findViewById<TextView>(q.g).isActivated = newValue
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(context, attrs, attributeSetId) {
        LayoutInflater.from(context).inflate(R.layout.layout_accordion, this, true)
        findViewById<RelativeLayout>(q.f).setOnClickListener { onHeaderClick(it) }

        // add the content's height once it is laid out, then hide the content
        findViewById<TextView>(q.d).let { contentView ->
            OneShotPreDrawListener.add(contentView) {
                // Runs once before the first draw, when the measured height is known.
                contentHeight += (contentView.height + largePadding)
                contentView.e()
            }
        }

        readAttributes(attrs, attributeSetId)
    }

    private fun linkifyHelpText(content: String?) {
        val linkText = context.getText(R.string.help_answer_see_3_link).toString()
        // Only the first occurrence of the link text is spanned. Without it, or with null content,
        // the plain text stays, and the span responds to taps only because readAttributes set
        // LinkMovementMethod.
        if (content?.contains(linkText) == true) {
            val startIndex = content.indexOf(linkText)
            val endIndex = startIndex + linkText.length

            val spannableString = SpannableString(content)
            val url = Uri.parse(context.getString(R.string.help_answer_see_3_url))
            spannableString.setSpan(LinkSpan(url, this), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            findViewById<TextView>(q.d).text = spannableString
        }
    }

    private fun toggleAccordion() {
        val contentText = findViewById<TextView>(q.d).text
        // With empty text nothing animates, but the state still flips and the listener is still
        // told.
        if (contentText.isNotEmpty()) {
            if (contentVisible) {
                getCollapseAnim().start()
            } else {
                getExpandAnim().start()
            }
        }
        contentVisible = !contentVisible

        listener?.onContentVisibilityChanged(contentVisible)
    }

    private fun readAttributes(attrs: AttributeSet?, attributeSetId: Int) {
        attrs?.let {
            // Values are read by index: 3 header, 1 body, 0 font (defaulting to open_sans_regular)
            // and 2 video flag.
            val attributeArray = context.obtainStyledAttributes(it, r.a, attributeSetId, 0)
            val headerText = attributeArray.getString(3)
            val contentText = attributeArray.getString(1)
            val typefaceId = attributeArray.getResourceId(0, R.font.open_sans_regular)
            hasVideo = attributeArray.getBoolean(2, false)

            findViewById<TextView>(q.g).text = headerText
            findViewById<TextView>(q.d).let { textView: TextView ->
                textView.text = contentText
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.typeface = ResourcesCompat.getFont(textView.context, typefaceId)
            }

            linkifyHelpText(contentText)
            attributeArray.recycle()
        }
    }

    fun setOnVideoClick(onVideoClick: () -> Unit) {
        findViewById<ImageView>(q.h).setOnClickListener { onVideoClick() }
    }

    private fun setContentHeight(height: Int) {
        findViewById<LinearLayout>(q.c).let {
            it.layoutParams.height = height
            // Editing the existing layout params does not trigger a layout pass by itself.
            it.requestLayout()
        }
    }

    private class LinkSpan(private val uri: Uri, private val view: AccordionView): ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            view.context.startActivity(intent)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        val observer = findViewById<TextView>(q.d).viewTreeObserver
        // After the new layout, an open panel expands again to fit the rewrapped text; the
        // listener then removes itself, so it runs once.
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                if (contentVisible) {
                    getExpandAnim().start()
                }

                findViewById<TextView>(q.d).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

        if (findViewById<ImageView>(q.h).visibility == View.VISIBLE) {
            val params = findViewById<ImageView>(q.h).layoutParams as LinearLayout.LayoutParams
            params.width = LayoutParams.MATCH_PARENT
            findViewById<ImageView>(q.h).layoutParams = params
        }

        super.onConfigurationChanged(newConfig)
    }

    fun setListener(listener: ContentVisibilityListener) {
        this.listener = listener
    }
}
