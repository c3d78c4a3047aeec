/*
 * Measures the finger's vertical travel from its down point in raw screen coordinates, so moving
 * targetView does not change the measure. Dragging starts only once the finger passes the system
 * touch slop going down, and ends on release or cancel.
 */
package com.microsoft.clarity.dg

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Swipe down to dismiss for the picker sheets: dragging [swipeView] moves [targetView] down with
 * the finger; released past a third of its height it calls [onDismiss], otherwise it springs back.
 * A drag handle ([isDragHandle]) takes every touch; the sheet body lets taps through.
 */
class i(
    context: Context,
    private val swipeView: View,
    private val targetView: View,
    private val isDragHandle: Boolean,
    private val onDismiss: () -> Unit,
) : View.OnTouchListener {

    /**
     * The system's distance, in pixels, that a finger may move before it counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = event.rawY
                dragging = false
                return isDragHandle
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - startY
                if (!dragging && dy > touchSlop) dragging = true
                // Upward movement clamps to 0, so the sheet never rises above its rest place.
                if (dragging) targetView.translationY = dy.coerceAtLeast(0f)
                return dragging || isDragHandle
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val wasDragging = dragging
                dragging = false
                // For example, a 900 px sheet released at 320 px passes the 300 px threshold and
                // dismisses; released at 250 px it springs back over 150 ms. A cancel is handled
                // exactly like a release.
                if (wasDragging && targetView.translationY > targetView.height / 3f) {
                    onDismiss()
                } else {
                    targetView.animate().translationY(0f).setDuration(150).start()
                }
                return wasDragging || isDragHandle
            }
        }
        return false
    }
}
