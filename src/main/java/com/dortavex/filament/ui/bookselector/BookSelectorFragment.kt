/*
 * Shows a full-screen dialog that lists books with a search field and reports the book and chapter
 * the user picks. p2 wires the views and calls loadBooks, which posts an edition. editionObserver
 * stores that edition in bookEdition only when its id differs, and the assignment asks for that
 * edition's books. The list arrives in submitBooks, and each selection ends by calling s2.
 */
package com.dortavex.filament.ui.bookselector

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.clarity.dg.i
import com.microsoft.clarity.dg.q1
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.wd.c
import com.dortavex.filament.R
import com.dortavex.filament.data.model.Book
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.BookTranslations
import com.dortavex.filament.utils.setNavigationResult
import javax.inject.Inject
import kotlin.properties.Delegates

class BookSelectorFragment : HiltBookSelectorFragment(R.layout.fragment_book_selector) {

    private val viewModel by viewModels<BookSelectorViewModel>()

    @Inject lateinit var audioBibleServiceController: m

    override fun getTheme(): Int = R.style.FullScreenDimDialog

    override fun observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop delivering once the
        // dialog's view is destroyed.
        viewModel.booksLiveData.observe(viewLifecycleOwner, booksObserver)
        viewModel.editionLiveData.observe(viewLifecycleOwner, editionObserver)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Each dismissal, whatever its cause, ends with v0(false) on the controller, the same call
        // onBookSelected makes before Y0.
        audioBibleServiceController.v0(false)
    }

    override fun p2() {
        requireView().findViewById<View>(q.E8).setOnClickListener(onCloseClick)
        requireView().findViewById<ConstraintLayout>(q.o1).setOnClickListener(onContainerClick)

        setupRecyclerView()

        // Only the edition is requested here; the book list follows once editionObserver accepts
        // an edition with a new id.
        viewModel.loadBooks()

        val bookSearch = requireView().findViewById<EditText>(q.o)
        bookSearch.run {
            clearFocus()
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    q1.a(bookSearch)
                }
            }
            addTextChangedListener(bookTextChangeListener)
        }

        // Both touch handlers get the same F9 and G9 views and the s2 callback and differ only in
        // the boolean flag; E8 also keeps the click listener set above.
        requireView().findViewById<View>(q.F9).setOnTouchListener(
            i(
                requireContext(),
                requireView().findViewById<View>(q.F9),
                requireView().findViewById<LinearLayout>(q.G9),
                false,
                { s2() },
            )
        )

        requireView().findViewById<View>(q.E8).setOnTouchListener(
            i(
                requireContext(),
                requireView().findViewById<View>(q.F9),
                requireView().findViewById<LinearLayout>(q.G9),
                true,
                { s2() },
            )
        )
    }

    private val bookTextChangeListener = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            // N/A
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            // The filter is applied first, so the no-results label reflects E() for the text just
            // typed.
            bookAdapter.K(charSequence.toString())
            if (bookAdapter.E().isEmpty()) {
                requireView().findViewById<TextView>(q.N6).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(q.N6).visibility = View.GONE
            }
        }

        override fun afterTextChanged(editable: Editable?) {
            // N/A
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(q.n).run {
            adapter = bookAdapter
        }
    }

    private val bookAdapter = c(::onBookSelected, ::onBookExpanded)

    private val booksObserver = Observer<List<Book>> { books ->
        submitBooks(books)
    }

    // Only reload the books when the edition actually changes
    private val editionObserver = Observer<BookEdition> { edition ->
        if (bookEdition?.id != edition?.id) {
            bookEdition = edition
        }
    }

    /**
     * Fires on every assignment, including null, and a null edition starts no load. Example: with
     * id 3 stored, a posted edition with id 3 is ignored by editionObserver, while id 5 is
     * assigned and calls loadEdition(5).
     */
    private var bookEdition by Delegates.observable<BookEdition?>(null) { _, _, edition ->
        edition?.let { viewModel.loadEdition(edition.id) }
    }

    private fun onBookExpanded(chapterRow: Int) {
        // getDimension returns pixels as a float, truncated here, and that gap is kept above the
        // scrolled-to row; with any layout manager other than LinearLayoutManager nothing scrolls.
        val densityPixels = resources.getDimension(R.dimen.spacing_xsmall).toInt()
        val layoutManager = recyclerView.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(chapterRow, densityPixels)
    }

    private fun submitBooks(books: List<Book>) {
        // The language comes from the latest posted edition, or null if none has arrived yet;
        // translations are handed over before the list.
        bookAdapter.I(BookTranslations.create(requireContext(), viewModel.editionLiveData.value?.language))
        bookAdapter.J(books)
    }

    private fun onBookSelected(book: String, chapter: Int) {
        // When h0() is true the choice goes to the controller and no navigation result is set;
        // otherwise book and chapter are published under two separate keys for the caller to read.
        if (audioBibleServiceController.h0()) {
            audioBibleServiceController.v0(false)
            audioBibleServiceController.Y0(book, chapter)
        } else {
            setNavigationResult("selected_book_key", book)
            setNavigationResult("selected_chapter_key", chapter)
        }
        s2()
    }

    private val onCloseClick = View.OnClickListener {
        s2()
    }

    private val onContainerClick = View.OnClickListener {
        s2()
    }

    /**
     * Looked up again on each access; requireView throws if the fragment has no view, so this is
     * only usable while the view exists.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById(q.n)
}
