/*
 * Shows a page number and up to two book spreads in a vertical layout, and sends the user's choice
 * to a listener. showPage stores the page and spreads in fields. The click handlers bound in init
 * read those fields later, so a click before showPage reports a null page and no spread. Every
 * child lookup goes through findCachedView, which remembers views by id for the life of this
 * instance.
 */
package com.dortavex.filament.ui.ocr

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.oe.c
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSpread

class PageVerifierView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var pageNumber: Int? = null
    private var listener: c? = null
    private var spreads: List<BookSpread> = emptyList()
    /**
     * Keyed by view id and holding only views that were found, so an id with no view is searched
     * again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun hideTutorial() {
        l.e(findCachedView(q.U5) as TextView)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_page_verifier, this, true)
        bindClicks()
    }

    private fun bindClicks() {
        // Set here because init calls this right after inflating, so the inflated children are
        // laid out in a column.
        orientation = VERTICAL
        (findCachedView(q.Z0) as MaterialButton).setOnClickListener { onFirstSpreadClick(this, it) }
        (findCachedView(q.x4) as MaterialButton).setOnClickListener { onSecondSpreadClick(this, it) }
        (findCachedView(q.W4) as MaterialButton).setOnClickListener { onSubmitClick(this, it) }
        (findCachedView(q.x0) as ConstraintLayout).setOnClickListener { onRescanClick(this, it) }
    }

    private fun showTutorial(stringRes: Int) {
        val spannable = SpannableStringBuilder(context.getString(stringRes))
        (findCachedView(q.U5) as TextView).text = spannable
    }

    private fun bindSpreads(bookSpreads: List<BookSpread>) {
        spreads = bookSpreads
        // Zero or one spread takes this branch, the reverse of the other one: the choice group
        // goes to l.e and the submit button to l.k. With three or more spreads, only the first two
        // names are shown.
        if (bookSpreads.size <= 1) {
            l.e((findCachedView(q.d3) as Group))
            l.k((findCachedView(q.W4) as MaterialButton))
            showTutorial(R.string.scan_wrong_page_help)
        } else {
            l.k((findCachedView(q.d3) as Group))
            l.e((findCachedView(q.W4) as MaterialButton))
            (findCachedView(q.Y0) as TextView).text = bookSpreads.firstOrNull()?.minBook?.name.orEmpty()
            (findCachedView(q.w4) as TextView).text = bookSpreads.getOrNull(1)?.minBook?.name.orEmpty()
            // Both branches show the same help string.
            showTutorial(R.string.scan_wrong_page_help)
        }
    }

    fun setListener(changeListener: c) {
        listener = changeListener
    }

    /**
     * Leaving out the spreads gives an empty list, which takes the zero-or-one branch of
     * bindSpreads.
     */
    fun showPage(page: Int, pageBookSpreads: List<BookSpread> = emptyList()) {
        pageNumber = page
        bindSpreads(pageBookSpreads)
        (findCachedView(q.E3) as TextView).text = context.getString(R.string.page, page)
        l.k(this)
    }

    private fun notifyListener(spread: BookSpread?) {
        // The page is still null if showPage has not run yet.
        listener?.a(pageNumber, spread)
    }

    companion object {
        private fun onFirstSpreadClick(verifier: PageVerifierView, view: View) {
            verifier.notifyListener(verifier.spreads.firstOrNull())
        }

        private fun onSecondSpreadClick(verifier: PageVerifierView, view: View) {
            verifier.notifyListener(verifier.spreads.getOrNull(1))
        }

        /**
         * Sends the same spread as the first button, which is null when there are no spreads.
         */
        private fun onSubmitClick(verifier: PageVerifierView, view: View) {
            verifier.notifyListener(verifier.spreads.firstOrNull())
        }

        private fun onRescanClick(verifier: PageVerifierView, view: View) {
            // Rescan reports neither the page nor a spread.
            verifier.listener?.b()
        }
    }

    // Looks a child view up by id, remembering only views that were found.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Searches only this view and its descendants.
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
