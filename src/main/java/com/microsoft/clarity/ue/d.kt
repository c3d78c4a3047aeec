/*
 * Inflates one view per e item when the ViewPager asks for it, uses that view as the page's key,
 * and removes it again when the page leaves the range the pager keeps.
 */
package com.microsoft.clarity.ue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.dortavex.filament.R

/** The pages of the onboarding carousel. */
class d : PagerAdapter() {

    private var pages: List<e> = emptyList()

    /** Sets the pages; call notifyDataSetChanged after. */
    fun q(pages: List<e>) {
        this.pages = pages
    }

    override fun getCount(): Int = pages.size

    /**
     * instantiateItem returns the view itself, so identity decides which page a view belongs to.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_onboarding_carousel_page, container, false)
        view.findViewById<ImageView>(R.id.carouselImage).setImageResource(page.image)
        view.findViewById<TextView>(R.id.carouselText).setText(page.text)
        // PagerAdapter leaves it to instantiateItem to add the page to the container.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
