/*
 * Runs a timed tutorial over an embedded bookmark layout. The fragment starts with an empty root
 * and inflates the tutorial layout into it, then reveals the steps by setting `position` on the
 * shared `StaticTutorialModel`, and `updateView` fades in the views for that position. `f2` sets
 * labels and initial states, binds the loaded tutorial data into the bookmark view, and listens
 * for layout changes so two outline overlays can be moved over parts of that bookmark view. Every
 * view lookup goes through `viewCache`, which `U1` clears whenever the view tree is replaced or
 * destroyed, so old views are never returned.
 */
package com.dortavex.filament.ui.tutorials.static_tutorial_more

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.q0
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.uf.b
import com.microsoft.clarity.xf.j
import com.microsoft.clarity.yf.f
import com.dortavex.filament.R
import com.dortavex.filament.ui.navigation.BookmarkView
import com.dortavex.filament.ui.tutorials.dynamic_tutorial_2.DynamicTutorial2ViewModel
import com.dortavex.filament.ui.tutorials.static_tutorial.CircularTutorialIndexView
import com.dortavex.filament.ui.tutorials.static_tutorial.CircularTutorialOutlineView
import com.dortavex.filament.ui.tutorials.static_tutorial.ItemStaticTutorialPointView
import com.dortavex.filament.ui.tutorials.static_tutorial.StaticTutorialModel
import dagger.hilt.android.AndroidEntryPoint

class StaticTutorialMoreFragment : Hilt_StaticTutorialMoreFragment(R.layout.empty) {

    /**
     * Maps a view id to the view found for it. `findCachedView` only ever stores non-null results
     * here.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * The `Lazy` from `viewModels` is resolved on first `value` access. Because no owner is given,
     * the model is scoped to this fragment, and its `position` is shared by every step method
     * below.
     */
    private val tutorialModel = viewModels<StaticTutorialModel>()
    private fun getTutorialModel() = tutorialModel.value

    /**
     * Supplies the edition and spread that `f2` binds into the bookmark view.
     */
    private val dynamicViewModel = viewModels<DynamicTutorial2ViewModel>()
    private fun getDynamicViewModel() = dynamicViewModel.value

