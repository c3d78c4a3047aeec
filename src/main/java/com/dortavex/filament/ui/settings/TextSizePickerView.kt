/*
 * Shows four image buttons for choosing a text size. A click only assigns selectedTextSize. The
 * property delegate reacts to each assignment by swapping the old button's icon to unselected, the
 * new one's to selected, and then invoking onTextSizeSelected. The initial NORMAL value does not
 * run the delegate, so icons match the layout until the first assignment.
 */
package com.dortavex.filament.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.data.model.enums.TextSize
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** A UI component that allows users to select the text size. */
class TextSizePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Every assignment runs afterChange, even when the value is unchanged, so the callback fires
     * again on a repeated tap.
     */
    var selectedTextSize: TextSize by SelectedTextSizeObserver(this, TextSize.NORMAL)

    /**
     * Called after the icons are updated. It is left null until a host assigns it.
     */
    var onTextSizeSelected: ((TextSize) -> Unit)? = null

    init {
        setupLayout()
        setupClickListeners()
    }

    private fun setupLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_text_size_picker, this, true)
        // Overwrites any layout params from inflation attributes with wrap-content in both
        // directions.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(ViewIds.smallButton).setOnClickListener {
            selectedTextSize = TextSize.SMALL
        }
        findViewById<ImageView>(ViewIds.normalButton).setOnClickListener {
            selectedTextSize = TextSize.NORMAL
        }
        findViewById<ImageView>(ViewIds.largeButton).setOnClickListener {
            selectedTextSize = TextSize.LARGE
        }
        findViewById<ImageView>(ViewIds.giantButton).setOnClickListener {
            selectedTextSize = TextSize.GIANT
        }
    }

    private fun setSelectedButton(button: ImageView) {
        button.setImageResource(R.drawable.ic_text_selected)
    }

    /**
     * A null value or any size without a button leaves every icon unchanged.
     */
    private fun setSelectedButtonText(newValue: TextSize?) {
        when (newValue) {
            TextSize.SMALL -> setSelectedButton(findViewById(ViewIds.smallButton))
            TextSize.NORMAL -> setSelectedButton(findViewById(ViewIds.normalButton))
            TextSize.LARGE -> setSelectedButton(findViewById(ViewIds.largeButton))
            TextSize.GIANT -> setSelectedButton(findViewById(ViewIds.giantButton))
            else -> {}
        }
    }

    private fun setUnselectedButtonText(oldValue: TextSize?) {
        when (oldValue) {
            TextSize.SMALL -> findViewById<ImageView>(ViewIds.smallButton)
                .setImageResource(R.drawable.ic_text_unselected)
            TextSize.NORMAL -> findViewById<ImageView>(ViewIds.normalButton)
                .setImageResource(R.drawable.ic_text_unselected)
            TextSize.LARGE -> findViewById<ImageView>(ViewIds.largeButton)
                .setImageResource(R.drawable.ic_text_unselected)
            TextSize.GIANT -> findViewById<ImageView>(ViewIds.giantButton)
                .setImageResource(R.drawable.ic_text_unselected)
            else -> {}
        }
    }

    private class SelectedTextSizeObserver(
        private val view: TextSizePickerView,
        initialValue: TextSize,
    ) : ObservableProperty<TextSize>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: TextSize,
            newValue: TextSize,
        ) {
            // The old icon is cleared before the new one is set. When old and new are equal, for
            // example NORMAL to NORMAL, the button therefore ends up selected.
            view.setUnselectedButtonText(oldValue)
            view.setSelectedButtonText(newValue)
            view.onTextSizeSelected?.invoke(newValue)
        }
    }
}
