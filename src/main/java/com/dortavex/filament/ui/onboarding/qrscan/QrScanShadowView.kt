/*
 * Dims everything outside a scan window and draws two frame bitmaps over it, the second with a
 * changeable alpha. When attached, the view starts an ObjectAnimator that drives setLogoAlpha,
 * which stores the value and invalidates, so each animation step repaints through dispatchDraw.
 */
package com.dortavex.filament.ui.onboarding.qrscan

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.dortavex.filament.R

/**
 * View that dims the area around the QR code scanning frame and draws the frame.
 */
class QrScanShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    private val overlayWidth by lazy { resources.getDimensionPixelSize(R.dimen.qr_code_overlay_width) }

    private val overlayHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.qr_code_overlay_height)
    }

    /** Alpha of the QR code frame overlay. */
    private var logoAlpha = 1.0f

    private fun drawVectorToBitmap(icQrScanFrame: Int): Bitmap? {
        val drawable = AppCompatResources.getDrawable(context, icQrScanFrame)
        return drawable?.toBitmap(overlayWidth, overlayHeight)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // The window is centred horizontally and sits at one third of the spare height; e.g. width
        // 1080, height 1920 and a 600 by 600 overlay give left 240, top 440, right 840, bottom
        // 1040.
        val left = ((width - overlayWidth) / 2).toFloat()
        val top = ((height - overlayHeight) / 3).toFloat()
        val bottom = top + overlayHeight
        val right = left + overlayWidth

        val shadowWidth = (width - overlayWidth) / 2f
        val frameTop = top

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.camera_scan_transparency)

        // Side strips span the full height, top and bottom strips only the window's width, so the
        // four rectangles do not overlap.
        canvas.drawRect(0f, 0f, left, height.toFloat(), paint)
        canvas.drawRect(right, 0f, width.toFloat(), height.toFloat(), paint)
        canvas.drawRect(left, 0f, right, top, paint)
        canvas.drawRect(left, bottom, right, height.toFloat(), paint)

        drawVectorToBitmap(R.drawable.ic_qr_scan_without_logo)
            ?.apply {
                canvas.drawBitmap(this, shadowWidth, frameTop, null)
            }

        drawVectorToBitmap(R.drawable.ic_qr_scan_frame)
            ?.apply {
                val paint = Paint()
                // Maps logoAlpha from 0..1 to 0..255; 0.5 gives 127 after truncation.
                paint.alpha = (logoAlpha * 255).toInt()
                canvas.drawBitmap(this, shadowWidth, frameTop, paint)
            }
    }

    @Keep
    fun setLogoAlpha(alpha: Float) {
        logoAlpha = alpha
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each attach starts a fresh fade: after 1.5 s the alpha falls from 1 to 0 over 1 s,
        // slowing toward the end.
        val animation = ObjectAnimator.ofFloat(this, "logoAlpha", 1.0f, 0.0f).apply {
            startDelay = 1500L
            duration = 1000L
            interpolator = DecelerateInterpolator()
        }

        animation.start()
    }

    companion object
}
