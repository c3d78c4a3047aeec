package com.microsoft.clarity.player

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.dortavex.filament.ui.audio_bible.AudioBibleView
import com.microsoft.clarity.td.g

/**
 * Drags the audio sheet with the finger over its swipe area; when the finger lifts, the sheet
 * settles in the state AudioBibleView.handleTouchEvent picks.
 */
class SwipeTouchListener(context: Context, private val view: AudioBibleView) : View.OnTouchListener {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var startTranslation = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (view.getState() == g.CLOSED) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                startTranslation = view.translationY
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                if (Math.abs(dy) > touchSlop) {
                    view.translationY = (startTranslation + dy).coerceAtLeast(0f)
                    v.translationY = view.translationY
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.handleTouchEvent(event)
        }
        return true
    }
}
