/*
 * A help screen that pages through fragments from `HelpPagerAdapter` in a `ViewPager`, with a
 * circle indicator bound to the pager and a close button that finishes the activity.
 */
package com.dortavex.filament.ui.help

import android.os.Bundle
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import com.dortavex.filament.R
import com.dortavex.filament.common.base.BaseActivity
import me.relex.circleindicator.CircleIndicator

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        setupPager()
    }

    private fun setupPager() {
        // The adapter is attached before the indicator is bound to this pager.
        findViewById<ViewPager>(R.id.helpViewPager).adapter = HelpPagerAdapter(supportFragmentManager)

        findViewById<ImageButton>(R.id.helpCloseButton).setOnClickListener {
            finish()
        }

        findViewById<CircleIndicator>(R.id.helpCircleIndicator).setViewPager(findViewById(R.id.helpViewPager))
    }
}
