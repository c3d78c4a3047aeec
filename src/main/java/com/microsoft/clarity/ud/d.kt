/*
 * Gives the app's screens one Fragment base whose helpers act on the current view, its
 * NavController or the host activity. Every animated navigation ends in g2, which lays a w0's four
 * animations over the action's own pop-up rule. The only mutable state is the progress overlay. t2
 * adds it and a2 removes it, and onFailed and onDestroyView both call a2, so no overlay outlives
 * its view.
 */
package com.microsoft.clarity.ud

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.dortavex.filament.R
import com.dortavex.filament.ui.base.BaseActivity
import com.microsoft.clarity.dg.t0
import com.microsoft.clarity.dg.w0
import com.solralor.hipoexceptionsandroid.ParsedError

/**
 * The base of the app's screens. After the view is created it reads the arguments ([X1]), sets
 * up the views ([f2]) and starts observing ([d2]); it navigates, opens web pages and shows
 * progress and errors for its subclasses.
 */
abstract class d(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /**
     * Non-null exactly while an overlay is attached, which lets t2 refuse a second one and lets a2
     * run any number of times.
     */
    private var progress: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view already exists, and arguments are read before the views and
        // observers that may use them.
        X1()
        f2()
        d2()
    }

    override fun onDestroyView() {
        // The overlay is removed first, while the view still exists; U1 runs after super, so
        // subclasses drop their view references last.
        a2()
        super.onDestroyView()
        U1()
    }

    /** Reads the navigation arguments. */
    open fun X1() {}

    /** Sets up the views and their listeners. */
    open fun f2() {}

    /** Observes the view models with the view's lifecycle. */
    open fun d2() {}

    /** Forgets the views of the destroyed view. */
    open fun U1() {}

    /** The hosting activity. */
    fun Y1(): BaseActivity? = activity as? BaseActivity

    /** Navigates with [transition] on [navController]. */
    fun g2(directions: NavDirections, transition: w0, navController: NavController) {
        // The options given replace the action's own, so its back-stack rule (popUpTo) is carried over.
        val own = navController.currentDestination?.getAction(directions.actionId)?.navOptions
        // Example: an action with popUpTo home, inclusive, keeps that rule here, while with no
        // matching action -1 and false pop nothing. The action's own animations give way to the
        // transition's.
        val options = NavOptions.Builder()
            .setPopUpTo(own?.popUpToId ?: -1, own?.isPopUpToInclusive() ?: false)
            .setEnterAnim(transition.enter)
            .setExitAnim(transition.exit)
            .setPopEnterAnim(transition.popEnter)
            .setPopExitAnim(transition.popExit)
            .build()
        navController.navigate(directions, options)
    }

    /** Navigates on this screen's controller unless another is given, sliding in by default. */
    fun h2(directions: NavDirections, transition: w0? = null, navController: NavController? = null) {
        g2(directions, transition ?: w0.HORIZONTAL, navController ?: findNavController())
    }

    /** Navigates and clears the back stack, so back leaves the app. */
    fun c2(directions: NavDirections) {
        val navController = findNavController()
        // Popping up to the graph's own id, inclusive, removes all of that graph's entries before
        // the new one is pushed.
        val options = NavOptions.Builder().setPopUpTo(navController.graph.id, true).build()
        navController.navigate(directions, options)
    }

    /** Navigates on the activity's controller, from a screen of a nested graph. */
    fun k2(directions: NavDirections) {
        // Uses the activity's host mainNavHostFragment instead of the one around this fragment,
        // with h2's default transition.
        h2(directions, null, Navigation.findNavController(requireActivity(), R.id.mainNavHostFragment))
    }

    /** Goes back. */
    fun i2() {
        findNavController().popBackStack()
    }

    /** Goes back on the parent screen's controller. */
    fun l2() {
        (parentFragment?.parentFragment ?: this).findNavController().popBackStack()
    }

    /** Opens a web page given by a string resource or by its URL. */
    fun o2(@StringRes urlRes: Int? = null, url: String? = null) {
        // Nothing opens when the host isn't a BaseActivity or the fragment is detached, since Y1
        // is then null.
        Y1()?.openBibleWebsite(urlRes, url)
    }

    /** Runs [action] when the network is there, [onNoConnection] otherwise. */
    fun p2(action: () -> Unit, onNoConnection: () -> Unit) {
        if (t0.d()) action() else onNoConnection()
    }

    /** Shows an error message. */
    fun q2(message: String) {
        // A detached fragment has no context, so the message is dropped instead of throwing.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /** Shows that there is no network connection. */
    fun s2() {
        q2(getString(R.string.network_connection_error))
    }

    /** Shows progress over the screen. */
    fun t2() {
        val root = (view as? ViewGroup) ?: return
        if (progress != null) return
        progress = FrameLayout(root.context).apply {
            // Clickable so touches stop here instead of reaching the screen beneath while loading.
            isClickable = true
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /** Hides the progress. */
    fun a2() {
        progress?.let { (it.parent as? ViewGroup)?.removeView(it) }
        progress = null
    }

    /** Shows the server's message for a failed call. */
    open fun onFailed(error: ParsedError?) {
        // Progress is hidden first so a failed call never leaves the screen blocked; without an
        // error or its message the default text is shown.
        a2()
        q2(error?.a() ?: getString(R.string.default_error_message))
    }

    /** Handles a failed call like [onFailed]. */
    fun m2(error: ParsedError?) = onFailed(error)
}
