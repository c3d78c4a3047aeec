/*
 * Base for the app's activities that applies system bar flags and the orientation before the
 * platform onCreate, then calls onAfterCreate for subclasses. The flags are reapplied whenever the
 * window regains focus, because the system can reset them while the activity is in the background.
 * It also offers helpers to open a web page, with a toast when no app can handle it, and to start
 * the edition download service when the injected manager's f() returns false.
 */
package com.dortavex.filament.ui.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.EditionDownloadService
import javax.inject.Inject

abstract class BaseActivity : HiltBaseActivity() {

    @Inject
    lateinit var editionDownloadStateManager: com.microsoft.clarity.gd.d

    // A locked orientation is replaced by a fixed landscape or portrait one
    private fun lockOrientation() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
            // Only an explicit true picks landscape; a missing App instance or a false result
            // gives portrait.
            requestedOrientation = if (App.getInstance()?.prefersLandscape() == true) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideSystemUI()
        lockOrientation()
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so subclasses overriding it see the window flags and
        // orientation already applied.
        onAfterCreate()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    open fun onAfterCreate() {
        // no-op
    }

    /**
     * Subclasses return true to also hide the status bar on every call to hideSystemUI.
     */
    open fun shouldForceSystemUi(): Boolean {
        return false
    }

    fun hideSystemUI(force: Boolean = false) {
        val isLightStatusBar = resources.getBoolean(R.bool.windowLightStatusBar)
        // Both branches keep a stable layout drawn behind the system bars; a true
        // windowLightStatusBar resource also asks for dark status bar icons.
        val uiOptions = if (isLightStatusBar) {
            @Suppress("DEPRECATION")
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            @Suppress("DEPRECATION")
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }.let {
            // SYSTEM_UI_FLAG_FULLSCREEN, which hides the status bar, is added when b.h() returns
            // true, the subclass forces it, or the caller passes force.
            if (com.microsoft.clarity.md.b.h() || shouldForceSystemUi() || force) {
                @Suppress("DEPRECATION")
                (it or View.SYSTEM_UI_FLAG_FULLSCREEN)
            } else {
                it
            }
        }

        window.decorView.systemUiVisibility = uiOptions
    }

    fun openBibleWebsite(destinationUrlRes: Int?, destinationUrl: String? = null) {
        // A resource id takes precedence over the plain URL string.
        val bibleWebsite = if (destinationUrlRes != null) {
            getString(destinationUrlRes)
        } else {
            destinationUrl
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bibleWebsite))
        // A failure to start the activity, such as no app handling the intent, is recorded in
        // Crashlytics and shown as a short toast instead of ending the activity.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(this,
                R.string.no_browser_application_found,
                Toast.LENGTH_SHORT).show()
        }
    }

    fun startEditionDownloadIfNeeded() {
        // The service is started only when f() returns false, and any exception thrown by
        // startService is caught and dropped.
        if (!editionDownloadStateManager.f()) {
            try { startService(EditionDownloadService.createIntent(this)) } catch (e: Exception) {}
        }
    }
}
