/*
 * Offers three section buttons, study, reflect and see, each with its own enabled flag. That flag
 * decides both the button's top drawable and whether a tap reaches the listener. Every button
 * starts disabled, because setupClickListeners ends with resetSelections. Each setHas method
 * switches its button between the enable path and the reset path, and only an enabled button's tap
 * calls notifyListener with the matching Section. The offline marker q.y4 is refreshed only when
 * the see button is enabled or reset.
 */
package com.dortavex.filament.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.microsoft.clarity.dg.b1
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.oe.d
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.Section

import javax.inject.Inject

class SectionPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SectionPickerViewBase(context, attrs) {

    /**
     * Read during init through resetSee and updateOfflineState, so it must already hold a value
     * when the constructor body runs, or the lateinit access throws.
     */
    @Inject
    lateinit var networkUtils: b1

    private var listener: d? = null

    private val whiteColor: Int = ContextCompat.getColor(context, R.color.white)
    private val grayColor: Int = ContextCompat.getColor(context, R.color.gray32)
    private val appEnabled: Boolean = App.getInstance()?.isEnabled() ?: false
    private var studyEnabled = false
    private var reflectEnabled = false
    private var seeEnabled = false

    private val studyDrawable: Int = R.drawable.v_study
    private val reflectDrawable = R.drawable.v_reflect
    private val seeDrawable = R.drawable.v_see
    private val disabledDrawable = R.drawable.v_study_disabled

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_section_picker, this, true)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        findViewById<TextView>(q.B4).setOnClickListener {
            performStudy()
        }
        findViewById<TextView>(q.z4).setOnClickListener {
            performReflect()
        }
        findViewById<TextView>(q.A4).setOnClickListener {
            performSee()
        }

        resetSelections()
    }

    private fun updateOfflineState() {
        // Compares the state from networkUtils.c with b1.a.OFFLINE and passes the result to l.i
        // for q.y4. Any other state counts as not offline.
        val isOffline = networkUtils.c(context) == b1.a.OFFLINE
        l.i(findViewById<TextView>(q.y4), isOffline)
    }

    private fun resetSelections() {
        resetStudy()
        resetReflect()
        resetSee()
    }

    /**
     * All three reset methods use disabledDrawable, so a disabled study, reflect or see button
     * shows the same icon.
     */
    private fun resetStudy() {
        val b = findViewById<TextView>(q.B4)
        setDrawable(b, grayColor, disabledDrawable)
        studyEnabled = false
    }

    private fun resetReflect() {
        val b = findViewById<TextView>(q.z4)
        setDrawable(b, grayColor, disabledDrawable)
        reflectEnabled = false
    }

    private fun resetSee() {
        val b = findViewById<TextView>(q.A4)
        setDrawable(b, grayColor, disabledDrawable)
        updateOfflineState()
        seeEnabled = false
    }


    /**
     * Each call overwrites both the flag and the drawable, so setHasStudy(true) followed by
     * setHasStudy(false) leaves the button disabled.
     */
    fun setHasStudy(hasStudy: Boolean) {
        if (hasStudy) {
            enableStudy()
        } else {
            resetStudy()
        }
    }

    fun setHasReflect(hasReflect: Boolean) {
        if (hasReflect) {
            enableReflect()
        } else {
            resetReflect()
        }
    }

    fun setHasSee(hasSee: Boolean) {
        if (hasSee) {
            enableSee()
        } else {
            resetSee()
        }
    }

    fun enableStudy() {
        val b = findViewById<TextView>(q.B4)
        setDrawable(b, whiteColor, studyDrawable)
        studyEnabled = true
    }

    fun enableReflect() {
        val b = findViewById<TextView>(q.z4)
        setDrawable(b, whiteColor, reflectDrawable)
        reflectEnabled = true
    }

    fun enableSee() {
        val b = findViewById<TextView>(q.A4)
        setDrawable(b, whiteColor, seeDrawable)
        // The offline check runs before seeEnabled is set, but it does not read that flag, so this
        // order has no effect on q.y4.
        updateOfflineState()
        seeEnabled = true
    }

    fun setListener(listener: d) {
        this.listener = listener
    }

    /**
     * A tap on a disabled button is dropped without notice, and an enabled tap is dropped too when
     * no listener has been set.
     */
    private fun performStudy() {
        if (studyEnabled) {
            notifyListener(Section.STUDY)
        }
    }

    private fun performReflect() {
        if (reflectEnabled) {
            notifyListener(Section.REFLECT)
        }
    }

    private fun performSee() {
        if (seeEnabled) {
            notifyListener(Section.SEE)
        }
    }

    private fun notifyListener(section: Section) {
        listener?.b(section)
    }

    // Only the top drawable changes; the text colour is left as it is.
    private fun setDrawable(view: TextView, textColor: Int, topDrawable: Int) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            0,
            topDrawable,
            0,
            0
        )
    }

}
