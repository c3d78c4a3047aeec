/*
 * Hosts the bookmark bar and section picker and moves an SRS panel over them, turning the
 * callbacks from both child views into calls on one listener of type b. showSrs clears the q.g2
 * click, sets a back action on the SRS fragment, shows a subsection and animates the panel in.
 * That back action runs animateSrsIn, which plays the same four animations in reverse and restores
 * the q.g2 click, and then calls the listener's e(). The spread and the section availability pass
 * down to the child views through setCurrentSpread and the setHas methods.
 */
package com.dortavex.filament.ui.navigation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.fragment.app.FragmentManager
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.fd.q
import androidx.lifecycle.LifecycleOwner
import com.microsoft.clarity.oe.a
import com.microsoft.clarity.oe.b
import com.microsoft.clarity.oe.d
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.data.model.enums.Section
import com.dortavex.filament.data.model.enums.SubSection
import com.dortavex.filament.ui.dashboard.DashboardFragment
import com.dortavex.filament.ui.dashboard.srs.SRSFragment

class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * R2 and f1 both slide between 0 and this offset: showSrs moves them from 0 to the offset, and
     * animateSrsIn moves them back from the offset to 0.
     */
    private val translationOffset: Float = l.c(-67f)

    private var listener: b? = null

    /**
     * Resolved once, on first use. By then this view must sit inside a DashboardFragment whose
     * child fragment manager holds a fragment tagged "SRSFragment", or the lookup or the cast
     * throws.
     */
    private val srsFragment: SRSFragment by lazy {
        (FragmentManager.findFragment<DashboardFragment>(this))
            .childFragmentManager
            .findFragmentByTag("SRSFragment") as SRSFragment
    }

    private fun animateSrsIn() {

        // Reattaches the click that showSrs cleared, so q.g2 responds again once the panel has
        // gone.
        findViewById<ImageView>(q.g2).setOnClickListener {
            listener?.g()
        }

        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(findViewById<LinearLayout>(q.R2), "translationY", translationOffset, 0f),
            ObjectAnimator.ofFloat(findViewById<IncreaseHeightFrameLayout>(q.f1), "translationY", translationOffset, 0f),

            ObjectAnimator.ofFloat(findViewById<FrameLayout>(q.p1), "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(findViewById<ImageView>(q.g2), "alpha", 0f, 1f),
        )
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Runs l.g on p1 only after its alpha has reached 0, not while it is still fading out.
            override fun onAnimationEnd(animation: Animator) {
                l.g(findViewById<FrameLayout>(q.p1))
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.duration = 400
        set.start()

    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_navigation, this, true)
        setupListeners()
    }

    private fun setupListeners() {
        findViewById<ImageView>(q.g2).setOnClickListener {
            listener?.g()
        }

        findViewById<SectionPickerView>(q.f3).setListener(object : d {
            override fun b(section: Section) {
                notifySectionSelected(section)
            }
        })

        findViewById<BookmarkView>(q.e3).setListener(object : a {
            override fun a() {
                listener?.a()
            }

            override fun c() {
                listener?.c()
            }

            override fun d() {
                listener?.d()
            }

            // The bookmark's e() maps to the listener's f(), not to its e(). The listener's e() is
            // called only on return from SRS.
            override fun e() {
                listener?.f()
            }
        })
    }

    /**
     * Passes scroll view q.o5, together with the controller and the lifecycle owner, to e.a.b.
     * This class keeps none of them.
     */
    fun initAudioBible(audioBibleServiceController: m, lifecycleOwner: LifecycleOwner) {
        val scrollView = findViewById<ScrollView>(q.o5)
        e.a.b(audioBibleServiceController, lifecycleOwner, scrollView)
    }

    fun showSrs(subsection: SubSection, isSudden: Boolean = false) {

        // Cleared so that q.g2, which fades to alpha 0 below, takes no taps while the panel is
        // shown.
        findViewById<ImageView>(q.g2).setOnClickListener(null)

        // Restores the navigation once the SRS panel is dismissed.
        srsFragment.setBackAction {
            animateSrsIn()
            listener?.e()
        }

        val srsFragmentView = findViewById<FrameLayout>(q.p1)
        // p1 holds the SRS panel. l.k runs on it before the subsection is shown and before its
        // fade-in starts from alpha 0.
        l.k(srsFragmentView)
        srsFragment.showSubSection(subsection)

        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(findViewById<LinearLayout>(q.R2), "translationY", 0f, translationOffset),
            ObjectAnimator.ofFloat(findViewById<IncreaseHeightFrameLayout>(q.f1), "translationY", 0f, translationOffset),

            ObjectAnimator.ofFloat(findViewById<FrameLayout>(q.p1), "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(findViewById<ImageView>(q.g2), "alpha", 1f, 0f),
        )
        // With isSudden the duration is 0, so the views jump straight to their end values: the
        // offset for both panels, alpha 1 for p1 and alpha 0 for q.g2.
        set.duration = if (isSudden) 0 else 400
        set.start()
    }

    fun setCurrentSpread(currentSpread: BookSpread, editionLanguage: String?) {
        findViewById<BookmarkView>(q.e3).bind(currentSpread, editionLanguage)
    }

    fun setHasStudy(hasStudy: Boolean) {
        findViewById<SectionPickerView>(q.f3).setHasStudy(hasStudy)
    }

    fun setHasReflect(hasReflect: Boolean) {
        findViewById<SectionPickerView>(q.f3).setHasReflect(hasReflect)
    }

    fun setHasSee(hasSee: Boolean) {
        findViewById<SectionPickerView>(q.f3).setHasSee(hasSee)
    }

    fun setListener(listener: b) {
        this.listener = listener
    }

    fun notifySectionSelected(section: Section) {
        listener?.b(section)
    }

}
