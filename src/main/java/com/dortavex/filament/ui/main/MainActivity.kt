/*
 * Hosts the main navigation graph and routes each launch intent into it. Notification data
 * restarts the splash screen with that data, while a deep link pops the current entry and is
 * handed to the NavController. A push token reaches accountViewModel as a DeviceRequest in two
 * ways: from pushTokenHandler's event stream, or from the pending token checked on every resume,
 * the latter only when a user is present. A restart signal signs the user out and sends navigation
 * back to the splash with the stack cleared. On API 33 and up it asks for notification permission,
 * and networkStatusManager receives the activity in onCreate and again in onDestroy.
 */
package com.dortavex.filament.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.microsoft.clarity.dg.a1
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.md.b
import com.microsoft.clarity.pd.e
import com.dortavex.filament.R
import com.dortavex.filament.data.model.Event
import com.dortavex.filament.data.model.Language
import com.dortavex.filament.data.model.NotificationData
import com.dortavex.filament.data.network.request.DeviceRequest
import com.dortavex.filament.ui.onboarding.OnboardingAllSetFragment
import com.dortavex.filament.ui.onboarding.OnboardingCreateAnAccountFragment
import com.dortavex.filament.ui.onboarding.qrscan.OnboardingQrSuccessFragment
import com.dortavex.filament.utils.AccountViewModel
import java.util.TimeZone
import javax.inject.Inject

class MainActivity : MainActivityBase() {

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    @Inject
    lateinit var pushTokenHandler: e

    @Inject
    lateinit var networkStatusManager: a1

    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * Held as fields so each observer is one instance for the activity's lifetime; the push-token
     * observer registers a device only for an event whose content has not already been taken.
     */
    private val pushTokenObserver = Observer<Event<String>> { onPushTokenEvent(it) }
    private val restartAppObserver = Observer<Unit> { onRestartApp(it) }

    private fun registerDevice(pushToken: String) {
        val model = Build.MODEL
        // Falls back to Language.DEFAULT.code when b.p() returns null; the time zone is the
        // device's default ID, such as "Europe/Paris".
        val language = b.p()?.code ?: Language.DEFAULT.code
        val timeZone = TimeZone.getDefault().id
        val userId = b.o()

        accountViewModel.registerDevice(
            DeviceRequest(
                pushToken,
                "android",
                model,
                language,
                timeZone,
                userId
            )
        )
    }

    override fun onAfterCreate() {
        super.onAfterCreate()

        // Both observers are bound to this activity's lifecycle, so they receive values only while
        // it is started and are removed when it is destroyed.
        pushTokenHandler.i().observe(this, pushTokenObserver)
        com.microsoft.clarity.qd.a.m().observe(this, restartAppObserver)
    }

    private fun observeMessages() {
        com.microsoft.clarity.qd.a.n().observe(this) { (visible, linkText) ->
            if (visible) {
                com.microsoft.clarity.df.a.a(this, linkText)
                // Resetting to false with empty text stops the same message from showing twice,
                // because LiveData hands its latest value to any observer that attaches later, for
                // example after the activity is recreated.
                com.microsoft.clarity.qd.a.n().value = false to ""
                com.microsoft.clarity.qd.a.k().value = null
            }
        }
    }

    private fun dpToPx(dp: Int, context: Context): Float {
        val density = context.resources.displayMetrics.densityDpi.toFloat()
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 48 dp gives 48 × 3 = 144 px.
        return dp * (density / DisplayMetrics.DENSITY_DEFAULT)
    }

    private fun positionSnackbar(snackBar: Snackbar) {
        val view = snackBar.view
        // A negative translation lifts the snackbar 48 dp above the spot where it would normally
        // appear.
        view.translationY = -dpToPx(48, this)
        snackBar.show()
    }

    private fun onPushTokenEvent(event: Event<String>?) {
        event?.getContentIfNotHandled()?.let(::registerDevice)
    }

    private fun getNavController(): NavController {
        // Finds the container view by q.b3 to read its ID, then the fragment with that ID; the
        // cast throws if that fragment is missing or is not a NavHostFragment, so this must run
        // after setContentView.
        val navHostFragment =
            supportFragmentManager.findFragmentById(findViewById<FragmentContainerView>(q.b3).id) as NavHostFragment
        return navHostFragment.navController
    }

