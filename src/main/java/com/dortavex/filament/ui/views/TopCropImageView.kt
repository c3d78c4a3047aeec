package com.dortavex.filament.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Cut the top overflow from scaled image (with matrix)
 */
class TopCropImageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(
    context,
    attrs
) {
    val viewCache = mutableMapOf<Int, View>()

    init {
        // MATRIX makes the image draw from the top-left corner, so anything beyond the view's
        // height is cut from the bottom.
        scaleType = ScaleType.MATRIX
    }

    /**
     * Keeps framed width and draw part of the image height
     * @param widthMeasureSpec The width requirements for this view
     * @param heightMeasureSpec The height requirements for this view
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d != null) {
            val m = imageMatrix
            // Scaling width to fill the view keeps the aspect ratio; for example, a 200px wide
            // image in a 600px spec scales by 3. A drawable with no intrinsic width gives a
            // division by zero.
            val scale =
                MeasureSpec.getSize(widthMeasureSpec).toFloat() / d.intrinsicWidth.toFloat()
            m.setScale(scale, scale)
            imageMatrix = m
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
