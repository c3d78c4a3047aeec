/*
 * A scroll container that inflates the info-visual intro layout into itself and shows a
 * description. Its height is capped, so longer text scrolls instead of making the view grow.
 */
package com.dortavex.filament.ui.infovisual

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.fd.q
import com.dortavex.filament.R
import com.dortavex.filament.utils.DynamicSizeTextView
import kotlin.jvm.JvmOverloads

class InfoVisualIntroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_info_visual_intro, this, true)
    }

    fun setDescription(description: String?) {
        findViewById<DynamicSizeTextView>(q.E1).text = description
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced: AT_MOST lets short content wrap, but the view
        // never grows beyond the size from 156f.c().
        val fixedHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(156f.c().toInt(), View.MeasureSpec.AT_MOST)

        super.onMeasure(widthMeasureSpec, fixedHeightMeasureSpec)
    }
}
