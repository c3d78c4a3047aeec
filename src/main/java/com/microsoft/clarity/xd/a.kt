package com.microsoft.clarity.xd

import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSubComponent

/** The study notes of a spread: one styled paragraph per sub-component, at the chosen text size. */
class a : RecyclerView.Adapter<a.Holder>() {

    private var items: List<BookSubComponent> = emptyList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Shows [items] in place of the list shown before. */
    fun D(items: List<BookSubComponent>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setTextColor(ContextCompat.getColor(parent.context, R.color.white))
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(2 * padding, padding, 2 * padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val text = SpannableStringBuilder(item.text)
        item.stylings.forEach { l.a(text, it, holder.text.context) }
        holder.text.text = text
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * com.microsoft.clarity.md.b.e().sizeMultiplier)
    }
}
