package com.microsoft.clarity.dg

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.dortavex.filament.App

/** View helpers: showing and hiding, and dp to px. */
object l {
    /** Shows the view. */
    fun k(view: View) { view.visibility = View.VISIBLE }

    /** Hides the view (GONE). */
    fun e(view: View) { view.visibility = View.GONE }

    /** Hides the view and keeps its space (INVISIBLE). */
    fun g(view: View) { view.visibility = View.INVISIBLE }

    fun h(view: View): Boolean = view.visibility == View.VISIBLE

    /** Visible when [visible] is true, else gone. */
    fun i(view: View, visible: Boolean?) { view.visibility = if (visible == true) View.VISIBLE else View.GONE }

    fun a(view: TextView) { view.text = null }

    /** [dp] in px, by the app's display. */
    fun c(dp: Float): Float = b(dp, App.getInstance()?.resources ?: Resources.getSystem())

    /** [dp] in px. */
    fun b(dp: Float, res: Resources): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.displayMetrics)
}
