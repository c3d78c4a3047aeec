/*
 * Shows a horizontal, snapping strip of WheelItem entries with a title above it, and reports which
 * entry rests in the middle of the strip. setItems loads entries, resets the selection and scrolls
 * to it, while setSelectedItem moves the selection by name. When scrolling comes to rest, the
 * child under the strip's centre is found, its tag is read as a number and reduced modulo the item
 * count, and that index goes to the listener. getPickedItem does the same lookup on demand.
 */
package com.dortavex.filament.ui.navigation

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.dortavex.filament.R
import com.dortavex.filament.presentation.adapters.WheelAdapter
import com.dortavex.filament.presentation.adapters.WheelAdapter.WheelItem
import com.dortavex.filament.presentation.listeners.WheelListener
import com.dortavex.filament.utils.SpeedyLinearLayoutManager
import com.dortavex.filament.utils.hide
import com.dortavex.filament.utils.show

class WheelView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    private lateinit var adapter: WheelAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The list given to the adapter in setupRecyclerView; setItems clears and refills this same
     * object rather than assigning a new list.
     */
    private val items: MutableList<WheelItem> = mutableListOf()
    /**
     * Last tag read from the centred child, before the modulo; 0 when no child or tag is found.
     */
    private var centerTag: Int = 0
    private var listener: WheelListener? = null
    /**
     * Index into items to scroll to; reset to 0 by setItems and by setSelectedItem(null).
     */
    private var selectedIndex = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_wheel, this, true)
        orientation = VERTICAL
        setupRecyclerView()
    }


    private fun setupRecyclerView() {
        adapter = WheelAdapter(items)
        layoutManager = SpeedyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.wheelRv).adapter = adapter
        findViewById<RecyclerView>(R.id.wheelRv).layoutManager = layoutManager

        // The snap helper settles each fling so one item rests at the centre, which is the spot
        // getCenterItemIndex reads.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.wheelRv))
        findViewById<RecyclerView>(R.id.wheelRv).onFlingListener = snapHelper

        findViewById<RecyclerView>(R.id.wheelRv).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only once motion has stopped, so the listener gets the settled item
                // rather than intermediate positions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) dispatchCenterItem()
            }
        })
    }

    private fun dispatchCenterItem() {
        listener?.onItemSelected(getCenterItemIndex())
    }

    private fun getCenterItemIndex(): Int {
        val recycler = findViewById<RecyclerView>(R.id.wheelRv)
        val centerView = recycler.findChildViewUnder(
            (recycler.width / 2).toFloat(),
            (recycler.height / 2).toFloat()
        )
        // The tag is expected to hold an adapter position, for example tag 53 with 5 items gives
        // 53 % 5 = 3.
        val position = centerView?.tag
        centerTag = position?.toString()?.toInt() ?: 0
        return centerTag % items.size
    }

    private fun scrollToSelectedItem() {
        // Offset into the middle of the adapter's range
        val smoothPosition = selectedIndex + adapter.itemCount / 2

        // Jumps to the target first, then smooth-scrolls to the same position 10 ms later; with
        // selectedIndex 2 and itemCount 100 the target is 52.
        findViewById<RecyclerView>(R.id.wheelRv).scrollToPosition(smoothPosition)
        Handler().postDelayed({
            findViewById<RecyclerView>(R.id.wheelRv).smoothScrollToPosition(smoothPosition)
        }, 10)
    }

    fun hideTitle() {
        findViewById<AppCompatTextView>(R.id.wheelTitleTv).hide()
    }

    fun setItems(items: List<WheelItem>, typeface: Typeface? = null){
        this.selectedIndex = 0
        this.items.clear()
        this.items.addAll(items)
        this.adapter.updateTypeface(typeface)
        this.adapter.notifyDataSetChanged()
        scrollToSelectedItem()
    }

    fun getPickedItem(): WheelItem {
        // Halts any fling first so the child under the centre is not read while still moving.
        findViewById<RecyclerView>(R.id.wheelRv).stopScroll()
        val item = items[getCenterItemIndex()]
        return item
    }

    fun showTitle() {
        findViewById<AppCompatTextView>(R.id.wheelTitleTv).show()
    }

    fun setListener(listener: WheelListener) {
        this.listener = listener
    }

    fun setSelectedItem(item: String?){
        if (item != null) {
            // Matches names ignoring case; if nothing matches, the previous selectedIndex is kept
            // and the wheel still scrolls to it.
            val index = items.indexOfFirst { it.getName().equals(item, ignoreCase = true) }
            if (index >= 0) selectedIndex = index
        } else {
            selectedIndex = 0
        }
        scrollToSelectedItem()
    }

    fun setTitle(titleRes: Int) {
        findViewById<AppCompatTextView>(R.id.wheelTitleTv).setText(titleRes)
    }
}
