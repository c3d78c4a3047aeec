/*
 * Hosts the home container graph directly in an activity, so a tab's fragment can be tested
 * without HomeFragment. The host is added and committed at once, then its graph is inflated with
 * the start destination replaced and set with no arguments.
 */
package com.dortavex.filament

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

/** nav_home_container on [this] activity, started at the tab [start] (not the dashboard), for a tab tested without HomeFragment. */
fun FragmentActivity.addHomeContainerAt(start: Int, tag: String = "home"): NavHostFragment {
    val host = NavHostFragment()
    supportFragmentManager.beginTransaction().add(android.R.id.content, host, tag).commitNow()
    val graph = host.navController.navInflater.inflate(R.navigation.nav_home_container).apply { setStartDestination(start) }
    host.navController.setGraph(graph, null)
    return host
}
