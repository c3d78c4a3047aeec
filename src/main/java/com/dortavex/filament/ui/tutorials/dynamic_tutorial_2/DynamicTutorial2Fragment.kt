/*
 * Runs a timed tutorial screen that lays copies of labels and a bookmark over an embedded
 * container view. f2 fills the labels from data the view model loads, then fades the step groups
 * and buttons in one second apart. A layout listener keeps the copies on top of the matching views
 * whenever the root's bounds change. A message dialog is kept in the dialog field while a check on
 * the activity returns false; that check runs at setup and again on each configuration change.
 * Back presses are consumed while the screen is started.
 */
package com.dortavex.filament.ui.tutorials.dynamic_tutorial_2

import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.q0
import com.microsoft.clarity.dg.w0
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.wf.d
import com.dortavex.filament.R
import com.dortavex.filament.ui.navigation.BookmarkView
import dagger.hilt.android.AndroidEntryPoint

class DynamicTutorial2Fragment : Hilt_DynamicTutorial2Fragment(R.layout.fragment_dynamic_tutorial_2) {

    private val viewModel: DynamicTutorial2ViewModel by viewModels()
    private val backPressCallback = BackPressCallback()
    /**
     * Holds at most one dialog; null means none is currently kept, which lets
     * updateSplitDisableDialog avoid building a second one.
     */
    private var dialog: AlertDialog? = null

