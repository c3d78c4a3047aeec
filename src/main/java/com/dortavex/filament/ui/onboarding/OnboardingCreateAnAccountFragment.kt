/*
 * Builds the create-an-account onboarding screen: f2 sets g0 to a bulleted list of four benefit
 * strings, then setUpButtons attaches click listeners to a0 and R. onConfigurationChanged re-reads
 * dimension resources to reset the widths of k4, a0 and R before handing the change to the
 * superclass.
 */
package com.dortavex.filament.ui.onboarding

import android.content.res.Configuration
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.microsoft.clarity.te.o
import com.microsoft.clarity.ud.d
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import kotlinx.android.synthetic.main.fragment_onboarding_create_an_account.*

class OnboardingCreateAnAccountFragment : d(com.dortavex.filament.R.layout.fragment_onboarding_create_an_account) {

    // Each item is appended and then followed by a line separator, but the BulletSpan covers only
    // the item text, so the list ends with a trailing break; an empty array yields an empty
    // CharSequence.
    private fun buildBulletList(items: Array<String>): CharSequence {
        val color = ContextCompat.getColor(requireContext(), com.dortavex.filament.R.color.text_primary_color)
        val builder = SpannableStringBuilder()
        val lineBreak = System.lineSeparator()
        items.forEach { item ->
            val start = builder.length
            builder.append(item)
            val end = builder.length
            // BulletSpan takes these as pixels, so the gap and radius do not scale with screen
            // density.
            val gapWidth = 28
            val bulletRadius = 6
            // The bullet radius can only be set from Android P on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setSpan(BulletSpan(gapWidth, color, bulletRadius), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                builder.setSpan(BulletSpan(gapWidth, color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder.append(lineBreak)
        }
        return builder
    }

    override fun f2() {
        g0.text = buildBulletList(
            arrayOf(
                getString(com.dortavex.filament.R.string.create_an_acc_desc_benifit1),
                getString(com.dortavex.filament.R.string.create_an_acc_desc_benifit2),
                getString(com.dortavex.filament.R.string.create_an_acc_desc_benifit3),
                getString(com.dortavex.filament.R.string.create_an_acc_desc_benifit4)
            )
        )
        setUpButtons()
    }



    override fun onConfigurationChanged(newConfig: Configuration) {
        // Widths come from configuration dependent dimensions, so they are applied again
        k4.layoutParams = (k4.layoutParams as LinearLayout.LayoutParams).apply { width = (resources.getDimension(com.dortavex.filament.R.dimen.tablet_setting_width).toInt()) }
        a0.layoutParams = (a0.layoutParams as LinearLayout.LayoutParams).apply { width = (resources.getDimension(com.dortavex.filament.R.dimen.reading_button_width).toInt()) }
        // R here is a view from the synthetic layout import, which is why resource ids in this
        // file are written with the full package.
        R.layoutParams = (R.layoutParams as LinearLayout.LayoutParams).apply { width = (resources.getDimension(com.dortavex.filament.R.dimen.reading_button_width).toInt()) }
        super.onConfigurationChanged(newConfig)
    }

    private fun setUpButtons() {
        a0.setOnClickListener {
            h2(o.b(
                authFlowDestination = AuthFlowDestination.INITIAL_ON_BOARDING,
                authFlowDirection = AuthFlowDirection.SIGN_UP_SIGN_IN
            ))
        }
        R.setOnClickListener {
            h2(o.a())
        }
    }
}
