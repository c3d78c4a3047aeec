/*
 * Draws labelled markers for a list of points onto one mutable bitmap that the subsampling view
 * displays, and lets the user select a marker by tapping it. initializeImage must run first: it
 * creates the bitmap and the canvas that all later drawing goes through, and it fixes the image
 * size used to turn each point's fractional x and y into pixels. loadImage paints the downloaded
 * picture onto that canvas, then redrawMarkers renders each point's label over it and records one
 * touch rect per point, so markerRects and points share indices. A tap is mapped back to bitmap
 * pixels and matched against those rects. Selecting a marker saves the pixels under it before
 * drawing the icon, so clearSelection can put them back.
 */
package com.dortavex.filament.ui.infovisual

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.dg.d
import com.microsoft.clarity.dg.e
import com.microsoft.clarity.dg.j0
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.ne.o
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.InfoVisualPointIconStyle
import com.dortavex.filament.data.model.enums.InfoVisualPointTextPosition
import com.dortavex.filament.data.model.enums.InfoVisualPointTextStyle
import com.dortavex.filament.data.model.enums.InteractiveContentType
import com.dortavex.filament.data.network.response.Point
import com.dortavex.filament.utils.BulletTextView
import com.dortavex.filament.utils.CustomProgressBar
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

open class HighResImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : SubsamplingScaleImageView(context, attrs) {

    /**
     * onImageReady fires after a downloaded picture and its markers have been drawn.
     * onMarkerSelected gets the index into points before the selection state changes, including on
     * the repeat tap that deselects.
     */
    interface OnMarkerSelectedListener {
        fun onImageReady()
        fun onMarkerSelected(index: Int)
    }

    private var listener: OnMarkerSelectedListener? = null
    private var progressBar: CustomProgressBar? = null
    /**
     * Created only on the first initializeImage call. Later calls update imageWidth and
     * imageHeight but keep this bitmap.
     */
    private var baseBitmap: Bitmap? = null
    private var overlayCanvas: Canvas? = null

    /**
     * -1 means nothing is selected; any other value indexes both points and markerRects.
     */
    private var selectedIndex = -1
    /**
     * Touch areas in bitmap pixels, one for each drawn point, each grown by markerPadding on every
     * side.
     */
    private val markerRects = ArrayList<Rect>()
    private var points: List<Point>? = null
    private var contentType: InteractiveContentType = InteractiveContentType.MAP

    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Read once per view. It is false when App.getInstance() returns null. When true, it doubles
     * the text scale and lowers the zoom limit from 3x to 2x the fit scale.
     */
    private val isEnhanced = App.getInstance()?.isTablet() ?: false

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var highlightBounds = Rect()
    /**
     * Holds the pixels that were under the current highlight icon, cut from highlightBounds; null
     * means there is nothing to restore.
     */
    private var markerSnapshot: Bitmap? = null

    private fun textColorFor(text: InfoVisualPointTextStyle): Int = when (text) {
        InfoVisualPointTextStyle.LAKE -> context.getColor(R.color.info_visual_water)
        InfoVisualPointTextStyle.MINOR_CITY -> context.getColor(R.color.info_visual_city)
        InfoVisualPointTextStyle.SEA -> context.getColor(R.color.info_visual_water)
        else -> Color.BLACK
    }

    /**
     * For example, a non-MAP type on a tablet gives 1.2 × 2 = 2.4, while MAP on a phone gives 1.0.
     */
    private val textScaleFactor: Float get() {
        val scale = if (contentType == InteractiveContentType.MAP) 1.0f else 1.2f
        return if (isEnhanced) scale * 2 else scale
    }

    // ---- Image setup ----

    fun initializeImage(contentType: InteractiveContentType?, width: Int, height: Int) {
        // A null type falls back to MAP, which sets the text scale and the marker icon resource.
        this.contentType = contentType ?: InteractiveContentType.MAP
        imageWidth = width
        imageHeight = height

        if (baseBitmap == null) {
            baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            overlayCanvas = Canvas(baseBitmap!!)
            // Later drawing goes into this same bitmap through overlayCanvas, followed by
            // invalidate() to refresh the view.
            setImage(ImageSource.bitmap(baseBitmap!!).tilingDisabled())
        }
        // Runs on every call, so the scale is refitted to the current view size each time.
        setupImageListener()
    }

    private fun setupImageListener() {
        fitImageToView()
        setOnImageEventListener(object : OnImageEventListener {
            override fun onReady() {}
            override fun onImageLoaded() {
                progressBar?.e()
            }

            override fun onPreviewLoadError(e: Exception) {}
            override fun onImageLoadError(e: Exception) {}
            override fun onTileLoadError(e: java.lang.Exception) {}
            override fun onPreviewReleased() {}
        })
    }

