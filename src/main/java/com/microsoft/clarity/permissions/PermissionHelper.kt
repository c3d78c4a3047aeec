/*
 * Requests the camera permission on behalf of a fragment and reports the outcome to callbacks.
 * setCallbacks must come first, because it stores the listener and then requests immediately. The
 * fragment must pass its permission result on to handleRequestResult. That method checks the
 * permission again rather than reading the result arrays.
 */
package com.microsoft.clarity.permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The camera permission of a fragment: once the callbacks are set it asks for the permission (or
 * reports it granted straight away), and when the answer comes back to the fragment it checks the
 * permission again and reports the outcome.
 */
class PermissionHelper(private val fragment: Fragment) : PermissionRequester {

    private var callbacks: PermissionRequester.PermissionCallbacks? = null

    /** Sets who hears the outcome, and asks for the permission. */
    fun setCallbacks(callbacks: PermissionRequester.PermissionCallbacks) {
        this.callbacks = callbacks
        requestPermission()
    }

    override fun requestPermission() {
        // If the permission is already granted, the outcome is reported at once with no system
        // dialog.
        if (isGranted()) {
            callbacks?.onPermissionGranted()
        } else {
            @Suppress("DEPRECATION")
            fragment.requestPermissions(arrayOf(PERMISSION), REQUEST_CODE)
        }
    }

    /** The answer to a request: decided by checking the permission again. */
    fun handleRequestResult(requestCode: Int) {
        // Results carrying other request codes are ignored.
        if (requestCode != REQUEST_CODE) return
        // A fragment with no context counts as denied, because isGranted returns false in that
        // case.
        if (isGranted()) callbacks?.onPermissionGranted() else callbacks?.onPermissionDenied()
    }

    private fun isGranted(): Boolean {
        val context = fragment.context ?: return false
        return ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        private const val PERMISSION = Manifest.permission.CAMERA
        private const val REQUEST_CODE = 4711
    }
}
