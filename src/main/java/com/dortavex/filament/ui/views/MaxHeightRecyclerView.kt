/*
 * Recycler view that ignores the height spec it is given and measures against an AT_MOST cap from
 * l.c applied to 148 or 104, picked by use100Height, while the width spec passes through
 * unchanged. It measures once with the 148 cap and then again with the picked cap.
 */
package com.dortavex.filament.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.clarity.dg.l

/**
 * Limits the max height of the recycler view
 * @see RecyclerView
 */
class MaxHeightRecyclerView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : RecyclerView(
    context,
    attrs
) {
    val viewCache = mutableMapOf<Int, View>()
    var use100Height: Boolean = false // true: 104 false: 148

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val wrapHeightSpec =
            MeasureSpec.makeMeasureSpec(l.c(148f).toInt(), MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, wrapHeightSpec)
        if (use100Height) {
            val height100Spec = MeasureSpec.makeMeasureSpec(
                l.c(104f).toInt(), MeasureSpec.AT_MOST
            )
            // This later measure overwrites the earlier one, so the cap picked here decides the
            // final height.
            super.onMeasure(widthSpec, height100Spec)
        } else {
            val height100Spec = MeasureSpec.makeMeasureSpec(
                l.c(148f).toInt(), MeasureSpec.AT_MOST
            )
            super.onMeasure(widthSpec, height100Spec)
        }
    }
}
