/*
 * Text view that rescales its text while measuring when the value from b.e() changes, like
 * DynamicSizeCheckBox but gated by shouldUseAutoText. It records in textSizeCalculated that
 * scaling has happened, and BulletTextView reads that flag so it does not scale the same size
 * again.
 */
package com.dortavex.filament.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.microsoft.clarity.dg.g1
import com.microsoft.clarity.md.b
import com.dortavex.filament.data.model.enums.TextSize

open class DynamicSizeTextView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    AppCompatTextView(context, attributeSet, defStyleAttr) {
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * Subclasses can clear this before the first measure to keep the text size as set.
     */
    protected var shouldUseAutoText = true
    val viewCache = mutableMapOf<Int, View>()
    private var lastTextSize: TextSize? = null
    /**
     * Set once scaling has been applied and never cleared here.
     */
    protected var textSizeCalculated = false

    private fun updateTextSize() {
        val newTextSize = b.e()
        if ((lastTextSize == null || lastTextSize != newTextSize) && shouldUseAutoText) {
            // Pixels from getTextSize are divided by g1.a() and multiplied into sp; for example 30
            // / 2 * 1.2 gives 18.
            textSize = textSize / g1.a() * newTextSize.sizeMultiplier
            lastTextSize = newTextSize
            textSizeCalculated = true
        }
    }


    /**
     * Setting text size by user settings
     * @param widthMeasureSpec The width requirements for this view
     * @param heightMeasureSpec The height requirements for this view
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateTextSize()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
