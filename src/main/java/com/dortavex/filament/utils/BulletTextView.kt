/*
 * Extends the scaling text view with compound drawables sized to the text and an image bullet in
 * front of it. On each measure the parent first rescales the text size, then applyBulletSpan may
 * rewrite the text so its first character is an image as tall as a capital letter in the current
 * paint. Left and right drawables go through com.microsoft.clarity.ne.a with the computed text
 * size, while top and bottom ones use their intrinsic bounds.
 */
package com.dortavex.filament.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.fd.r
import com.microsoft.clarity.md.b

class BulletTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    DynamicSizeTextView(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    init {
        // Kotlin runs init blocks and property initializers in source order, so this runs before
        // drawableResId and bulletText below are set. readAttributes must therefore touch only
        // superclass state.
        readAttributes(attrs)
    }

    val viewCache5 = mutableMapOf<Int, View>()
    /**
     * -1 means no bullet, and applyBulletSpan then leaves the text alone.
     */
    private var drawableResId = -1
    private var bulletText = ""


    companion object {

    }

    /**
     * Scales textSize by the sizeMultiplier from b.e() only when auto sizing is on and the parent
     * has not already scaled it. The flag set here makes later calls return textSize unchanged.
     * Example: with textSize 40 and multiplier 1.5, the first call gives 60 and the next gives 40.
     */
    private fun getCalculatedTextSize(): Float {
        return if (shouldUseAutoText and !textSizeCalculated) {
            textSizeCalculated = true
            textSize * b.e().sizeMultiplier
        } else {
            textSize
        }
    }

    private fun createScaledDrawable(res: Int): Drawable? {
        // A res of 0 or less gives null, which clears that side's drawable.
        return if (res > 0) {
            val sourceDrawable = resources.getDrawable(res)
            com.microsoft.clarity.ne.a(
                sourceDrawable,
                getCalculatedTextSize()
            )
        } else {
            null
        }
    }

    /**
     * Create scaled bullet bitmap for using in SpannableString
     */
    private fun createBulletBitmap(drawable: Drawable): Bitmap {
        val r = Rect()
        // Height is the bounds of "A" in the current paint, and width keeps the drawable's aspect
        // ratio in integer math: a 30 px "A" and a 16x24 drawable give a 20x30 bitmap.
        paint.getTextBounds("A", 0, 1, r)
        val textHeight: Int = r.height()
        val newWidth: Int = textHeight * drawable.intrinsicWidth / drawable.intrinsicHeight
        // The drawable must be a BitmapDrawable, or this cast throws.
        return Bitmap.createScaledBitmap(
            (drawable as BitmapDrawable).bitmap,
            newWidth,
            textHeight,
            false
        )
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attrs, r.F
        )
        // Index 0, defaulting to true, decides whether the parent's automatic text scaling runs.
        shouldUseAutoText = array.getBoolean(0, true)
    }

    private fun applyBulletSpan() {
        if (this.drawableResId != -1) {
            val resource: Drawable? =
                androidx.appcompat.content.res.AppCompatResources.getDrawable(context, this.drawableResId)

            // Returns, leaving the text as it is, when bulletText has fewer than two characters or
            // the resource cannot be loaded.
            if (bulletText.length < 2 || resource == null) return
            // Clears compound drawables, so the image span is the only bullet shown.
            setCompoundDrawables(null, null, null, null)
            val spannableString =
                SpannableString("- $bulletText")
            spannableString.setSpan(
                ImageSpan(
                    context,
                    createBulletBitmap(drawable = resource),
                    DynamicDrawableSpan.ALIGN_BASELINE
                ),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text = spannableString
        }
    }

    /**
     * Top and bottom use the resource at its intrinsic size, unlike the left and right setters,
     * which scale it to the text first.
     */
    fun setDrawableBottom(res: Int, padding: Int) {
        setCompoundDrawablesWithIntrinsicBounds(
            0, 0, 0, res
        )
        compoundDrawablePadding = l.c(padding.toFloat()).toInt()
    }

    fun setDrawableLeft(res: Int, padding: Int) {
        setCompoundDrawablesWithIntrinsicBounds(
            createScaledDrawable(res), null, null, null
        )
        compoundDrawablePadding = l.c(padding.toFloat()).toInt()
    }

    fun setDrawableRight(res: Int, padding: Int) {
        // setCompoundDrawables draws the drawable with the bounds it already has, unlike the
        // intrinsic-bounds call in setDrawableLeft.
        setCompoundDrawables(null, null, createScaledDrawable(res), null)
        compoundDrawablePadding = l.c(padding.toFloat()).toInt()
    }

    fun setDrawableTop(res: Int, padding: Int) {
        setCompoundDrawablesWithIntrinsicBounds(
            0, res, 0, 0
        )
        compoundDrawablePadding = l.c(padding.toFloat()).toInt()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after the parent's measure, so the bullet is sized from the text size the parent
        // just updated.
        applyBulletSpan()
    }
}