    /**
     * Order matters here: the dialog check runs first, the tutorial is started before its data is
     * requested, and the click and layout listeners are attached before the reveal timers are
     * posted.
     */
    override fun f2() {
        updateSplitDisableDialog()
        com.microsoft.clarity.md.b.z(true)
        viewModel.startTutorial()
        // Passing the fragment as lifecycle owner limits the callback to times when the fragment
        // is at least started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        q0.a.a(requireView().findViewById(q.y1))

        viewModel.loadTutorial { edition, spread ->
            val stats = edition.contentStats
            // Each update goes through view?., so it does nothing if the callback runs after the
            // view is gone. A missing contentStats or count shows as -1. With null stats, all
            // three placeholders of the study text read -1.
            view?.findViewById<TextView>(q.z7)?.text = getString(R.string.dynamicTutorial2_studyDetail, stats?.studyNotes?:-1, stats?.studyProfiles?:-1, stats?.studyThemes?:-1)
            view?.findViewById<TextView>(q.v7)?.text = getString(R.string.dynamicTutorial2_reflectDetail, stats?.reflects?:-1)
            view?.findViewById<TextView>(q.x7)?.text = getString(R.string.dynamicTutorial2_seeDetail, stats?.see?:-1)
            view?.findViewById<View>(q.y1)?.run {
                // Both bookmarks get the same spread, and language falls back to "en" when null,
                // so the overlay copy matches the embedded one. The q.h8 bookmark sits outside the
                // q.y1 container, so it is looked up from the root.
                findViewById<BookmarkView>(q.e3).bind(spread, edition.language?: "en")
                requireView().findViewById<BookmarkView>(q.h8).bind(spread, edition.language?: "en")
            }
        }
        requireView().findViewById<MaterialButton>(q.T).setOnClickListener{onTutorialButtonClick(this,it)}
        requireView().findViewById<TextView>(q.B7).setOnClickListener{onSecondaryButtonClick(this,it)}
        // Forwards every layout pass of the root to onLayoutChanged, which ignores passes where
        // the bounds did not change.
        view?.addOnLayoutChangeListener{v:View, left:Int, top:Int, right:Int, bottom:Int, oldLeft:Int, oldTop:Int, oldRight:Int, oldBottom:Int -> onLayoutChanged(this,v,left,top,right,bottom,oldLeft,oldTop,oldRight,oldBottom)}
        // Reveal the tutorial steps one after another.
        view?.doOnPreDraw {
            // The four groups start 1000, 2000, 3000 and 4000 ms after the first pre-draw, and
            // each fades over 1000 ms. For example, the second group starts at 2 s and is fully
            // opaque at 3 s, just as the third begins.
            view?.postDelayed({
                // The delayed task can run after the view is destroyed; view?.run skips it then,
                // so the requireView calls inside cannot throw.
                view?.run {
                    requireView().findViewById<View>(q.z9)?.apply {
                        visibility = View.VISIBLE
                        // Alpha is reset to 0 before animating, so the fade starts from fully
                        // transparent whatever the layout declared.
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                    requireView().findViewById<TextView>(q.y7)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                    requireView().findViewById<TextView>(q.z7)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                }
            }, 1000)
            view?.postDelayed({
                view?.run {
                    requireView().findViewById<View>(q.x9)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                    requireView().findViewById<TextView>(q.u7)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                    requireView().findViewById<TextView>(q.v7)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                }
            }, 2000)
            view?.postDelayed({
                view?.run {
                    requireView().findViewById<View>(q.y9)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                    requireView().findViewById<TextView>(q.w7)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                    requireView().findViewById<TextView>(q.x7)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                }
            }, 3000)
            view?.postDelayed({
                view?.run {
                    // The two buttons come last, after all three step groups have started
                    // appearing.
                    requireView().findViewById<MaterialButton>(q.T)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                    requireView().findViewById<TextView>(q.B7)?.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(1000)
                    }
                }
            }, 4000)

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The activity check can give a different answer after a configuration change, so the
        // dialog is rebuilt or dismissed to match.
        updateSplitDisableDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onTutorialButtonClick(layout: DynamicTutorial2Fragment, view: View) {
        // The primary button passes w0.FADE as a second argument to h2; the secondary button
        // passes only d.a().
        h2(
            d.b(),
            w0.FADE
        )
    }

    private fun onSecondaryButtonClick(layout: DynamicTutorial2Fragment, view: View) {
        h2(
            d.a()
        )
    }

    // Keeps the overlay labels and bookmark aligned with the views of the embedded home screen.
    private fun onLayoutChanged(
        layout: DynamicTutorial2Fragment,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only a change of the screen's own bounds (first layout, rotation, resize) realigns: re-setting the overlays'
        // layout params requests another layout, so realigning on every pass would never let the layout settle.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return
        // Each align method reads the current on-screen position of one embedded view and copies
        // it into the margins of its overlay.
        layout.alignBookmark()
        layout.alignThirdLabel()
        layout.alignFirstLabel()
        layout.alignSecondLabel()
    }

    private fun alignFirstLabel() {
        val button = requireView().findViewById<View>(q.y1).findViewById<TextView>(q.z4)
        val location = IntArray(2)
        // Screen coordinates are used directly as margins. The overlay lines up only while the
        // root's constraint origin is at the screen's top-left.
        button.getLocationOnScreen(location)
        val textView = requireView().findViewById<TextView>(q.u7)
        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = location[0]
        // Example: embedded text at (48, 300) gives leftMargin 48 and topMargin 300 plus 5f.c()
        // truncated to an int.
        layoutParams.topMargin = location[1] + 5f.c().toInt()
        // Setting the params again is what applies the new margins and requests a new layout.
        requireView().findViewById<TextView>(q.u7)?.layoutParams = layoutParams
    }

    private fun alignSecondLabel() {
        // Same steps as alignFirstLabel, but the overlay q.w7 is paired with the embedded q.A4.
        val button = requireView().findViewById<View>(q.y1).findViewById<TextView>(q.A4)
        val location = IntArray(2)
        button.getLocationOnScreen(location)
        val textView = requireView().findViewById<TextView>(q.w7)
        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = location[0]
        layoutParams.topMargin = location[1] + 5f.c().toInt()
        requireView().findViewById<TextView>(q.w7)?.layoutParams = layoutParams
    }

    private fun alignThirdLabel() {
        // Same steps again, pairing overlay q.y7 with embedded q.B4.
        val button = requireView().findViewById<View>(q.y1).findViewById<TextView>(q.B4)
        val location = IntArray(2)
        button.getLocationOnScreen(location)
        val textView = requireView().findViewById<TextView>(q.y7)
        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = location[0]
        layoutParams.topMargin = location[1] + 5f.c().toInt()
        requireView().findViewById<TextView>(q.y7)?.layoutParams = layoutParams
    }

    private fun alignBookmark() {
        val location = IntArray(2)
        val bookmark = requireView().findViewById<View>(q.y1).findViewById<BookmarkView>(q.e3)
        bookmark.getLocationOnScreen(location)
        val bookmark2 = requireView().findViewById<BookmarkView>(q.h8)
        val layoutParams = bookmark2.layoutParams as ConstraintLayout.LayoutParams
        // Only the vertical position is copied; the bookmark's horizontal placement comes from its
        // layout constraints.
        layoutParams.topMargin = location[1]
        requireView().findViewById<BookmarkView>(q.h8)?.layoutParams = layoutParams
    }

    private fun updateSplitDisableDialog() {
        // There are three outcomes. If the check passes, any kept dialog is dismissed and cleared.
        // If it fails with no dialog, one is built. If it fails and a dialog already exists,
        // nothing changes, so repeated calls never stack dialogs.
        if (com.microsoft.clarity.uf.b.a.a(requireActivity())) {
            dialog?.dismiss()
            dialog = null
        } else if (dialog == null) {
            // If the fragment has no context, dialog stays null, and the next call tries again.
            dialog = context?.let {
                // isCancelable = false, so the user cannot dismiss it; only a later passing check
                // clears it.
                it.h(
                    messageId = R.string.tutorial_split_disable_message,
                    isCancelable = false
                )
            }
        }
    }

    // Swallows back presses while the tutorial is shown.
    private class BackPressCallback : OnBackPressedCallback(true) {
        /**
         * The body is empty, but the callback is registered as enabled, so the dispatcher treats
         * the press as handled and never falls back to the default back behaviour.
         */
        override fun handleOnBackPressed() {

        }
    }

}
