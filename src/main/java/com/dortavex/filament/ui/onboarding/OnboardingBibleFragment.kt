/*
 * Sets up an onboarding screen from navigation arguments and click listeners: X1 wires l3 only
 * when the argument a() is true, and f2 gives m3 and o3 listeners that pass k.a() or k.b() to h2,
 * and gives n3 one that passes a URL string resource to o2.
 */
package com.dortavex.filament.ui.onboarding

import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.te.j
import com.microsoft.clarity.te.k
import com.dortavex.filament.R
import kotlinx.android.synthetic.main.fragment_onboarding_bible.*

class OnboardingBibleFragment : OnboardingBibleFragmentBase(R.layout.fragment_onboarding_bible) {
        private val viewModel by navArgs<j>()

    override fun X1() {
        // The close button is only wired up and applied when the arguments ask for it
        if (viewModel.a()) {
            l3.setOnClickListener { i2() }
            com.microsoft.clarity.dg.l.k(l3)
        }

    }

    override fun f2() {
        m3.setOnClickListener {
            openFirstOption()
        }
        o3.setOnClickListener {
            openSecondOption()
        }
        n3.setOnClickListener {
            o2(R.string.dortavex_bible_web_page_url)
        }

    }

    private fun openSecondOption() {
        h2(k.b())
    }

    private fun openFirstOption() {
        h2(k.a())
    }

}
