package com.microsoft.clarity.dg

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.TextView

/** View helpers: show, hide, visibility and dp to px. */
object l {
    /** Shows the view. */
    @JvmStatic fun k(view: View) { view.visibility = View.VISIBLE }

    /** Hides the view and frees its space. */
    @JvmStatic fun e(view: View) { view.visibility = View.GONE }

    /** Hides the view and keeps its space. */
    @JvmStatic fun g(view: View) { view.visibility = View.INVISIBLE }

    /** Whether the view is shown. */
    @JvmStatic fun h(view: View): Boolean = view.visibility == View.VISIBLE

    /** Shows the view when [visible] is true, hides it otherwise. */
    @JvmStatic fun i(view: View, visible: Boolean?) { if (visible == true) k(view) else e(view) }

    /** Clears the text. */
    @JvmStatic fun a(textView: TextView) { textView.text = "" }

    /** [dp] in pixels of the given context's screen, or the system's. */
    @JvmStatic fun c(dp: Float, context: Context? = null): Float =
        b(dp, context?.resources ?: Resources.getSystem())

    /** [dp] in pixels of [resources]' screen. */
    @JvmStatic fun b(dp: Float, resources: Resources): Float = dp * resources.displayMetrics.density
}
