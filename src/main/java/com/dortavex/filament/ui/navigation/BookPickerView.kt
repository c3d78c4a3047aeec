/*
 * Lets the user pick a book and then a chapter on two WheelViews, and reports the pair to a
 * BookPickerListener. setBooks fills the book wheel and a parallel list of chapter counts.
 * Scrolling the book wheel calls onBookSelected, which rebuilds the chapter wheel from that book's
 * count. The submit button either dispatches at once or, when the app reports a compact layout,
 * first swaps to the chapter wheel and dispatches on the second press. The last book and chapter
 * seen in MainViewModel's current spread are kept, so restoreSelection can scroll the wheels back
 * to them.
 */
package com.dortavex.filament.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.data.model.Book
import com.dortavex.filament.ui.adapter.WheelAdapter
import com.dortavex.filament.ui.listener.BookPickerListener
import com.dortavex.filament.ui.listener.WheelListener
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.main.MainViewModel
import com.dortavex.filament.utils.ViewUtils
import java.util.Locale

class BookPickerView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Receives the chosen book and chapter, or the cancel; it stays null until setListener is
     * called, and every call on it is skipped while it is null.
     */
    private var listener: BookPickerListener? = null

    private var viewModel: MainViewModel? = null

    /**
     * Book and chapter last selected
     */
    private var selectedBookAbbreviation: String? = null
    private var selectedChapter: String? = null

    /**
     * Currently selected book row
     */
    private var selectedBookIndex: Int = -1
    /**
     * True when App reports a compact layout, so submit works in two steps; otherwise both wheels
     * are live and one press dispatches. It is set once in init and is false if App has no
     * instance.
     */
    private var chapterWheelEnabled: Boolean = false

    /**
     * Book and chapter count data
     */
    private val books = ArrayList<Book>()
    /**
     * Chapter count for each book, in the same order as books and the book wheel, so a wheel index
     * looks up its count directly.
     */
    private val chapterCounts = ArrayList<Int>()
    /**
     * Chapter labels from "1" to n for the currently selected book, rebuilt by populateChapters.
     */
    private val chapters = ArrayList<String>()

    /**
     * Inflation comes first because every findViewById call below needs the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_book_picker, this, true)

        chapterWheelEnabled = App.getInstance()?.isCompactLayout() ?: false

        observeViewModel()
        setupListeners()
    }

    private fun setupListeners() {

        findViewById<WheelView>(ViewIds.bookPickerBookWv)?.setTitle(R.string.content_navigation_picker_title_book)
        findViewById<WheelView>(ViewIds.bookPickerChapterWv)?.setTitle(R.string.content_navigation_picker_title_chapter)

        findViewById<ImageButton>(ViewIds.bookPickerSubmitButton).setOnClickListener {
            submitSelection()
        }

        findViewById<ImageButton>(ViewIds.bookPickerCloseButton)?. setOnClickListener {
            listener?.onCancel()
        }

        findViewById<WheelView>(ViewIds.bookPickerBookWv).setListener(object : WheelListener {
            override fun onItemSelected(selectedIndex: Int) {
                onBookSelected(selectedIndex)
            }
        })
    }

    private fun observeViewModel() {
        // Casts the context to MainActivity, so this view must be created with that activity as
        // its context; the view model is scoped to that activity.
        viewModel = ViewModelProviders.of(context as MainActivity).get(MainViewModel::class.java)
        // Each new spread only updates the stored selection; the wheels move to it only when
        // restoreSelection is called.
        viewModel?.currentSpread()?.observe(context as MainActivity) { spread ->
            selectedBookAbbreviation = spread?.minBook?.abbreviation
            selectedChapter = spread?.minChapter.toString()
        }
    }

    private fun onBookSelected(selectedIndex: Int) {

        // Skips a repeat of the current row, so the chapter wheel is not rebuilt when the same
        // book is reported again.
        if (selectedBookIndex == selectedIndex) {
            return
        }

        // The index is also used to read chapterCounts, so setBooks must have filled it first; a
        // book with 3 chapters yields the chapter items "1", "2" and "3".
        selectedBookIndex = selectedIndex

        // Update the chapter count per selected book
        populateChapters(chapterCounts[selectedIndex])

        // Update the chapter wheel data
        findViewById<WheelView>(ViewIds.bookPickerChapterWv).setItems(
            chapters.map { chapter ->
                WheelAdapter.WheelAdapterItem.WheelChapterItem(chapter)
            },
            App.getSettings().getChapterItemStyle()
        )
    }

    /**
     * Only show the book wheel.
     */
    private fun showBookWheel() {

        // Hide the chapter wheel and show the book wheel.
        ViewUtils.hide(findViewById<WheelView>(ViewIds.bookPickerChapterWv))
        ViewUtils.show(findViewById<WheelView>(ViewIds.bookPickerBookWv))
    }

    private fun submitSelection() {
        // In the compact flow, the first press with the chapter wheel hidden only swaps to it; the
        // second press swaps back to the book wheel, so the next opening starts on books, and then
        // reports the pick.
        if (chapterWheelEnabled) {
            // Book and chapter are picked one after the other
            if (!ViewUtils.isVisible(findViewById<WheelView>(ViewIds.bookPickerChapterWv))) {
                showChapterWheel()
            } else {
                showBookWheel()
                dispatchSelection()
            }
        } else {
            // Both wheels are shown, dispatch the selection directly
            dispatchSelection()
        }
    }

    private fun dispatchSelection() {
        // Casts the picked item of each wheel to its item type, so the chapter wheel must already
        // hold chapter items from a book selection; the chapter label is parsed back to its
        // number.
        val chapter = (findViewById<WheelView>(ViewIds.bookPickerChapterWv).getPickedItem() as WheelAdapter.WheelAdapterItem.WheelChapterItem).chapterNumber().toInt()
        val book = (findViewById<WheelView>(ViewIds.bookPickerBookWv).getPickedItem() as WheelAdapter.WheelAdapterItem.WheelBookItem).bookAbbreviation()
        listener?.onChapterSelected(book, chapter)
    }

    private fun populateChapters(chapterCount: Int) {
        chapters.clear()
        // For a count of 0 the range 1..0 is empty, so the chapter list stays empty.
        for (i in 1..chapterCount) {
            chapters.add(i.toString())
        }
    }

    /**
     * Hides the title on both wheels; refreshWheels shows them again.
     */
    fun clearWheels() {
        findViewById<WheelView>(ViewIds.bookPickerChapterWv).hideTitle()
        findViewById<WheelView>(ViewIds.bookPickerBookWv).hideTitle()
    }

    /**
     * Set the book data in the content picker
     */
    fun setBooks(bookObjs: List<Book>?) {
        // A null list leaves the current books and counts untouched.
        bookObjs ?: return
        books.clear()
        books.addAll(bookObjs.map { book ->
            book.abbreviation.uppercase(Locale.US)
            book
        })

        chapterCounts.clear()
        // Built from the same list as books, which keeps the two in step index by index.
        chapterCounts.addAll(bookObjs.map { it.chapterCount.toInt() })

        findViewById<WheelView>(ViewIds.bookPickerBookWv)?.setItems(
            books.map { book ->
                WheelAdapter.WheelAdapterItem.WheelBookItem(book)
            }
        )
    }

    fun restoreSelection() {
        // Uses the abbreviation and chapter text last taken from the observed spread; both are
        // null until the view model has emitted a spread.
        findViewById<WheelView>(ViewIds.bookPickerBookWv).setSelectedItem(selectedBookAbbreviation)
        findViewById<WheelView>(ViewIds.bookPickerChapterWv).setSelectedItem(selectedChapter)
    }

    /**
     * Public counterpart of showBookWheel; submitSelection also calls it in the compact flow.
     */
    fun showChapterWheel() {
        ViewUtils.show(findViewById<WheelView>(ViewIds.bookPickerChapterWv))
        ViewUtils.hide(findViewById<WheelView>(ViewIds.bookPickerBookWv))
    }

    fun refreshWheels() {
        findViewById<WheelView>(ViewIds.bookPickerChapterWv).showTitle()
        findViewById<WheelView>(ViewIds.bookPickerBookWv).showTitle()
    }

    fun setListener(listener: BookPickerListener) {
        this.listener = listener
    }
}
