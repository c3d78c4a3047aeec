/*
 * Delivers each set value once: setValue raises a flag, and each wrapped observer passes a value
 * on only if it clears that flag first.
 */
package com.microsoft.clarity.dg

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A live value that is handed out once: a screen that comes back (its view made again) does not
 * get the last value a second time, so a result that navigated on does not navigate again.
 */
class l1<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // With several observers, only the first to run gets the value, because the flag is
        // already cleared for the rest.
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
