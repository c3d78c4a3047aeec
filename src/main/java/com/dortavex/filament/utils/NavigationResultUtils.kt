/*
 * Passes results back through the navigation back stack. setNavigationResult writes a value into
 * the previous entry's SavedStateHandle. observeSavedStateOnResume calls a listener each time the
 * current entry reaches ON_RESUME, until the view is destroyed. consumeNavigationResult reads a
 * key and removes it, so each result is handled once.
 */
package com.dortavex.filament.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment

fun <T> Fragment.setNavigationResult(key: String, value: T) {
    // Does nothing when there is no previous entry, as on the start destination.
    NavHostFragment.findNavController(this)
        .previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, value)
}

fun com.microsoft.clarity.ud.d.observeSavedStateOnResume(
    savedStateListener: (NavBackStackEntry) -> Unit
) {
    // The entry captured here is the one passed to the listener on every resume.
    val backStackEntry = NavHostFragment.findNavController(this).currentBackStackEntry

    backStackEntry?.let { entry ->
        fun dispatchOnResume(
            source: LifecycleOwner,
            event: Lifecycle.Event,
        ) {
            if (event == Lifecycle.Event.ON_RESUME) {
                savedStateListener(entry)
            }
        }

        val observer = LifecycleEventObserver(::dispatchOnResume)

        // An observer added to an entry that is already resumed receives ON_RESUME on
        // registration, so the listener also runs right away.
        entry.lifecycle.addObserver(observer)

        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event,
            ) {
                // Removing the observer when the view is destroyed keeps a recreated view from
                // adding a second observer alongside the first.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    entry.lifecycle.removeObserver(observer)
                }
            }
        })
    }
}

fun <T> NavBackStackEntry.consumeNavigationResult(key: String, handler: (T) -> Unit) {
    // contains is checked first so that a key holding null is still removed, and the handler runs
    // only for non-null values.
    if (savedStateHandle.contains(key)) {
        savedStateHandle.get<T>(key)?.apply(handler)
        // Removing the key after reading means a later resume does not deliver the same result
        // again.
        savedStateHandle.remove<T>(key)
    }
}
