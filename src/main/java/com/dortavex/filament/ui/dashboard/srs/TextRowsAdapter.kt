/*
 * Base for the panel's list adapters: a subclass picks the view types, binds rows through show and
 * sets onClick to hear taps. Rows are plain TextViews built in code, with no layout inflation.
 */
package com.dortavex.filament.ui.dashboard.srs

import android.util.TypedValue
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R

/**
 * The SRS panel's lists: a row of text per item, at the reader's text size, a tap told by position
 * to [onClick]. View type 1 is a heading row (gray, bold).
 */
abstract class TextRowsAdapter : RecyclerView.Adapter<TextRowsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Read at tap time, so setting it after rows are bound still reaches them.
     */
    protected var onClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only view type 1 is styled as a heading; every other type gets white, regular text.
        setTextColor(ContextCompat.getColor(parent.context, if (viewType == 1) R.color.grayB7 else R.color.white))
        if (viewType == 1) setTypeface(typeface, android.graphics.Typeface.BOLD)
        // 10 dp on every side, which is 30 px at a density of 3.0.
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    /** Shows [text] in [holder]'s row; a tap on it reaches [onClick] unless [clickable] is false. */
    protected fun show(holder: Holder, text: CharSequence, clickable: Boolean = true) {
        holder.text.text = text
        // The size is set on every bind, so a changed multiplier shows as rows rebind. At a
        // multiplier of 1.25 the row is 20 sp.
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * com.microsoft.clarity.md.b.e().sizeMultiplier)
        // The position is read when the row is tapped, not when it is bound, so it follows moves.
        // A null listener clears one that a recycled row may still carry.
        holder.text.setOnClickListener(if (clickable) View.OnClickListener { onClick?.invoke(holder.bindingAdapterPosition) } else null)
    }
}
