package com.microsoft.clarity.ce

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookTranslations
import com.dortavex.filament.data.network.response.SeeContent

/**
 * The See grid: a card per map, infographic or video (its name and summary); while grouped
 * ([f.b]), the first of each kind comes twice in the list and its first copy is the kind's heading.
 */
class e : RecyclerView.Adapter<e.Holder>() {

    private var items: List<SeeContent> = emptyList()
    private var translations: BookTranslations? = null
    private var onClick: ((SeeContent) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun H(items: List<SeeContent>) {
        this.items = items
    }

    fun C(): List<SeeContent> = items

    /** The book names of the edition's language. */
    fun I(translations: BookTranslations) {
        this.translations = translations
    }

    fun G(listener: (SeeContent) -> Unit) {
        onClick = listener
    }

    private fun isHeading(position: Int) =
        f.b() && (position == 0 || f.a(items[position]) != f.a(items[position - 1]))

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (isHeading(position)) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setTextColor(ContextCompat.getColor(parent.context, if (viewType == 1) R.color.grayB7 else R.color.white))
        if (viewType == 1) setTypeface(typeface, Typeface.BOLD)
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (getItemViewType(position) == 1) {
            holder.text.text = f.a(item).takeIf { it != 0 }?.let { holder.text.context.getString(it) }.orEmpty()
            holder.text.setOnClickListener(null)
            return
        }
        val title = item.infoVisual?.name ?: item.videoContent?.title
        val summary = item.infoVisual?.summary ?: item.videoContent?.summary
        holder.text.text = listOfNotNull(title, summary).joinToString("\n")
        holder.text.setOnClickListener { onClick?.invoke(item) }
    }
}