    private fun fitImageToView() {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // Fits the whole image. For a 1000×500 view and a 2000×2000 image, the view is relatively
        // wider, so fitScale = 500/2000 = 0.25. maxScale then becomes 0.75 on a phone or 0.5 on a
        // tablet, and the view centres on (1000, 1000).
        val fitScale = if (viewWidth / viewHeight > imageWidth.toFloat() / imageHeight) {
            viewHeight / imageHeight
        } else {
            viewWidth / imageWidth
        }
        maxScale = fitScale * (if (isEnhanced) 2 else 3)
        setScaleAndCenter(fitScale, centerPoint(imageWidth, imageHeight))
    }

    private fun centerPoint(width: Int, height: Int): PointF = PointF(width / 2f, height / 2f)

    // ---- Image loading ----

    fun loadImage(url: String) {
        progressBar?.k()
        val requestLoader = j0(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                // The picture is drawn unscaled at the origin, so it fills the bitmap only if it
                // matches the size given to initializeImage. Markers are drawn after it so they
                // sit on top.
                overlayCanvas?.drawBitmap(resource, 0f, 0f, null)
                invalidate()
                redrawMarkers()
                if (selectedIndex >= 0) {
                    // A previous selection is redrawn after redrawMarkers, so it uses the freshly
                    // computed markerBounds, because the new picture painted over the old icon.
                    highlightMarkerOf(points?.get(selectedIndex)?.markerBounds!!)
                }
                progressBar?.e()
                listener?.onImageReady()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        }, progressBar, context)

