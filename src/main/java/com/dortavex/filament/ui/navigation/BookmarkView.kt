/*
 * Shows the current spread as a bookmark bar, with book name and chapter on q.p and page range on
 * q.s, and forwards taps on five child views to one listener of type a, where q.r and q.s both go
 * to c(). The handlers are attached once in init and read the listener field at tap time, so
 * setListener may be called before or after them.
 */
package com.dortavex.filament.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.microsoft.clarity.fd.q
import com.microsoft.clarity.oe.a
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.data.model.BookTranslations

class BookmarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Created on the first bind and then reused, so later binds keep the language that was passed
     * the first time.
     */
    private var translations: BookTranslations? = null
    private var listener: a? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bookmark, this, true)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        findViewById<AppCompatTextView>(q.p).setOnClickListener {
            listener?.a()
        }

        findViewById<TextView>(q.r).setOnClickListener {
            listener?.c()
        }

        findViewById<TextView>(q.s).setOnClickListener {
            listener?.c()
        }

        findViewById<ImageView>(q.t).setOnClickListener {
            listener?.d()
        }

        findViewById<ImageView>(q.q).setOnClickListener {
            listener?.e()
        }
    }

    fun bind(spread: BookSpread?, editionLanguage: String?) {
        if (translations == null) {
            translations = BookTranslations.create(context, editionLanguage)
        }

        val bookName = spread?.minBook?.referenceName?.let {
            translations!!.translate(it)?.name
        }

        val chapter = spread?.chapterRange

        // A null spread, or a name that does not translate, puts the word null into this text, for
        // example "null null" or "null 1-3".
        findViewById<AppCompatTextView>(q.p).text = "$bookName $chapter"
        findViewById<TextView>(q.s).text = spread?.pageRange
    }

    fun setListener(listener: a) {
        this.listener = listener
    }

}
