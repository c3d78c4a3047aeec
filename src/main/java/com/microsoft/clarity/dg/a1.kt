/*
 * Registers one default-network callback per activity and writes every change into t0.online. The
 * map keeps each activity's callback so that f can unregister exactly that one.
 */
package com.microsoft.clarity.dg

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Watches the network for as long as an activity lives, keeping [t0]'s online state current
 * from the system's callbacks rather than from a query per call.
 */
@Singleton
class a1 @Inject constructor() {

    private val callbacks = HashMap<Activity, ConnectivityManager.NetworkCallback>()

    /** Starts watching for [activity]. */
    fun d(activity: Activity) {
        // Drops any earlier callback for the same activity first, so calling d twice never leaves
        // two registered callbacks.
        f(activity)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { t0.online = true }
            override fun onLost(network: Network) { t0.online = false }
        }
        activity.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(callback)
        callbacks[activity] = callback
    }

    /** Stops watching for [activity]. */
    fun f(activity: Activity) {
        callbacks.remove(activity)?.let {
            activity.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(it)
        }
        // Once no activity is watched, online goes back to null instead of keeping the last value.
        if (callbacks.isEmpty()) t0.online = null
    }
}
