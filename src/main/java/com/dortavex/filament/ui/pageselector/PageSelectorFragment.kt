/*
 * Lets the user type a page number and turns it into a chosen book spread, passed back to the
 * previous screen. Submit sends the number to the view model, and its spreads LiveData comes back
 * to observeSpreads. There, more than one spread goes to the verifier view, while one or none
 * finishes at once. Errors show for 2000 ms through a shared Handler and hideRunnable. Back press,
 * backdrop taps, both touch listeners and finishing all go through onDismissRequested, which
 * cancels that pending reset.
 */
package com.dortavex.filament.ui.pageselector

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.dg.i
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.dg.q1
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.oe.c
import com.microsoft.clarity.xe.g
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.utils.setNavigationResult
import kotlinx.android.synthetic.main.fragment_page_selector.*

class PageSelectorFragment :
    PageSelectorHiltBase(R.layout.fragment_page_selector) {

    companion object Companion {
        /**
         * Key under which finishWithSpread publishes the selected spread's id with
         * setNavigationResult.
         */
        const val RESULT_SPREAD_ID = "selected_book_spread_id"
    }

    private val viewModel: PageSelectorViewModel by viewModels()
    private val args: g by navArgs()
    private val spreadsObserver =
        Observer<f<List<BookSpread>>> { observeSpreads(it) }
    private var hideHandler: Handler? = null
    // One shared instance, so removeCallbacks in cancelErrorHide can match the runnable that
    // scheduleErrorHide posted.
    private val hideRunnable = Runnable { resetInputState() }
    // Enabled from the start, so every back press goes to onDismissRequested while the callback is
    // registered.
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onDismissRequested()
        }
    }

    override fun getThemeRes() = R.style.FullScreenDimDialog

    override fun observeViewModel() {
        viewModel.spreads.observe(viewLifecycleOwner, spreadsObserver)
    }

    override fun p2() {
        pageSelectorPageVerifierView
            .hideTutorial()
        pageSelectorBackdrop
            .setOnClickListener { onCloseClicked(it) }
        // Tied to viewLifecycleOwner, so the callback is dropped when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        pageSelectorPageVerifierView.setListener(
            object : c {
                // The page number is ignored, and the spread goes to finishWithSpread, which
                // dismisses even when it is null.
                override fun a(pageNumber: Int?, spread: BookSpread?) {
                    finishWithSpread(spread)
                }

                override fun b() {
                    l.e(pageSelectorPageVerifierView)
                    q1.f(pageSelectorNumberEditText)
                }
            })
        pageSelectorNumberEditText
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Empty or null text gives length 0, which keeps submit disabled, so
                    // parsePageNumber never sees an empty string from a tap.
                    pageSelectorNumberSubmitButton.isEnabled =
                        (charSequence?.length ?: 0) > 0
                }

                override fun afterTextChanged(editable: Editable?) = Unit
            })
        q1.f(pageSelectorNumberEditText)
        pageSelectorNumberSubmitButton.setOnClickListener { onSubmitClicked(it) }

        // Gesture touch listener
        vSwipeable.setOnTouchListener(
            i(
                requireContext(),
                vSwipeable,
                vTarget,
                false
            ) { onDismissRequested() }
        )
        // Same listener as above except the boolean flag is true, and both dismiss through
        // onDismissRequested.
        vDragHandle.setOnTouchListener(
            i(
                requireContext(),
                vSwipeable,
                vTarget,
                true
            ) { onDismissRequested() }
        )

        pageSelectorNumberEditText
            .postDelayed({ focusEditText() }, 500)

        setupFocusListener()
    }

    override fun onResume() {
        super.onResume()
        q1.a(pageSelectorNumberEditText)
    }

    // Cancelling first stops hideRunnable from running after the selector closes.
    override fun onDismissRequested(): Boolean {
        cancelErrorHide()
        return super.onDismissRequested()
    }

    /** Sets up focus listener for page number input. */
    private fun setupFocusListener() {
        val pageNumberEditText = pageSelectorNumberEditText
        pageNumberEditText.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }
    }

    /** Triggers when focus changes. */
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            l.k(pageSelectorNumberSubmitButton)
            l.e(pageSelectorPageVerifierView)
        }
    }

    /** Parses current page number from input. */
    private fun parsePageNumber(): Int {
        // toInt throws on text that is not a whole number, and only the text watcher's non-empty
        // check guards the submit path.
        return pageSelectorNumberEditText.text.toString().toInt()
    }

    /** Dismisses the selector on tap. */
    private fun onCloseClicked(view: View) {
        onDismissRequested()
    }

    /** Handles submit tap for page number. */
    private fun onSubmitClicked(view: View) {
        // With an expected page, only a matching entry loads. For example, with 12 expected,
        // typing 12 loads page 12, while typing 13 shows the invalid-page message formatted with
        // 12.
        val expectedPage = args.a()
        if (expectedPage == null) {
            // No expected page,just load the arbitrary page number
            viewModel.loadPage(parsePageNumber())
            return
        }
        val enteredPage = parsePageNumber()
        if (enteredPage == expectedPage.toInt()) {
            viewModel.loadPage(parsePageNumber())
        } else {
            showError(getString(R.string.pageSelector_onboardingPageNumberInvalid, expectedPage.toInt()))
        }
    }

    /** Focuses page number input. */
    private fun focusEditText() {
        // The view is gone when the selector closed before the delayed focus ran.
        val editText = if (view != null) pageSelectorNumberEditText else null
        editText?.let {
            q1.f(it)
        }
    }

    /** Resets to default input state. */
    private fun resetInputState() {
        // Runs from the handler up to 2000 ms after an error, so each step is null-guarded.
        val errorView = tvPageSelectorError
        errorView?.let {
            l.e(it)
        }
        val pageNumberEditText = pageSelectorNumberEditText
        pageNumberEditText?.let {
            l.k(it)
        }
        val editText = pageSelectorNumberEditText
        editText?.let {
            q1.f(it)
        }
    }

    /** Shows error message for user. */
    private fun showError(error: String) {
        // Scheduling before showing restarts the window: errors at 0 ms and 1500 ms reset once, at
        // 3500 ms.
        scheduleErrorHide()
        tvPageSelectorError.text = error
        l.k(tvPageSelectorError)
        l.g(pageSelectorNumberEditText)
        q1.a(pageSelectorNumberEditText)
    }

    /** Handles repository resource updates. */
    private fun observeSpreads(resource: f<List<BookSpread>>) {
        // Each emission of the spreads LiveData arrives here after loadPage.
        resource.d(
            onSuccess = { bookSpreadList ->
                if (bookSpreadList.size > 1) {
                    pageSelectorPageVerifierView
                        .showPage(parsePageNumber(), bookSpreadList)
                    l.e(pageSelectorNumberSubmitButton)
                    q1.a(pageSelectorNumberEditText)
                } else {
                    // With one spread it is chosen directly. With an empty list, firstOrNull gives
                    // null, so no result is published but the selector still dismisses.
                    finishWithSpread(bookSpreadList.firstOrNull())
                }
            },
            onError = {
                // Show error message on error
                showError(getString(R.string.this_page_does_not_contain_bible_text))
            }
        )
    }

    /** Schedules error hide. */
    private fun scheduleErrorHide() {
        cancelErrorHide()
        // Any earlier pending reset was removed just above, so only the newest error's runnable
        // stays queued.
        hideHandler = Handler(Looper.getMainLooper()).apply {
            postDelayed(hideRunnable, 2000L)
        }
    }

    /** Cancels pending hide. */
    private fun cancelErrorHide() {
        hideHandler?.removeCallbacks(hideRunnable)
    }

    /** Publishes chosen spread id. */
    private fun finishWithSpread(spread: BookSpread?) {
        // The result is only set for a non-null spread, while dismissal always follows.
        spread?.let { selected ->
            setNavigationResult(
                RESULT_SPREAD_ID,
                selected.id
            )
        }
        onDismissRequested()
    }
}
