package com.microsoft.clarity.permissions

/** Asks for a runtime permission and reports the outcome. */
interface PermissionRequester {

    /** The outcome of a permission request. */
    interface PermissionCallbacks {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    /** Asks for the permission, or reports it granted when it already is. */
    fun requestPermission()
}
