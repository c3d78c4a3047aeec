package com.microsoft.clarity.de

import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSubComponent
import com.microsoft.clarity.xd.l

/**
 * The book overview's sections (quick facts, introduction, then the book's own headings): each a
 * heading that, tapped, opens or closes its text below it. [C] holds the open positions.
 */
class b : RecyclerView.Adapter<b.Holder>() {

    private var sections: List<Pair<BookSubComponent, List<BookSubComponent>>> = emptyList()
    private val open = mutableListOf<Int>()
    private var onClick: ((Int) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun H(sections: List<Pair<BookSubComponent, List<BookSubComponent>>>) {
        this.sections = sections
    }

    fun C(): MutableList<Int> = open

    fun G(listener: (Int) -> Unit) {
        onClick = listener
    }

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setTextColor(ContextCompat.getColor(parent.context, R.color.white))
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (heading, body) = sections[position]
        val text = styled(heading, holder)
        if (position in open) body.forEach { text.append("\n").append(styled(it, holder)) }
        holder.text.text = text
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * com.microsoft.clarity.md.b.e().sizeMultiplier)
        holder.text.setOnClickListener { onClick?.invoke(holder.bindingAdapterPosition) }
    }

    private fun styled(part: BookSubComponent, holder: Holder) = SpannableStringBuilder(part.text.trim('\n')).also { text ->
        part.stylings.forEach { l.a(text, it, holder.text.context) }
    }
}
