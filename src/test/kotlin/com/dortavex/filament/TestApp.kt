/*
 * Reads the package's provider declarations, creates each provider with its no-argument
 * constructor and attaches it to this application, then carries on into App's own start-up.
 */
package com.dortavex.filament

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The app as Robolectric runs it (Robolectric takes `Test` + the manifest's application class, by name).
 * Robolectric creates none of the manifest's content providers; the system does so before the app's
 * onCreate, and so does this (FirebaseInitProvider starts the default FirebaseApp).
 */
class TestApp : App() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        // super.onCreate runs last, so start-up code finds every provider already attached.
        super.onCreate()
    }
}
