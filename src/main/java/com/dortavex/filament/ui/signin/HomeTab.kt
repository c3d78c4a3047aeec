package com.dortavex.filament.ui.signin

import androidx.fragment.app.Fragment

/*
 * Until HomeFragment (issue 8) is in the build, the sign-in and sign-up screens reach the home
 * screen they may sit in through its class name: whether a fragment is it, and its tab switch
 * (HomeFragment.selectNavItemWithIndex). Once HomeFragment is built, the callers go back to
 * `is HomeFragment` and the direct call, and this file goes.
 */
private const val HOME_FRAGMENT = "com.dortavex.filament.ui.home.HomeFragment"

internal fun Fragment.isHomeFragment(): Boolean = javaClass.name == HOME_FRAGMENT

internal fun Fragment.selectNavItemWithIndex(selectedItemId: Int) {
    javaClass.getMethod("selectNavItemWithIndex", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
        .invoke(this, selectedItemId, -1)
}
