package com.microsoft.clarity.be

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent

/** The reflections (devotions) of a spread, by title and reference; a tap is told by position. */
class b : RecyclerView.Adapter<b.Holder>() {

    private var items: List<BookComponent> = emptyList()
    private var onClick: ((Int) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun G(items: List<BookComponent>) {
        this.items = items
    }

    fun C(): List<BookComponent> = items

    fun H(listener: (Int) -> Unit) {
        onClick = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setTextColor(ContextCompat.getColor(parent.context, R.color.white))
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = listOfNotNull(item.title, item.reference).joinToString("\n")
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * com.microsoft.clarity.md.b.e().sizeMultiplier)
        holder.text.setOnClickListener { onClick?.invoke(holder.bindingAdapterPosition) }
    }
}
