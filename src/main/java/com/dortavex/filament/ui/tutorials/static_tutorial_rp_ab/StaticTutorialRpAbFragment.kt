/*
 * Runs a timed, two-point tutorial screen on top of a bookmark view. The fragment's root is an
 * empty layout, and the tutorial layout is inflated into it. Once the view is about to draw, three
 * delayed actions fire at 2 s, 4 s and 6 s. The first two set `staticModel.position` to TWO and
 * then THREE, and `updateViewForStep` fades in and switches the matching point, index and outline
 * views. The third fades in the button and text view. A layout-change listener lays the two
 * outline overlays over target frames inside `q.y1`, and `findChildView` caches lookups until the
 * children are replaced.
 */
package com.dortavex.filament.ui.tutorials.static_tutorial_rp_ab

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.q0
import com.microsoft.clarity.dg.w0
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.uf.b
import com.microsoft.clarity.xf.j
import com.microsoft.clarity.zf.g
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.ui.navigation.BookmarkView
import com.dortavex.filament.ui.tutorials.dynamic_tutorial_2.DynamicTutorial2ViewModel
import com.dortavex.filament.ui.tutorials.static_tutorial.CircularTutorialIndexView
import com.dortavex.filament.ui.tutorials.static_tutorial.CircularTutorialOutlineView
import com.dortavex.filament.ui.tutorials.static_tutorial.ItemStaticTutorialPointView
import com.dortavex.filament.ui.tutorials.static_tutorial.StaticTutorialModel

/**
 * The layout passed to the superclass is `R.layout.empty`, and all real content comes from
 * `inflateLayout`, so every child lookup depends on that inflation having run on the current root.
 */