    private fun handleLaunchIntent(intent: Intent?) {
        // With no intent the graph is set explicitly; an intent with neither notification data nor
        // a data URI leaves navigation as it is.
        if (intent == null) {
            getNavController().setGraph(R.navigation.nav_main)
            return
        }

        val notificationData: NotificationData? =
            intent.getParcelableExtra("notification_data")
        val navController = getNavController()
        if (notificationData != null) {

            startEditionDownloadIfNeeded()

            // Starting the splash afresh with the notification data as its arguments drops any
            // existing back stack for this launch. (setGraph with the same graph, already set from
            // the layout, would keep the running splash and drop the arguments.)
            navController.navigate(
                R.id.splashFragment,
                com.microsoft.clarity.tf.c(null, notificationData).c(),
                androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.nav_main, true).build()
            )
        } else if (intent.data != null) {
            // A deep link pops the current entry before it is handled; if popping throws
            // IllegalStateException, the graph is reset instead.
            popBackStackSafely()
            navController.handleDeepLink(intent)
        }
    }

    private fun registerPermissionLauncher() {
        // Initialize the permission launcher
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                onPermissionResult(isGranted)
            }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // A granted permission needs no action; only a denial shows the snackbar.
        if (!isGranted) {
            // Show message if permission is denied
            val snackBar = Snackbar.make(
                findViewById<View>(android.R.id.content).rootView,
                "Please grant Notification permission from App Settings",
                Snackbar.LENGTH_LONG
            )
            positionSnackbar(snackBar)
        }
    }

    private fun onRestartApp(u: Unit) {
        Log.e("MainActivity", "restartAppObserver")
        accountViewModel.signOut()
        // Popping up to nav_main inclusively clears the whole back stack, so after sign-out the
        // splash is the only entry and back cannot reach earlier screens.
        getNavController().navigate(R.id.splashFragment, null, androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.nav_main, true).build())
    }

    private fun popBackStackSafely() {
        try {
            getNavController().popBackStack()
        } catch (e: IllegalStateException) {
            getNavController().setGraph(R.navigation.nav_main)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onNewIntent does not replace getIntent(), so the new intent is routed directly instead
        // of through the intent property.
        handleLaunchIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkStatusManager.d(this)
        setContentView(R.layout.activity_main)
        // Must come after setContentView, because getNavController looks up the host view in that
        // layout.
        handleLaunchIntent(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPermissionLauncher()
            // Request permission if not already granted
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        observeMessages()
    }

    override fun onDestroy() {
        super.onDestroy()
        networkStatusManager.f(this)
    }

    override fun onBackPressed() {
        val navFragment = supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)
        // Only the first child fragment of the nav host is checked; when it is one of the three
        // onboarding fragments, back is swallowed and nothing happens.
        val fragment = navFragment?.childFragmentManager?.fragments?.get(0)

        if (fragment !is OnboardingQrSuccessFragment &&
            fragment !is OnboardingCreateAnAccountFragment &&
            fragment !is OnboardingAllSetFragment
        ) {
            super.onBackPressed()
        }
    }

    fun registerPendingPushToken() {
        val token = pushTokenHandler.h()
        // The token is sent only when it is not null or blank and a user exists; since onResume
        // calls this, the same token is sent again on each resume while both conditions hold.
        if (!token.isNullOrBlank()) {
            if (accountViewModel.getUser() != null) {
                registerDevice(token)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        registerPendingPushToken()
    }

    companion object {

        private val TAG = MainActivity::class.java.simpleName

        fun createIntent(context: Context, notificationData: NotificationData? = null): Intent =
            Intent(context, MainActivity::class.java).apply {

                // Only an intent with notification data gets NEW_TASK and CLEAR_TASK, which clear
                // the existing task and create MainActivity afresh; its extra key must match the
                // one handleLaunchIntent reads.
                if (notificationData != null) {
                    flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("notification_data", notificationData)
                }
            }
    }
}
