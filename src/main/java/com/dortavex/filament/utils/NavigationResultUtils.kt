package com.dortavex.filament.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.microsoft.clarity.n2.j
import com.microsoft.clarity.p2.d

/**
 * If the previous entry is absent, nothing is stored.
 */
fun <T> Fragment.setNavigationResult(key: String, value: T) {
    d.a(this)
        .H()
        ?.m()
        ?.k(key, value)
}

fun com.microsoft.clarity.ud.d.observeSavedStateOnResume(
    savedStateListener: (j) -> Unit
) {
    val backStackEntry = d.a(this).A()

    backStackEntry?.let { entry ->
        fun dispatchOnResume(
            source: com.microsoft.clarity.h2.j,
            event: Lifecycle.Event,
        ) {
            if (event == Lifecycle.Event.ON_RESUME) {
                // The listener runs on every resume of the entry, so results should be cleared
                // after reading them.
                savedStateListener(entry)
            }
        }

        val observer = LifecycleEventObserver(::dispatchOnResume)

        entry.a().addObserver(observer)

        // The entry observer is removed when this owner's lifecycle is destroyed, so it does not
        // outlive the screen that added it.
        f0().a().addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: com.microsoft.clarity.h2.j,
                event: Lifecycle.Event,
            ) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    entry.a().removeObserver(observer)
                }
            }
        })
    }
}

fun <T> j.consumeNavigationResult(key: String, handler: (T) -> Unit) {
    if (m().e(key)) {
        m().g<T>(key)?.apply(handler)
        // Removing the key after handling it means each result is delivered once, even if a later
        // resume reruns the check.
        m().h<T>(key)
    }
}
