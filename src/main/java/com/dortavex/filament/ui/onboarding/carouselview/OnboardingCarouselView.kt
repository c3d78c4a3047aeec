/*
 * Shows onboarding pages in a ViewPager, with a RecyclerView counter driven by counterAdapter. The
 * arrows, counter callbacks, swipes and a repeating 4-second main-thread task all move the pager.
 * Each path passes the new position to counterAdapter before redrawing it. Auto-scroll pauses
 * while the user drags and restarts once the pager settles. Until setPages is called, pages is
 * empty and the arrow and auto-scroll checks never advance.
 */
package com.dortavex.filament.ui.onboarding.carouselview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.ue.b
import com.microsoft.clarity.ue.d
import com.microsoft.clarity.ue.e
import com.dortavex.filament.R

class OnboardingCarouselView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    val counterAdapter = b()
    val pagerAdapter = d()

    private var pages: List<e> = emptyList()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Advances one page, or goes back to page 0 from the last page, then re-posts itself. It keeps
     * running until stopAutoScroll removes it. For example, with 3 pages at position 2 it jumps to
     * 0.
     */
    private val autoScrollTask = object : Runnable {
        override fun run() {
            if (counterAdapter.C() < pages.size - 1) {
                val pager = findViewById<ViewPager>(q.M9)
                counterAdapter.H(counterAdapter.C() + 1)
                pager.setCurrentItem(counterAdapter.C())
            } else {
                // The wrap skips counterAdapter.H here; onPageSelected passes the new position
                // when the pager changes page.
                findViewById<ViewPager>(q.M9).setCurrentItem(0)
            }
            counterAdapter.notifyDataSetChanged()
            handler.postDelayed(this, 4000)
        }
    }
    init {
        // The view is inflated unattached, so lookups in init go through view. The later lookups
        // on this work only after the addView below.
        val view = LayoutInflater.from(context).inflate(R.layout.view_onboarding_carousel, this, false)

        view.findViewById<ViewPager>(q.M9).adapter = pagerAdapter
        view.findViewById<RecyclerView>(q.n4).adapter = counterAdapter

        // Moves the pager to the index the callback receives; onPageSelected then passes that
        // index back to counterAdapter.
        counterAdapter.G { index ->
            view.findViewById<ViewPager>(q.M9).setCurrentItem(index)
        }

        view.findViewById<ViewPager>(q.M9).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Stopping before starting leaves only one pending task, and the 4-second
                    // delay counts from when the pager settles.
                    ViewPager.SCROLL_STATE_IDLE -> {
                        stopAutoScroll()
                        startAutoScroll()
                    }

                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        stopAutoScroll()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                counterAdapter.H(position)
                counterAdapter.notifyDataSetChanged()
            }
        })

        view.findViewById<ImageView>(q.k2).setOnClickListener { onPreviousClick(view) }
        view.findViewById<ImageView>(q.p2).setOnClickListener { onNextClick(view) }

        addView(view)
    }

    private fun onPreviousClick(root: View) {
        if (counterAdapter.C() > 0) {
            val pager = root.findViewById<ViewPager>(q.M9)
            counterAdapter.H(counterAdapter.C() - 1)
            pager.setCurrentItem(counterAdapter.C())
            counterAdapter.notifyDataSetChanged()
        }
    }

    private fun onNextClick(root: View) {
        // The bound is pages.size - 1, so with an empty list the check is against -1.
        if (counterAdapter.C() < pages.size - 1) {
            val pager = root.findViewById<ViewPager>(q.M9)
            counterAdapter.H(counterAdapter.C() + 1)
            pager.setCurrentItem(counterAdapter.C())
            counterAdapter.notifyDataSetChanged()
        }
    }

    /**
     * postDelayed does not replace an earlier post, so two calls without stopAutoScroll leave two
     * tasks advancing the pager.
     */
    fun startAutoScroll() {
        handler.postDelayed(autoScrollTask, 4000)
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask)
    }

    /**
     * Both adapters get the new data before either is notified; counterAdapter receives only the
     * page count.
     */
    fun setPages(value: List<e>) {
        pages = value
        pagerAdapter.q(pages)
        counterAdapter.I(pages.count())

        pagerAdapter.notifyDataSetChanged()
        counterAdapter.notifyDataSetChanged()
    }

    companion object
}
