/*
 * Checkbox that rescales its text while measuring whenever the value from b.e() differs from the
 * one last applied, using that value's sizeMultiplier. Unlike DynamicSizeTextView, it has no
 * switch to turn the scaling off.
 */
package com.dortavex.filament.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.microsoft.clarity.dg.g1
import com.microsoft.clarity.md.b
import com.dortavex.filament.data.model.enums.TextSize

open class DynamicSizeCheckBox(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    AppCompatCheckBox(context, attributeSet, defStyleAttr) {
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    val viewCache = mutableMapOf<Int, View>()
    private var lastTextSize: TextSize? = null

    private fun updateTextSize() {
        val newTextSize = b.e()
        if (lastTextSize == null || lastTextSize != newTextSize) {
            // getTextSize returns pixels and the setter takes sp, so the current size is divided
            // by g1.a() before the multiplier is applied; for example 30 / 2 * 1.2 gives 18 sp.
            textSize =
                textSize / g1.a() * newTextSize.sizeMultiplier
            // Remembering the applied value keeps later measures from scaling the text again.
            lastTextSize = newTextSize
        }
    }


    /**
     * Setting text size by user settings
     * @param widthMeasureSpec The width requirements for this view
     * @param heightMeasureSpec The height requirements for this view
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs before super.onMeasure, so this pass measures with the new size.
        updateTextSize()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
