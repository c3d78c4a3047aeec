/*
 * A height-capped ScrollView that shows one Point: its image loaded through Glide, its
 * description, and its events as styled text. bind stores the point, starts the image load,
 * rebuilds the event text and sets the description. A PointInfoListener receives thumb clicks and
 * a callback once the image is ready. Event entries use two typefaces from App.i.d() and colours
 * that depend on the InteractiveContentType. onMeasure caps the view's height at half the screen
 * height minus l.c(100f).
 */
package com.dortavex.filament.ui.infovisual

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.fd.q
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.InteractiveContentType
import com.dortavex.filament.data.network.response.Event
import com.dortavex.filament.data.network.response.Point
import com.dortavex.filament.utils.DynamicSizeTextView

class InfoVisualPointInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    private var listener: PointInfoListener? = null
    /**
     * Assigned only in bind with a non-null value, and loadImage reads it, so loadImage must run
     * after that assignment.
     */
    private lateinit var point: Point

    interface PointInfoListener {

        fun onImageLoaded()
        fun onThumbClicked()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_point_info, this, true)
        findViewById<ImageView>(q.M1)?.setOnClickListener {
            listener?.onThumbClicked()
        }
    }

    /**
     * Builds "title reference" followed by a blank line. The title gets font f() plus the primary
     * text colour, and the reference gets font e(). A span in the content-type colour then covers
     * the whole entry before it is appended to q.L1.
     */
    private fun appendEvent(event: Event, contentType: InteractiveContentType) {
        val strBuilder = SpannableStringBuilder(event.title)
        val strRef = SpannableStringBuilder(event.reference)

        applyFont(strBuilder, App.i.d().f())
        applyFont(strRef, App.i.d().e())

        applyColor(strBuilder, ContextCompat.getColor(context, R.color.text_primary_color))
        // The earlier spans are EXCLUSIVE_EXCLUSIVE, so they do not grow over the appended text,
        // and strRef keeps its own font span.
        strBuilder.append(" ").append(strRef).append("\n\n")

        applyColorSpan(strBuilder, contentType)

        findViewById<DynamicSizeTextView>(q.L1).append(strBuilder)
    }

    private fun loadImage() {
        if (point.image != null) {
            // The width passed is half of k.b(), with 0 as the third argument.
            val url = k.a(point.image!!, k.b() / 2, 0)
            Glide.with(context).load(url).apply(com.bumptech.glide.request.RequestOptions())
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable?>?,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // The callback is posted so it runs on a later message-queue pass instead
                        // of inside Glide's callback. Returning false still lets Glide put the
                        // drawable into the target.
                        post {
                            listener?.onImageLoaded()
                        }
                        return false
                    }
                }).into(findViewById<ImageView>(q.M1))

            // The ImageView goes through l.k when an image exists and l.e when it does not.
            l.k(findViewById<ImageView>(q.M1))
        } else {
            l.e(findViewById<ImageView>(q.M1))
        }
    }

    private fun showEvents(events: List<Event>?, contentType: InteractiveContentType) {
        l.a(findViewById<DynamicSizeTextView>(q.L1))
        // The q.I1 header takes the content-type colour. The q.I1 and q.J1 visibility calls
        // receive null when events is null, not false.
        findViewById<DynamicSizeTextView>(q.I1).setTextColor(ContextCompat.getColor(context, contentType.color))
        l.i(findViewById<DynamicSizeTextView>(q.I1), events?.isNotEmpty())
        l.i(findViewById<View>(q.J1), events?.isNotEmpty())
        events?.forEach { event -> appendEvent(event, contentType) }
    }

    private fun applyFont(strBuilder: SpannableStringBuilder, font: Typeface?) {
        // The span covers only the current length, so text appended later stays outside it.
        strBuilder.setSpan(com.microsoft.clarity.fg.b(font), 0, strBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun applyColor(strBuilder: SpannableStringBuilder, colorId: Int) {
        strBuilder.setSpan(ForegroundColorSpan(colorId), 0, strBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun applyColorSpan(strBuilder: SpannableStringBuilder, contentType: InteractiveContentType) {
        val color = ContextCompat.getColor(context, contentType.color)
        // Unlike applyColor, this span is applied after concatenation, so it spans both title and
        // reference.
        strBuilder.setSpan(com.microsoft.clarity.fg.a(0, color, 0f, false), 0, strBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * A null point is ignored, so the view keeps whatever it showed before.
     */
    fun bind(point: Point?, contentType: InteractiveContentType) {
        if (point != null) {
            this.point = point
            loadImage()
            showEvents(point.events, contentType)
            findViewById<DynamicSizeTextView>(q.H1).text = point.description
        }
    }

    /**
     * The parent's height spec is discarded. With heightPixels of 1600, the limit is 800 minus
     * l.c(100f), applied as AT_MOST, so shorter content may measure smaller.
     */
    override fun onMeasure(widthMeasureSpec: Int, hms: Int) {
        val heightSpec = MeasureSpec.makeMeasureSpec(
            (context.resources.displayMetrics.heightPixels.toFloat()/2 - l.c(100f)).toInt(),
            MeasureSpec.AT_MOST
        )
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    fun setListener(listener: PointInfoListener) {
        this.listener = listener
    }
}