class StaticTutorialRpAbFragment :
    Hilt_StaticTutorialRpAbFragment(R.layout.empty) {
    /**
     * Both view models are scoped to this fragment through `viewModels()`. `staticModel.position`
     * is the step state read and written by `f2`, the layout listener and the scheduled steps.
     */
    private val staticModel by viewModels<StaticTutorialModel>()
    private val dynamicViewModel by viewModels<DynamicTutorial2ViewModel>()

    // Consumes back presses while the tutorial is shown
    private val backCallback = object : OnBackPressedCallback(true) {
        // The callback is created enabled, and its body is empty, so a back press does nothing
        // while it is registered.
        override fun handleOnBackPressed() {
        }
    }

    /**
     * Holds the dialog between calls so that at most one is created while it stays non-null.
     */
    private var splitDialog: AlertDialog? = null
    /**
     * The result of `b.a.a` decides the branch. On true, any held dialog is dismissed and dropped.
     * On false, a new non-cancelable dialog is created only when none is held, so repeated calls,
     * such as `f2` rerunning from `onConfigurationChanged`, don't stack dialogs.
     */
    private fun updateSplitDialog() {
        val isLayoutSupported = b.a.a(requireActivity())

        if (isLayoutSupported) {
            splitDialog?.dismiss()
            splitDialog = null
        }
        else if (splitDialog == null) {
            splitDialog = context?.h(
                messageId = R.string.tutorial_split_disable_message,
                isCancelable = false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the callback to `viewLifecycleOwner` removes it when the view is destroyed, so
        // back handling returns once the screen is gone.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // The tutorial children are attached before `super.onViewCreated` runs, so `findChildView`
        // can already find them at that point.
        inflateLayout()
        super.onViewCreated(view, savedInstanceState)

        // Start the scheduled steps once the view is about to be drawn
        view.doOnPreDraw {
            // `doOnPreDraw` fires once, after the first measure and layout, so the 2, 4 and 6
            // second delays count from the first frame, not from creation.
            startScheduledSteps()
        }
    }

    private fun inflateLayout() {
        // With a non-null root and no `attachToRoot` argument, the inflated children are added to
        // the fragment's root. If the root isn't a `ViewGroup`, nothing gets attached.
        LayoutInflater.from(context).inflate(
            R.layout.fragment_static_tutorial_rp_ab,
            view as? ViewGroup
        )
    }

    override fun f2() {
        updateSplitDialog()

        // ZERO makes the layout listener return early, so moving to ONE lets the outline alignment
        // run.
        if (staticModel.position == j.ZERO) {
            staticModel.position = j.ONE
        }

        (findChildView(q.n9) as ItemStaticTutorialPointView).apply {
            setIndex(R.string.staticTutorial_point1Number)
            setText(R.string.staticTutorialRpAb_point1Text)
            animateState(true, false)
        }

        (findChildView(q.o9) as ItemStaticTutorialPointView).apply {
            setIndex(R.string.staticTutorial_point2Number)
            setText(R.string.staticTutorialRpAb_point2Text)
            animateState(false, false)
        }

        (findChildView(q.t9) as CircularTutorialIndexView).apply {
            setIndex(R.string.staticTutorial_point1Number)
            animateState(true, false)
        }

        (findChildView(q.u9) as CircularTutorialOutlineView).apply {
            animateState(true, false)
        }

        (findChildView(q.c8) as CircularTutorialIndexView).apply {
            setIndex(R.string.staticTutorial_point2Number)
            animateState(false, false)
        }

        (findChildView(q.d8) as CircularTutorialOutlineView).apply {
            animateState(false, false)
        }

        (findChildView(q.T) as MaterialButton).setOnClickListener {
            h2(
                g.a.b(),
                w0.FADE
            )
        }

        (findChildView(q.B7) as TextView).setOnClickListener {
            h2(g.a.a())
        }

        q0.a.a(findChildView(q.y1)!!)

        // The callback binds the `BookmarkView` inside `q.y1` to the loaded spread, using "en"
        // when the edition has no language.
        dynamicViewModel.loadTutorial { edition: BookEdition, spread: BookSpread ->
            findChildView(q.y1)!!.findViewById<BookmarkView>(q.e3).bind(
                spread,
                edition.language ?: "en"
            )
        }

        view?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (staticModel.position == j.ZERO) return@addOnLayoutChangeListener
            // Only a change of the screen's own bounds (first layout, rotation, resize) realigns: re-setting the overlays'
            // layout params requests another layout, so realigning on every pass would never let the layout settle.
            if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return@addOnLayoutChangeListener

            // Each overlay copies its own target, so the order of the two calls doesn't matter.
            alignOutlineToTarget()
            alignOutlineToHome()
        }
    }

    /**
     * Rebuilds the children for the new configuration and then forces the final step's look. Point
     * 1 is inactive, point 2 and its index are active, and every piece, including the button and
     * text view, is visible.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (view as? ViewGroup)?.removeAllViews()
        // The cache must be emptied before reinflating, otherwise `findChildView` would keep
        // returning the detached old children.
        viewCache.clear()

        inflateLayout()
        f2()

        // Sets the content's `alpha` directly to 1, with no fade.
        view?.findViewById<View>(R.id.clContentt)?.alpha = 1f

        (findChildView(q.n9) as ItemStaticTutorialPointView).animateState(false, false)
        (findChildView(q.t9) as CircularTutorialIndexView).animateState(false, false)
        (findChildView(q.u9) as CircularTutorialOutlineView).animateState(false, false)
        (findChildView(q.n9) as ItemStaticTutorialPointView).visibility = VISIBLE
        (findChildView(q.p5) as LinearLayoutCompat).visibility = VISIBLE
        (findChildView(q.u9) as CircularTutorialOutlineView).visibility = VISIBLE
        (findChildView(q.t9) as CircularTutorialIndexView).visibility = VISIBLE

        (findChildView(q.o9) as ItemStaticTutorialPointView).animateState(true, false)
        (findChildView(q.o9) as ItemStaticTutorialPointView).visibility = VISIBLE

        (findChildView(q.T) as MaterialButton).visibility = VISIBLE
        (findChildView(q.B7) as TextView).visibility = VISIBLE
        (findChildView(q.X2) as LinearLayoutCompat).visibility = VISIBLE

        (findChildView(q.c8) as CircularTutorialIndexView).visibility = VISIBLE
        (findChildView(q.c8) as CircularTutorialIndexView).animateState(true, false)
        (findChildView(q.d8) as CircularTutorialOutlineView).visibility = VISIBLE
    }

    /**
     * Copies the size and on-screen position of frame `q.H2` onto outline `q.d8`, using the screen
     * coordinates as margins. For example, a 120×120 target at screen (40, 300) gives width 120,
     * height 120, `leftMargin` 40 and `topMargin` 300. The overlay lands exactly on the target
     * when its parent's origin is at the screen's (0, 0).
     */
    private fun alignOutlineToHome() {
        val targetView = findChildView(q.y1)!!.findViewById<FrameLayout>(q.H2)
        val targetViewLocation = intArrayOf(0, 0)
        targetView.getLocationOnScreen(targetViewLocation)

        // Find the moving outline and move it on top of target view
        val outlineView =
            findChildView(q.d8) as CircularTutorialOutlineView

        val movingOutlineLp =
            outlineView.layoutParams as ConstraintLayout.LayoutParams

        movingOutlineLp.width = targetView.width
        movingOutlineLp.height = targetView.height
        movingOutlineLp.leftMargin = targetViewLocation[0]
        movingOutlineLp.topMargin = targetViewLocation[1]
        outlineView.layoutParams = movingOutlineLp
    }

    /**
     * Does the same as `alignOutlineToHome`, but for the first point: frame `q.V2` sizes and
     * places outline `q.u9`.
     */
    private fun alignOutlineToTarget() {
        val targetView = findChildView(q.y1)!!.findViewById<FrameLayout>(q.V2)
        val targetViewLocation = intArrayOf(0, 0)
        targetView.getLocationOnScreen(targetViewLocation)

        // Find the moving outline and move it on top of target view
        val outlineView =
            findChildView(q.u9) as CircularTutorialOutlineView

        val movingOutlineLp =
            outlineView.layoutParams as ConstraintLayout.LayoutParams

        movingOutlineLp.width = targetView.width
        movingOutlineLp.height = targetView.height
        movingOutlineLp.leftMargin = targetViewLocation[0]
        movingOutlineLp.topMargin = targetViewLocation[1]
        outlineView.layoutParams = movingOutlineLp
    }

    /**
     * All three actions are posted at the same moment, so their delays are absolute offsets. Step
     * TWO fires at 2000 ms, step THREE at 4000 ms, and the buttons appear at 6000 ms.
     */
    private fun startScheduledSteps() {
        view?.postDelayed({
            // Once the fragment's view is gone, the step is skipped instead of touching missing
            // children.
            if (view == null) return@postDelayed

            // The position must be set first, because `updateViewForStep` chooses what to show by
            // switching on it.
            staticModel.position = j.TWO
            updateViewForStep()
        }, 2000)

        view?.postDelayed({
            if (view == null) return@postDelayed

            staticModel.position = j.THREE
            updateViewForStep()
        }, 4000)

        view?.postDelayed({
            if (view == null) return@postDelayed

            (findChildView(q.T) as MaterialButton).apply {
                // Each view is made visible at zero `alpha` and then faded to full over 1000 ms.
                visibility = VISIBLE
                alpha = 0f
                animate().alpha(1f).setDuration(1000)
            }

            (findChildView(q.B7) as TextView).apply {
                visibility = VISIBLE
                alpha = 0f
                animate().alpha(1f).setDuration(1000)
            }
        }, 6000)
    }

    /**
     * TWO fades in the first point's text, index, outline and `q.p5`. THREE moves the active state
     * from point 1 to point 2 with animation and fades in point 2's pieces and `q.X2`. Any other
     * position changes nothing.
     */
    private fun updateViewForStep() {
        when (staticModel.position) {
            j.TWO -> {
                (findChildView(q.n9) as ItemStaticTutorialPointView).apply {
                    visibility = VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }

                (findChildView(q.p5) as LinearLayoutCompat).apply {
                    visibility = VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }

                (findChildView(q.u9) as CircularTutorialOutlineView).apply {
                    visibility = VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }

                (findChildView(q.t9) as CircularTutorialIndexView).apply {
                    visibility = VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
            }

            j.THREE -> {
                (findChildView(q.n9) as ItemStaticTutorialPointView).animateState(
                    isActive = false,
                    animate = true
                )

                (findChildView(q.t9) as CircularTutorialIndexView).animateState(
                    isActive = false,
                    animate = true
                )

                (findChildView(q.u9) as CircularTutorialOutlineView).animateState(
                    isActive = false,
                    animate = true
                )

                (findChildView(q.c8) as CircularTutorialIndexView).animateState(
                    isActive = true,
                    animate = true
                )

                (findChildView(q.d8) as CircularTutorialOutlineView).animateState(
                    isActive = true,
                    animate = true
                )

                (findChildView(q.X2) as LinearLayoutCompat).apply {
                    visibility = VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }

                (findChildView(q.o9) as ItemStaticTutorialPointView).apply {
                    // Point 2 is switched to active without animation before its fade starts, so
                    // it appears already in the active state.
                    animateState(isActive = true, animate = false)
                    visibility = VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }

                (findChildView(q.c8) as CircularTutorialIndexView).apply {
                    visibility = VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }

                (findChildView(q.d8) as CircularTutorialOutlineView).apply {
                    visibility = VISIBLE
                    alpha = 0f
                    animate().alpha(1f).setDuration(1000)
                }
            }

            else -> {}
        }
    }

    /**
     * Maps a view id to the view found for it. It is valid only for the current set of inflated
     * children.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Returns the cached view or looks it up in the root, storing only hits, so a miss is retried
     * on the next call. The result is null when there is no root or no such id. Callers cast with
     * `as` to non-null types, so a missing id throws.
     */
    fun findChildView(@IdRes id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) viewCache[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed view's children, so a later view never receives
        // stale ones.
        viewCache.clear()
    }
}