        requestLoader.c(url, com.bumptech.glide.request.RequestOptions())
    }

    // ---- Marker handling ----

    fun setListener(listener: OnMarkerSelectedListener) {
        this.listener = listener
    }

    /**
     * Only stores the list. Nothing is drawn until redrawMarkers, and selectedIndex is not reset.
     */
    fun setPoints(points: List<Point>?) {
        this.points = points
    }

    fun setProgressBar(progressBar: CustomProgressBar) {
        this.progressBar = progressBar
        progressBar?.k()
    }

    fun clearSelection() {
        selectedIndex = -1
        markerSnapshot?.also {
            // The snapshot was cut from exactly highlightBounds, so drawing it back into that rect
            // restores the pixels one to one.
            overlayCanvas?.drawBitmap(it, null, highlightBounds, null)
            markerSnapshot = null
            invalidate()
        }
    }

    /**
     * Draws over the current pixels without clearing them first. markerRects is rebuilt in the
     * order of points so that tap indices still line up.
     */
    fun redrawMarkers() {
        markerRects.clear()
        points?.forEach { drawPoint(it) }
        setOnClickListener { onOverlayClicked(it) }
    }

    private fun onOverlayClicked(v: View?) {
        // no-op
    }

    private fun drawPoint(point: Point) {
        renderPointMarker(point)
    }

    private fun renderPointMarker(point: Point) {
        val markerLocation = mapCoordinates(point)
        val titleText = point.name
        val subtitleText = point.subtitle!!
        val style: InfoVisualPointTextStyle = point.getTextStyle()
        val iconStyle: InfoVisualPointIconStyle = point.getIconStyle()
        val alignment: InfoVisualPointTextPosition = point.getTextPosition()

        val textColor = textColorFor(style)
        // For example, a style textSize of 12 on a non-MAP tablet view becomes 12 × 2.4 = 28.8.
        val scaledSize = style.textSize * textScaleFactor
        val typeface = style.font
        val iconResId = iconStyle.resId
        val containerOffset = iconStyle.dimen

        val context = context
        val markerLayout: View = o(context)

        val titleTv = markerLayout.findViewById<BulletTextView>(R.id.infoVisualPointTitleTv)
        val subtitleTv = markerLayout.findViewById<TextView>(R.id.infoVisualPointSubtitleTv)

        // Configure title text
        titleTv.text = titleText
        titleTv.setTextSize(scaledSize)
        subtitleTv.setTextSize(8f)
        titleTv.typeface = typeface
        titleTv.setTextColor(textColor)

        // Configure icon position relative to text
        when (alignment) {
            // The icon is placed on the side of the title that faces the point, so TOP puts the
            // text above its icon and LEFT puts it to the icon's left.
            InfoVisualPointTextPosition.TOP -> {
                titleTv.setDrawableBottom(iconResId, -2)
                titleTv.gravity = Gravity.CENTER_HORIZONTAL
            }
            InfoVisualPointTextPosition.RIGHT -> {
                titleTv.setDrawableLeft(iconResId, 2)
                titleTv.gravity = Gravity.LEFT
            }
            InfoVisualPointTextPosition.BOTTOM -> {
                titleTv.setDrawableTop(iconResId, -2)
                titleTv.gravity = Gravity.CENTER_HORIZONTAL
            }
            InfoVisualPointTextPosition.LEFT -> {
                titleTv.setDrawableRight(iconResId, 2)
                titleTv.gravity = Gravity.LEFT
            }
            else -> {}
        }

        // Show or hide subtitle
        if (subtitleText.isNotEmpty()) {
            subtitleTv.text = subtitleText
        } else {
            subtitleTv.e()
        }

        // Measure and render marker layout to bitmap
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        markerLayout.measure(spec, spec)
        // ARGB_8888 keeps transparency around the text, so the picture shows through when the
        // label is composited onto the base bitmap.
        val bitmap = Bitmap.createBitmap(markerLayout.measuredWidth, markerLayout.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        markerLayout.layout(0, 0, markerLayout.measuredWidth, markerLayout.measuredHeight)
        markerLayout.draw(canvas)

        val layoutHeight = markerLayout.measuredHeight
        val layoutWidth = markerLayout.measuredWidth
        val textOffset = computeTextAnchor(markerLocation, layoutWidth, layoutHeight, containerOffset, alignment)
        point.markerBounds = computeTextBounds(textOffset, layoutWidth, layoutHeight, alignment)

        // For an anchor of (100, 200) and a 120×40 layout, the touch rect spans from (100−p,
        // 200−p) to (220+p, 240+p), where p is markerPadding.
        val rect = Rect()
        rect.left = textOffset.x.toInt() - markerPadding
        rect.top = textOffset.y.toInt() - markerPadding
        rect.right = textOffset.x.toInt() + layoutWidth + markerPadding
        rect.bottom = textOffset.y.toInt() + layoutHeight + markerPadding
        markerRects.add(rect)

        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true

        overlayCanvas?.drawBitmap(bitmap, textOffset.x, textOffset.y, paint)
    }

    /**
     * Returns the top-left corner for the label layout so that the icon side meets the point.
     * Integer halves round down. With location (500, 300), a 120×40 layout and an offset of 20:
     * RIGHT gives (490, 280), LEFT gives (390, 280), TOP gives (440, 270) and BOTTOM gives (440,
     * 290). Any other alignment returns the location unchanged.
     */
    private fun computeTextAnchor(location: PointF, layoutWidth: Int, layoutHeight: Int, rawMargin: Int, alignment: InfoVisualPointTextPosition): PointF {
        var xOffset = location.x
        var yOffset = location.y
        when (alignment) {
            InfoVisualPointTextPosition.RIGHT -> {
                xOffset -= rawMargin / 2
                yOffset -= (layoutHeight / 2)
            }

            InfoVisualPointTextPosition.LEFT -> {
                xOffset -= layoutWidth - rawMargin / 2
                yOffset -= (layoutHeight / 2)
            }

            InfoVisualPointTextPosition.TOP -> {
                xOffset -= (layoutWidth / 2)
                yOffset -= (layoutHeight - (rawMargin / 2))
            }

            InfoVisualPointTextPosition.BOTTOM -> {
                xOffset -= (layoutWidth / 2)
                yOffset -= (rawMargin / 2)
            }

            else -> {}
        }
        return PointF(xOffset, yOffset)
    }

    /**
     * Builds a markerWidth × markerHeight box whose lower edge is at the anchor's y plus textGap,
     * for RIGHT and LEFT, or at the anchor's y, for TOP and BOTTOM. It extends upward from there.
     * For TOP and BOTTOM, a 120-wide layout puts left at anchor.x + 60 − markerWidth/2. An unknown
     * alignment gives an empty rect at the anchor.
     */
    private fun computeTextBounds(anchor: PointF, layoutWidth: Int, layoutHeight: Int, alignment: InfoVisualPointTextPosition): Rect {
        var left: Float
        var right: Float
        var top: Float
        var bottom: Float
        val baseX = anchor.x
        val baseY = anchor.y
        val w = markerWidth
        val h = markerHeight
        when (alignment) {
            InfoVisualPointTextPosition.RIGHT -> {
                left = baseX + textGap - w / 2
                right = baseX + w / 2 + textGap
                top = baseY + textGap
                bottom =  baseY - h + textGap
            }

            InfoVisualPointTextPosition.LEFT -> {
                left =  baseX + (layoutWidth - w / 2 - textGap)
                right = baseX + (layoutWidth + w / 2 - textGap)
                top = baseY + textGap
                bottom = baseY - h + textGap
            }

            InfoVisualPointTextPosition.TOP -> {
                left = baseX + ((layoutWidth / 2) - (w / 2))
                right = baseX + ((layoutWidth / 2) + (w / 2))
                top  = baseY
                bottom = baseY - h
            }

            InfoVisualPointTextPosition.BOTTOM -> {
                left = baseX + ((layoutWidth / 2) - (w / 2))
                right = baseX + ((layoutWidth / 2) + (w / 2))
                top = baseY
                bottom = baseY - h
            }

            else -> {
                left = baseX
                right = baseX
                top = baseY
                bottom = baseY
            }
        }

        // The local top is the larger y, so the Rect is given bottom as its top and top as its
        // bottom to keep its height positive.
        return Rect(left.toInt(), bottom.toInt(), right.toInt(), top.toInt())
    }

    private fun mapCoordinates(point: Point?): PointF {
        if (point == null) return PointF()
        // x and y are fractions of the image size. For example, 0.25 on a 2000-pixel-wide image
        // maps to x = 500, and a null point maps to (0, 0).
        return PointF(imageWidth * point.x, imageHeight * point.y)
    }

    // ---- Gesture handling ----

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event still goes to super, so panning and zooming keep working. Only a down
        // followed by an up near it counts as a tap.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchDownX = event.x
            touchDownY = event.y
        }
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            if (isTap(touchDownX, event.x, touchDownY, event.y)) {
                handleTap(touchDownX, touchDownY)
            }
        }
        return super.onTouchEvent(event)
    }

    private fun isTap(downX: Float, upX: Float, downY: Float, upY: Float): Boolean {
        // A move of up to 100 view pixels on each axis still counts as a tap. A move of exactly
        // 100 passes, but 101 does not.
        return !(abs(downX - upX) > 100f || abs(downY - upY) > 100f)
    }

    private fun handleTap(x: Float, y: Float) {
        val dst = FloatArray(2)
        dst[0] = x
        dst[1] = y

        val invertMatrix = Matrix()
        // Builds the source-to-view transform from the current scale and the screen position of
        // the bitmap origin. If that position is not available, invertMatrix stays identity and
        // raw view coordinates are used.
        val matrix: Matrix? = sourceToViewCoord(0f, 0f)?.let { o -> Matrix().apply { setScale(scale, scale); postTranslate(o.x, o.y) } }
        if (matrix != null) {
            matrix.invert(invertMatrix)
        }
        // For example, with scale 0.5 and the origin at (100, 50), a tap at (300, 250) maps to
        // ((300−100)/0.5, (250−50)/0.5) = (400, 400).
        invertMatrix.mapPoints(dst)

        val tapX = dst[0].toInt()
        val tapY = dst[1].toInt()

        // The comparisons are strict, so taps exactly on an edge miss. The first matching rect in
        // point order wins when rects overlap.
        markerRects.forEachIndexed { index, rect ->
            if ((rect.left < tapX && (rect.right > tapX) && (rect.top < tapY) && (rect.bottom > tapY))) {
                selectMarker(index)
                return
            }
        }
    }

    private fun selectMarker(index: Int) {
        listener?.onMarkerSelected(index)

        // Three cases: with nothing selected the marker is highlighted; with a different marker
        // selected, the old area is restored first and then the new one is highlighted; tapping
        // the same marker again only clears the selection.
        if (selectedIndex == -1) {
            selectedIndex = index
            highlightMarkerOf(points?.get(index)?.markerBounds!!)
        } else if (selectedIndex != index) {
            clearSelection()
            selectedIndex = index
            highlightMarkerOf(points?.get(index)?.markerBounds!!)
        } else {
            clearSelection()
        }
        invalidate()
    }

    private fun highlightMarkerOf(rect: Rect) {
        val markerResId = contentType.markerResId
        // Content types without a marker resource, and calls made before initializeImage, draw
        // nothing and leave highlightBounds and markerSnapshot unchanged.
        if (markerResId <= 0 || baseBitmap == null) {
            return
        }

        val clipped = Rect(rect)
        // A rect lying completely outside the bitmap is skipped, because intersect returns false
        // and leaves nothing to save.
        if (!clipped.intersect(0, 0, baseBitmap!!.width, baseBitmap!!.height)) {
            return
        }
        highlightBounds = clipped

        // The saved area is the part of rect that lies inside the bitmap, so restoring it later
        // only covers this same region.
        markerSnapshot = Bitmap.createBitmap(baseBitmap!!, clipped.left, clipped.top, clipped.width(), clipped.height())
        val markerBitmap = BitmapFactory.decodeResource(resources, markerResId)

        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true

        // The icon is scaled into the full unclipped rect, while only the clipped part was saved.
        overlayCanvas?.drawBitmap(markerBitmap, null, rect, paint)
    }

    /**
     * Shared by every instance and computed once, when the class is first used.
     */
    companion object {
        // Marker icon size, text spacing and touch padding, in pixels
        private val markerWidth = 24f.c().toInt()
        private val markerHeight = 35f.c().toInt()
        private val markerPadding = 2f.c().toInt()
        private val textGap = 3.5f.c()
    }
}
