/*
 * Runs a tutorial page that embeds a video player child fragment and plays a three-stage entrance
 * animation. In each stage, a container animator from e.a runs together with a label or indicator
 * animator from e.b, and each stage starts after the previous container finishes. When the set
 * ends, the three containers are brought to full opacity. On a configuration change, two views get
 * their width from one dimension resource. d2 hands the injected controller, the view lifecycle
 * owner and a layout to td.e.b. Views are looked up through a per-id cache that is cleared on view
 * destruction.
 */
package com.dortavex.filament.ui.settings.tutorial

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import com.microsoft.clarity.dg.e
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.rd.m
import com.dortavex.filament.R
import com.dortavex.filament.ui.video_player.VideoPlayerFragment
import javax.inject.Inject

class TutorialNavigationFragment : TutorialNavigationFragmentBase(R.layout.fragment_tutorial_navigation) {

    /**
     * Must be injected before d2 runs; reading a lateinit property too early throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var audioBibleServiceController: m

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Resolved on first use, in f2, and reused afterwards; the cast throws if the child is missing
     * or of another type.
     */
    private val videoPlayerFragment: VideoPlayerFragment by lazy {
        childFragmentManager.findFragmentById(R.id.fragmentVideoPlayer) as VideoPlayerFragment
    }
    /** Each read builds a new animator on the current view. */
    private val firstContainerAnimator: Animator
        get() = e.a(findViewCached(q.F5) as LinearLayout)
    private val secondContainerAnimator: Animator
        get() = e.a(findViewCached(q.I5) as LinearLayout)
    private val thirdContainerAnimator: Animator
        get() = e.a(findViewCached(q.J5) as FrameLayout)
    private val pageIndicatorAnimator: Animator
        get() = e.b(findViewCached(q.G5) as LinearLayout)
    private val pageNumberAnimator: Animator
        get() = e.b(findViewCached(q.H5) as TextView)
    private val bookNameAnimator: Animator
        get() = e.b(findViewCached(q.E5) as TextView)

    // Brings the three containers to full opacity once the entrance animations are done.
    private fun showContentViews() {
        // The nullable casts and safe calls skip any container that cannot be found by the time
        // the set ends.
        listOf(
            findViewCached(q.F5) as LinearLayout?,
            findViewCached(q.I5) as LinearLayout?,
            findViewCached(q.J5) as FrameLayout?,
        ).forEach {
            it?.animate()?.alpha(1f)
        }
    }

    private fun startTutorialAnimations() {
        AnimatorSet().also { c ->
            val firstContainer = firstContainerAnimator
            val secondContainer = secondContainerAnimator
            // The first container and the page indicator start together at time zero.
            c.play(firstContainer).with(pageIndicatorAnimator)
            c.play(secondContainer).with(pageNumberAnimator).after(firstContainer)
            c.play(thirdContainerAnimator).with(bookNameAnimator).after(secondContainer)
            // An AnimatorSet also reports end after cancel, so the containers become opaque in
            // that case too.
            c.addListener(
                onEnd = { showContentViews() }
            )
            c.start()
        }
    }

    override fun d2() {
        com.microsoft.clarity.td.e.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            findViewCached(q.w0) as ConstraintLayout
        )
    }

    override fun f2() {
        // The id is passed as a string resource id.
        videoPlayerFragment.setVimeoId(R.string.vimeo_id_tutorial_page)
        (findViewCached(q.b2) as ImageView).setOnClickListener { i2() }
        // The animation restarts each time f2 runs.
        startTutorialAnimations()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        (findViewCached(q.N3) as ConstraintLayout).also { c ->
            val params = c.layoutParams as LinearLayout.LayoutParams
            // Both containers take the same width from tab_horizontal_width.
            params.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
            c.layoutParams = params
        }
        (findViewCached(q.j) as LinearLayout).also { c ->
            val params = c.layoutParams as LinearLayout.LayoutParams
            params.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
            c.layoutParams = params
        }
        // The widths are updated before super so that the new layout uses them.
        super.onConfigurationChanged(newConfig)
    }

    // Finds a view in the fragment's root view, remembering every hit.
    fun findViewCached(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // Misses are not cached, so a missing view is searched for again on every call.
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // U1 runs after super so the cache outlives no view hierarchy.
        U1()
    }

    override fun U1() {
        // Clearing here drops references to views of the destroyed hierarchy.
        viewCache.clear()
    }
}
