/*
 * Shows four ImageView buttons, one per TextSize, inside this horizontal LinearLayout and keeps
 * one of them highlighted. A click assigns selectedTextSize, and its observable delegate restyles
 * the old button as unselected and the new one as selected, then calls onTextSizeSelected.
 * Assigning selectedTextSize from code follows the same path, so it fires the callback too.
 */
package com.dortavex.filament.ui.settings.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.microsoft.clarity.fd.q
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.TextSize
import kotlin.properties.Delegates

class TextSizePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Receives the new size after the highlight has moved. It also runs when the current size is
     * chosen again, because the observable fires on every assignment.
     */
    var onTextSizeSelected: ((TextSize) -> Unit)? = null

    init {
        // This runs before the selectedTextSize delegate below is initialised, since Kotlin runs
        // initialisers in declaration order. That works because only listeners are set here, and
        // they read the property on later clicks.
        inflateLayout()
        setupClickListeners()
    }

    private fun inflateLayout() {
        // attachToRoot true puts the inflated children directly in this view, where
        // setupClickListeners finds them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_text_size_picker, this, true)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
    }

    // Moves the highlight from the previous size to the new one and notifies the listener.
    var selectedTextSize by Delegates.observable(TextSize.NORMAL) { _, old, new ->
        setUnselectedButtonText(old)
        // For NORMAL to LARGE, the button found by q.t5 gets the dim unselected look and the one
        // found by q.s5 gets the selected look. The initial NORMAL never passes through here, so
        // the starting look comes from the layout.
        setSelectedButtonText(new)
        onTextSizeSelected?.invoke(new)
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(q.u5).setOnClickListener { onSmallClick(it) }
        findViewById<ImageView>(q.t5).setOnClickListener { onNormalClick(it) }
        findViewById<ImageView>(q.s5).setOnClickListener { onLargeClick(it) }
        findViewById<ImageView>(q.r5).setOnClickListener { onGiantClick(it) }
    }

    private fun onSmallClick(v: View) {
        selectedTextSize = TextSize.SMALL
    }

    private fun onNormalClick(v: View) {
        selectedTextSize = TextSize.NORMAL
    }

    private fun onLargeClick(v: View) {
        selectedTextSize = TextSize.LARGE
    }

    private fun onGiantClick(v: View) {
        selectedTextSize = TextSize.GIANT
    }

    private fun setUnselectedButton(button: ImageView) {
        button.setImageResource(R.drawable.ic_text_unselected)
        button.setColorFilter(ContextCompat.getColor(context, R.color.settings_value_dim))
    }

    private fun setSelectedButton(button: ImageView) {
        button.setImageResource(R.drawable.ic_text_selected)
        button.setColorFilter(ContextCompat.getColor(context, R.color.selected_nav))
    }

    /**
     * Uses the same id for each size as setSelectedButtonText, so a size deselects the button it
     * earlier selected.
     */
    private fun setUnselectedButtonText(type: TextSize) {
        when (type) {
            TextSize.SMALL -> setUnselectedButton(findViewById(q.u5))
            TextSize.NORMAL -> setUnselectedButton(findViewById(q.t5))
            TextSize.LARGE -> setUnselectedButton(findViewById(q.s5))
            TextSize.GIANT -> setUnselectedButton(findViewById(q.r5))
        }
    }

    private fun setSelectedButtonText(type: TextSize) {
        when (type) {
            TextSize.SMALL -> setSelectedButton(findViewById(q.u5))
            TextSize.NORMAL -> setSelectedButton(findViewById(q.t5))
            TextSize.LARGE -> setSelectedButton(findViewById(q.s5))
            TextSize.GIANT -> setSelectedButton(findViewById(q.r5))
        }
    }
}
