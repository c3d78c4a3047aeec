/*
 * Lists timezone strings from h0.a in a RecyclerView and narrows the list as the user types in an
 * EditText. The full list stays in timezones, and the adapter's collection from C() is rebuilt
 * from it on every keystroke. A chosen entry is passed to setNavigationResult under the key
 * "timezone", and then i2() is called.
 */
package com.dortavex.filament.ui.settings.timezone

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.clarity.dg.h0
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.pf.c
import com.microsoft.clarity.ud.d
import com.dortavex.filament.R
import com.dortavex.filament.utils.setNavigationResult
import java.util.Locale

class TimezoneFragment : d(R.layout.fragment_timezone) {

    private var timezones: List<String>? = null
    
    val timezoneAdapter = c()

    override fun onPause() {
        activity?.let { com.microsoft.clarity.dg.d.a(it) }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the TextWatcher is added, because onTextChanged reads timezones
        // with !! and needs it to be non-null.
        loadTimezones()
        requireView().findViewById<RecyclerView>(q.q4).adapter = timezoneAdapter
        requireView().findViewById<EditText>(q.S0).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The list is refilled from the full list rather than filtered from the current
                // items, so deleting characters widens the results again. The match is a
                // case-insensitive substring test: typing "ork" keeps any entry whose lowercase
                // form contains "ork".
                timezoneAdapter.C().clear()
                timezoneAdapter.C().addAll(timezones!!.filter {
                    it.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault()))
                })
                timezoneAdapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        timezoneAdapter.G {
            setNavigationResult("timezone", it)
            i2()
        }
        requireView().findViewById<ImageView>(q.b2).setOnClickListener { onBackClick(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val lp =
            requireView().findViewById<LinearLayout>(q.K2).layoutParams as FrameLayout.LayoutParams
        // The dimension is read again after the change so the width follows any
        // configuration-specific value. Reassigning layoutParams then applies the new width.
        lp.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        requireView().findViewById<LinearLayout>(q.K2).layoutParams = lp
        super.onConfigurationChanged(newConfig)
    }

    private fun onBackClick(v: View) {
        i2()
    }

    private fun loadTimezones() {
        timezones = h0.a(resources)
        timezoneAdapter.C().clear()

        timezoneAdapter.C().addAll(timezones!!)
    }
}
