/*
 * Onboarding screen that saves the book edition passed in its navigation arguments and then offers
 * home, tutorial and sign-in choices. X1 reads the argument and hands it to loadBookEdition, which
 * registers an observer on the view model's edition state and starts the save. onBookEditionState
 * reacts to each state: LOADING passes the progress bar to l.k, and SUCCESS runs showSuccessState,
 * which enables both tutorial buttons. f2 attaches the click handlers, and views are looked up
 * through a per-view cache that onDestroyView empties through U1.
 */
package com.dortavex.filament.ui.onboarding

import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.dg.q1
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.gd.g
import com.microsoft.clarity.te.c0
import com.microsoft.clarity.te.l0
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.ui.bookedition.BookEditionViewModel

class OnboardingSuccessFragment :
    OnboardingSuccessFragmentBase(R.layout.fragment_onboarding_success) {
    /**
     * Built lazily from the fragment's arguments bundle, so reading navArgs throws
     * IllegalStateException if the fragment was created without arguments.
     */
    private val navArgs: c0 by androidx.navigation.NavArgsLazy(c0::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private val bookEditionViewModel: BookEditionViewModel by viewModels()

    /**
     * Kept as a field so that the same observer instance is registered each time.
     */
    private val bookEditionObserver = Observer<f<BookEditionResponse>> { onBookEditionState(it) }

    // Views looked up by id, cached until the view is destroyed
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // <editor-fold desc="Event handlers">
    private fun onHomeClick(it: View) = navigateToHome()
    /**
     * Declining and accepting differ only in the flag passed, false here and true for accept, with
     * the second argument fixed at true.
     */
    private fun onTutorialDeclineClick(it: View) = navigateToTutorial(false)
    private fun onTutorialAcceptClick(it: View) = navigateToTutorial(true)
    private fun onSignInClick(it: View) = navigateToSignIn()
    // </editor-fold desc="Event handlers">

    // <editor-fold desc="Navigation">
    private fun navigateToTutorial(needTutorial: Boolean) =
        h2(l0.a.a(needTutorial, true))

    /**
     * Sign-in and home both pass AuthFlowDestination.HOME and differ only in which l0.a factory
     * builds the destination.
     */
    private fun navigateToSignIn() = h2(
        l0.a.c(AuthFlowDestination.HOME)
    )

    private fun navigateToHome() = h2(
        l0.a.e(AuthFlowDestination.HOME)
    )
    // </editor-fold desc="Navigation">

    // <editor-fold desc="Data management">
    private fun loadBookEdition(bookEdition: BookEditionResponse) {
        // The observer is bound to viewLifecycleOwner and stops when the view goes away, while the
        // save runs in lifecycleScope, which is tied to the fragment itself.
        val model = bookEditionViewModel
        model.getEditionResponseState()
            .observe(viewLifecycleOwner, bookEditionObserver)
        lifecycleScope.launchWhenCreated {
            model.saveEdition(bookEdition)
        }
    }

    private fun onBookEditionState(state: f<BookEditionResponse>) {
        // Only SUCCESS and LOADING change the screen, and any other state leaves the views as they
        // are.
        when (state.b()) {
            g.SUCCESS -> showSuccessState()
            g.LOADING -> l.k(findCachedViewById(q.v3) as ContentLoadingProgressBar)
            else -> Unit
        }
    }
    // </editor-fold desc="Data management">

    private fun showSuccessState() {
        // The safe call skips the download request when Y1 returns null.
        Y1()?.startEditionDownloadIfNeeded()

        // Button u3 is the tutorial-accept button and w3 is the decline button, as wired in f2.
        l.e(findCachedViewById(q.v3) as ContentLoadingProgressBar)
        (findCachedViewById(q.u3) as MaterialButton).isEnabled = true
        (findCachedViewById(q.w3) as MaterialButton).isEnabled = true
    }

    override fun X1() {
        // X1 passes the edition from the navigation arguments straight into the load-and-save
        // path.
        loadBookEdition(navArgs.a())
    }

    override fun f2() {
        (findCachedViewById(q.y3) as MaterialButton).setOnClickListener(::onHomeClick)
        (findCachedViewById(q.w3) as MaterialButton).setOnClickListener(::onTutorialDeclineClick)
        (findCachedViewById(q.u3) as MaterialButton).setOnClickListener(::onTutorialAcceptClick)
        (findCachedViewById(q.x3) as TextView).apply {
            setOnClickListener(::onSignInClick)
            // q1.e receives the sign-in text view with the already_have_an_account string and the
            // yellowFF colour.
            q1.e(this, R.string.already_have_an_account, R.color.yellowFF)
        }
    }

    /**
     * Returns the cached view if one exists, and otherwise searches the current view. A null view
     * or an unknown id returns null without caching, so a later call searches again.
     */
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps views from the destroyed hierarchy from being returned
        // after the view is recreated.
        U1()
    }

    override fun U1() {
        viewCache.clear()
    }
}