    // Swallows back presses while the tutorial is shown.
    private class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { }
    }
    /**
     * A single instance, registered against `viewLifecycleOwner` in `onViewCreated`, so it is
     * dropped together with the view.
     */
    private val backCallback = BackPressedCallback()

    /**
     * Non-null only while `updateSplitDialog` has a dialog showing, which stops a second dialog
     * from being stacked on top.
     */
    private var dialog: AlertDialog? = null

    /**
     * When the check returns true, any shown dialog is dismissed and forgotten. Otherwise a
     * non-cancelable dialog is created once and kept until a later call sees the check pass. This
     * runs on every `f2`, so it is rechecked after each configuration change.
     */
    private fun updateSplitDialog() {
        val isLayoutSupported = b.a(requireActivity())

        if (isLayoutSupported) {
            dialog?.dismiss()
            dialog = null
        } else if (dialog == null) {
            // With no context (fragment detached), no dialog is created and the next call tries
            // again.
            context?.let { context ->
                dialog = context.h(
                    messageId = R.string.tutorial_split_disable_message,
                    isCancelable = false
                )
            }
        }
    }

    private fun inflateLayout() {
        val container = this.view
        val inflater = LayoutInflater.from(this.context)
        // A non-null root makes `inflate` attach the new tree to the fragment's own root. If the
        // root is not a `ViewGroup`, null is passed and nothing is attached.
        inflater.inflate(R.layout.fragment_static_tutorial_more, container as? ViewGroup)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        requireActivity().onBackPressedDispatcher.addCallback(
            this.viewLifecycleOwner,
            backCallback
        )

        // Inflating before `super.onViewCreated` means any work done in that call already finds
        // the tutorial views in place.
        inflateLayout()
        super.onViewCreated(view, savedInstanceState)

        // Runs once, just before the first draw, so the step timers count from when the screen is
        // about to appear rather than from view creation.
        view.doOnPreDraw {
            scheduleSteps()
        }
    }

    override fun f2() {
        updateSplitDialog()

        // Moving from `ZERO` to `ONE` lets `onLayoutChanged`, which ignores `ZERO`, start aligning
        // the overlays. Any later position is left as it is when `f2` runs again after a
        // configuration change.
        if (getTutorialModel().position == j.ZERO) {
            getTutorialModel().position = j.ONE
        }
        (findCachedView(q.n9) as ItemStaticTutorialPointView).setIndex(R.string.staticTutorial_point1Number)
        (findCachedView(q.n9) as ItemStaticTutorialPointView).setText(R.string.staticTutorialMore_point1Text)
        (findCachedView(q.n9) as ItemStaticTutorialPointView).animateState(true, false)

        (findCachedView(q.o9) as ItemStaticTutorialPointView).setIndex(R.string.staticTutorial_point2Number)
        (findCachedView(q.o9) as ItemStaticTutorialPointView).setText(R.string.staticTutorialMore_point2Text)
        (findCachedView(q.o9) as ItemStaticTutorialPointView).animateState(false, false)

        (findCachedView(q.C8) as CircularTutorialIndexView).setIndex(R.string.staticTutorial_point1Number)
        (findCachedView(q.C8) as CircularTutorialIndexView).animateState(true, false)
        (findCachedView(q.D8) as CircularTutorialOutlineView).animateState(true, false)

        (findCachedView(q.a9) as CircularTutorialIndexView).setIndex(R.string.staticTutorial_point2Number)
        (findCachedView(q.a9) as CircularTutorialIndexView).animateState(true, false)
        (findCachedView(q.b9) as CircularTutorialOutlineView).animateState(true, false)

        (findCachedView(q.T) as MaterialButton).setOnClickListener { view ->
            onNextClicked(view)
        }

        q0.a(findCachedView(q.y1)!!)
        // The `BookmarkView` is looked up inside the `q.y1` container when the callback fires. If
        // the edition has no language, `"en"` is used.
        getDynamicViewModel().loadTutorial { edition, spread ->
            val bookmarkView = findCachedView(q.y1)!!.findViewById<BookmarkView>(
                q.e3
            )
            bookmarkView.bind(spread, edition.language ?: "en")
        }

        // The overlays are placed only once a layout pass reports new bounds for the root.
        view?.addOnLayoutChangeListener(onLayoutChanged)
    }

    private val onLayoutChanged = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        // Only a change of the screen's own bounds (first layout, rotation, resize) realigns: re-setting the overlays'
        // layout params requests another layout, so realigning on every pass would never let the layout settle.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return@OnLayoutChangeListener
        if (getTutorialModel().position == j.ZERO) {
            return@OnLayoutChangeListener
        }
        // Both overlays read on-screen positions of views inside the `q.y1` container, so these
        // calls only make sense after that container has been laid out.
        alignIndex()
        alignOutline()
    }

    /**
     * Rebuilds the screen for the new configuration. Clearing the cache with `U1` after removing
     * the views keeps lookups from returning detached views of the old tree. The inflated layout
     * is then set up again through `f2`.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (view as? ViewGroup)?.removeAllViews()
        U1()
        inflateLayout()
        f2()

        // These settings come after `f2` and override its initial states: every element ends up
        // visible and point two is shown as active, instead of the timed reveal being replayed.
        view?.findViewById<View>(R.id.clContentt)?.alpha = 1f
        (findCachedView(q.n9) as ItemStaticTutorialPointView).animateState(false, false)
        (findCachedView(q.o9) as ItemStaticTutorialPointView).animateState(true, false)
        (findCachedView(q.C8) as CircularTutorialIndexView).animateState(false, false)
        (findCachedView(q.D8) as CircularTutorialOutlineView).animateState(false, false)

        (findCachedView(q.o9) as ItemStaticTutorialPointView).visibility = View.VISIBLE
        (findCachedView(q.n9) as ItemStaticTutorialPointView).visibility = View.VISIBLE
        (findCachedView(q.Z2) as LinearLayoutCompat).visibility = View.VISIBLE
        (findCachedView(q.b9) as CircularTutorialOutlineView).visibility = View.VISIBLE
        (findCachedView(q.a9) as CircularTutorialIndexView).visibility = View.VISIBLE
        (findCachedView(q.Y2) as ImageView).visibility = View.VISIBLE
        (findCachedView(q.D8) as CircularTutorialOutlineView).visibility = View.VISIBLE
        (findCachedView(q.C8) as CircularTutorialIndexView).visibility = View.VISIBLE
        (findCachedView(q.T) as MaterialButton).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after `super` drops every cached reference into the destroyed view tree.
        U1()
    }

    /**
     * Sizes the `q.D8` outline to the image plus `pad` on each side. On-screen coordinates are
     * used directly as margins. For example, a 100×40 image at (50, 200) with a pad of 30 gives a
     * 160×100 outline with margins (20, 170). The layout params must be
     * `ConstraintLayout.LayoutParams`, or the cast throws.
     */
    private fun alignOutline() {
        val pad = 15f.c()
        val img = findCachedView(q.y1)!!.findViewById<ImageView>(q.g2)
        val location = IntArray(2)
        img.getLocationOnScreen(location)

        (findCachedView(q.D8) as CircularTutorialOutlineView).layoutParams =
            (findCachedView(q.D8) as CircularTutorialOutlineView).layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).width = (img.width + 2 * pad).toInt()
                (this as ConstraintLayout.LayoutParams).height = (img.height + 2 * pad).toInt()
                (this as ConstraintLayout.LayoutParams).leftMargin = location[0] - pad.toInt()
                (this as ConstraintLayout.LayoutParams).topMargin = location[1] - pad.toInt()
            }
    }

    /**
     * Places the `q.b9` outline exactly over the `q.Q2` group, with no padding. For example, a
     * group of 120×48 at (10, 300) gives the same size and margins (10, 300).
     */
    private fun alignIndex() {
        val llGroupIconLabel = findCachedView(q.y1)!!.findViewById<LinearLayoutCompat>(
            q.Q2
        )
        val location = IntArray(2)
        llGroupIconLabel.getLocationOnScreen(location)

        (findCachedView(q.b9) as CircularTutorialOutlineView).layoutParams =
            (findCachedView(q.b9) as CircularTutorialOutlineView).layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).width = llGroupIconLabel.width
                (this as ConstraintLayout.LayoutParams).height = llGroupIconLabel.height
                (this as ConstraintLayout.LayoutParams).leftMargin = location[0]
                (this as ConstraintLayout.LayoutParams).topMargin = location[1]
            }
    }

    // Reveals the tutorial steps one after another.
    private fun scheduleSteps() {
        // All three runnables are posted at the same moment, so the steps land at 3, 6 and 9
        // seconds after pre-draw, not 3 seconds after one another.
        view?.postDelayed({
            showPointTwo()
        }, 3000)
        view?.postDelayed({
            showPointThree()
        }, 6000)

        view?.postDelayed({
            showNextButton()
        }, 9000)
    }

    private fun showPointTwo() {
        // The fragment's `view` is null after `onDestroyView`, so a runnable that fires late
        // returns without touching anything.
        view ?: return
        getTutorialModel().position = j.TWO
        updateView()
    }

    private fun showPointThree() {
        view ?: return
        getTutorialModel().position = j.THREE
        updateView()
    }

    /**
     * The click listener was already attached in `f2`; this only fades the button from 0 to 1 over
     * 1000 ms.
     */
    private fun showNextButton() {
        view ?: return
        (findCachedView(q.T) as MaterialButton).apply {
            visibility = View.VISIBLE
            alpha = 0f
            animate().alpha(1f).setDuration(1000)
        }
    }

    private fun onNextClicked(
        view: View
    ) {
        // Reached through the button listener set in `f2`.
        h2(f.a())
    }

    /**
     * `TWO` fades in the point-one group (`q.n9`, `q.Y2`, `q.D8`, `q.C8`). Any other position
     * outside `TWO` and `THREE` changes nothing. Each fade makes the view visible at alpha 0 and
     * animates it to 1 over 1000 ms.
     */
    private fun updateView() {
        when (getTutorialModel().position) {
            j.TWO -> {
                (findCachedView(q.n9) as ItemStaticTutorialPointView).apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
                (findCachedView(q.Y2) as ImageView).apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
                (findCachedView(q.D8) as CircularTutorialOutlineView).apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
                (findCachedView(q.C8) as CircularTutorialIndexView).apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
            }
            // Changes the point-one views with `animateState(false, true)`, then fades in the
            // point-two group (`q.Z2`, `q.o9`, `q.a9`, `q.b9`).
            j.THREE -> {
                (findCachedView(q.n9) as ItemStaticTutorialPointView).animateState(
                    false,
                    true
                )
                (findCachedView(q.C8) as CircularTutorialIndexView).animateState(
                    false,
                    true
                )
                (findCachedView(q.D8) as CircularTutorialOutlineView).animateState(
                    false,
                    true
                )

                (findCachedView(q.Z2) as LinearLayoutCompat).apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
                (findCachedView(q.o9) as ItemStaticTutorialPointView).apply {
                    // The state is set before the view becomes visible, so the fade starts from
                    // that state.
                    animateState(true, false)
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
                (findCachedView(q.a9) as CircularTutorialIndexView).apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
                (findCachedView(q.b9) as CircularTutorialOutlineView).apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
            }
            else -> {}
        }
    }

    /**
     * Checks the cache first. On a miss, it searches the fragment's view and stores only a view
     * that was found, so an id that is missing is searched again on the next call, and null comes
     * back when there is no view. Callers cast the result with a non-null `as`, so every id they
     * pass must exist in the inflated layout.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Must run whenever the view tree is replaced or destroyed. Otherwise cached ids keep pointing
     * at views from the old tree.
     */
    override fun U1() {
        viewCache.clear()
    }

    companion object
}
