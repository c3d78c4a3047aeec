/*
 * Base DialogFragment built from a layout id. onCreate applies an optional style, and
 * onViewCreated calls the two hooks in a fixed order. s2 and onDismissRequested give every
 * subclass one close path.
 */
package com.microsoft.clarity.ud

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import com.dortavex.filament.ui.base.BaseActivity

/**
 * The base of the full-screen dialog screens (book and page pickers, info visual, point, sampler).
 * After the view is created it sets up the views ([p2]) and starts observing ([observeViewModel]).
 */
abstract class c(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only works before the dialog is created, which is why it runs here; a null
        // getThemeRes leaves the default style untouched.
        getThemeRes()?.let { setStyle(STYLE_NORMAL, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // p2 runs first so views and listeners exist before observeViewModel can deliver its first
        // values into them.
        p2()
        observeViewModel()
    }

    /** The dialog's style; null keeps [getTheme]. */
    @StyleRes
    open fun getThemeRes(): Int? = null

    /** Sets up the views and their listeners. */
    open fun p2() {}

    /** Observes the view models with the view's lifecycle. */
    open fun observeViewModel() {}

    /** Closes the dialog. */
    fun s2() {
        // Ignores the Boolean result, so an override that keeps the dialog open simply leaves it
        // showing.
        onDismissRequested()
    }

    /** Asked to close (back, swipe, close button): closes and says it did. */
    open fun onDismissRequested(): Boolean {
        // isAdded skips a fragment that is already detached, and the state-loss variant avoids
        // throwing after onSaveInstanceState.
        if (isAdded) dismissAllowingStateLoss()
        // The base always reports that it closed, even when isAdded was false and nothing was
        // dismissed.
        return true
    }

    /** Opens [url] in the browser. */
    fun u2(url: String?) {
        (activity as? BaseActivity)?.openBibleWebsite(null, url)
    }
}
