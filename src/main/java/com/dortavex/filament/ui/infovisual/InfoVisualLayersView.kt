/*
 * A sliding panel that lists Layer items in a RecyclerView and moves its q.K2 container up and
 * down via translationY. It lets at most one layer be active at a time and reports the chosen id,
 * or -1, to an r listener. After inflation, a GlobalLayoutListener waits for the list to get a
 * non-zero size, then pushes the container down and marks the panel hidden. Tapping q.j2 animates
 * it back to 0 or down again. The layersVisible flag chooses the direction and changes only when
 * an animation ends or when the collapse runs.
 */
package com.dortavex.filament.ui.infovisual

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.microsoft.clarity.dg.l
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.ne.r
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.Layer

class InfoVisualLayersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Shared with the adapter built in setLayers, which appends to it rather than replacing it, so
     * repeated calls add more entries.
     */
    private val layers = ArrayList<Layer>()
    private var listener: r? = null
    /**
     * Written only in onAnimationEnd and by GlobalLayoutListener, so during a running animation it
     * still holds the previous state.
     */
    private var layersVisible = true
    private var adapter: com.microsoft.clarity.sd.a? = null

    private val selectionListener = object : com.microsoft.clarity.ld.a {

        // Tapping the active layer turns it off and reports -1. Any other tap clears every flag,
        // activates that row and reports its id. For example, with index 0 active, tapping index 2
        // leaves only index 2 active and passes layers[2].id. Negative positions are ignored.
        override fun a(position: Int) {
            if (position >= 0) {
                if (layers[position].isActive) {
                    layers[position].isActive = false
                    listener?.a(-1)
                } else {
                    layers.forEach { layer -> layer.isActive = false }
                    layers[position].isActive = true
                    listener?.a(layers[position].id)
                }
                // A full refresh is used because up to two rows change state.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        layoutParams.height = animation.animatedValue as Int
        requestLayout()
    }

    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_info_visual_layers, this, true)

        val rvLayers = findViewById<RecyclerView>(q.n4)

        // The list has no measured size yet during init, so the collapse is deferred to a layout
        // pass.
        rvLayers.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(rvLayers, rootView, this)
        )
        setupToggle()
    }

    private fun setupToggle() {
        findViewById<ImageView>(q.j2).setOnClickListener {
            if (layersVisible) hideLayers()
            else showLayers()
        }
    }

    /**
     * The target offset is the list height minus l.c(10f), the same value GlobalLayoutListener
     * uses, so hiding matches the initial collapsed position.
     */
    private fun hideLayers() {
        val layersAnim = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(q.K2),
            "translationY",
            findViewById<RecyclerView>(q.n4).height - l.c(10f)
        )

        layersAnim.addListener(object : Animator.AnimatorListener {

            // Only completion flips the flag; cancel, repeat and start leave it unchanged.
            override fun onAnimationEnd(animation: Animator) {
                layersVisible = false
            }

            override fun onAnimationCancel(animation: Animator) {
                // no-op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no-op
            }

            override fun onAnimationStart(animation: Animator) {
                // no-op
            }
        })

        layersAnim.start()
    }

    private fun showLayers() {
        // Returns the container to its untranslated position.
        val layersAnim = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(q.K2), "translationY", 0f
        )

        layersAnim.addListener(object : Animator.AnimatorListener {

            override fun onAnimationEnd(animation: Animator) {
                layersVisible = true
            }

            override fun onAnimationCancel(animation: Animator) {
                // no-op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no-op
            }

            override fun onAnimationStart(animation: Animator) {
                // no-op
            }
        })

        layersAnim.start()
    }

    /**
     * A null or empty collection leads only to l.e(this) and leaves existing layers untouched.
     * Otherwise, a new adapter wraps the shared list, F attaches the selection handler, and
     * l.k(this) follows.
     */
    fun setLayers(layerArr: Collection<Layer>?) {
        if (layerArr != null && layerArr.isNotEmpty()) {
            layers.addAll(layerArr)

            adapter = com.microsoft.clarity.sd.a(layers)
            adapter?.F(selectionListener)
            findViewById<RecyclerView>(q.n4).adapter = adapter

            l.k(this)
        } else {
            l.e(this)
        }
    }

    /**
     * Clears the flags without notifying the listener, then calls hideLayers even if the panel is
     * already down.
     */
    fun clearSelection() {
        layers.forEach { layer -> layer.isActive = false }
        adapter?.G(-1)
        adapter?.notifyDataSetChanged()
        hideLayers()
    }

    fun setListener(listener: r) {
        this.listener = listener
    }

    companion object {

        // Collapses the layers panel once the list has been measured.
        class GlobalLayoutListener(
            private val recyclerView: View, private val rootView: View,
            private val layersView: InfoVisualLayersView
        ) : ViewTreeObserver.OnGlobalLayoutListener {

            /**
             * Runs on every layout pass until the list has both dimensions above zero, then
             * unregisters itself so the collapse happens once.
             */
            override fun onGlobalLayout() {
                if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Sets translationY directly, without animation, to the same offset hideLayers
                    // animates to.
                    rootView.findViewById<LinearLayout>(q.K2).translationY =
                        recyclerView.findViewById<RecyclerView>(q.n4).height - l.c(
                            10f
                        )
                    layersView.layersVisible = false
                }
            }
        }
    }
}
