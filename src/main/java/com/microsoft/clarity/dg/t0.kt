/*
 * Answers whether the device is online, from a cached value when one is set and otherwise from the
 * system's active network. It also keeps at most one default-network callback registered and
 * forwards that callback's changes to a listener.
 */
package com.microsoft.clarity.dg

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import com.dortavex.filament.App

/**
 * Whether the device is online, and a listener told when the network comes and goes.
 */
object t0 {

    /** Told on the given handler when a network becomes available ([e]) or is lost ([j]). */
    interface a {
        fun e()
        fun j()
    }

    /**
     * The registered callback, kept so that g can unregister that same instance.
     */
    private var callback: ConnectivityManager.NetworkCallback? = null

    /** The state [a1] keeps while an activity lives; null when nothing watches. */
    @Volatile
    internal var online: Boolean? = null

    /**
     * True when the active network reaches the internet (and when there is no app to ask): the
     * watched state when there is one, else asked of the system.
     */
    fun d(): Boolean {
        online?.let { return it }
        // No app instance, or no ConnectivityManager, counts as online; if the active network has
        // no capabilities, the device counts as offline.
        val manager = App.getInstance()?.getSystemService(ConnectivityManager::class.java) ?: return true
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // The INTERNET capability means the network claims internet access; this code doesn't ask
        // whether the network is VALIDATED.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Registers [listener] in place of the one registered before. */
    fun f(context: Context, listener: a, handler: Handler) {
        g(context)
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = listener.e()
            override fun onLost(network: Network) = listener.j()
        }
        // Callbacks run on the given handler's thread.
        context.getSystemService(ConnectivityManager::class.java)
            ?.registerDefaultNetworkCallback(networkCallback, handler)
        callback = networkCallback
    }

    /** Unregisters the listener, if any. */
    fun g(context: Context) {
        callback?.let { context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(it) }
        // Cleared so that a second call to g does nothing.
        callback = null
    }
}
