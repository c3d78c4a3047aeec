/*
 * Frame layout that reads a maximum height and width from styled attributes. When measuring, it
 * replaces any incoming spec larger than a maximum with an EXACTLY spec of that maximum.
 */
package com.dortavex.filament.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.microsoft.clarity.fd.r

/**
 * Changes the attributes of a FrameLayout to allow the max width and max height
 */
class MaxSizeFrameLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs
) {
    val viewCache = mutableMapOf<Int, View>()
    // -1, the default when the attribute is absent, means no limit on that side.
    var maxHeight: Int = -1
    var maxWidth: Int = -1

    init {
        val array =
            context.theme.obtainStyledAttributes(attrs, r.e1, 0, 0)
        try {
            maxHeight =
                array.getDimensionPixelSize(0, -1).toInt()
            maxWidth =
                array.getDimensionPixelSize(1, -1).toInt()
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading throws.
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // Example: maxWidth 300 with an AT_MOST 500 spec becomes EXACTLY 300, so the frame takes
        // the full cap, while a 200 spec passes unchanged.
        if (maxWidth != -1 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
        }
        if (maxHeight != -1 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
