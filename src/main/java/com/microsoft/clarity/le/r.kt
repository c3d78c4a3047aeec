/*
 * Rebuilds HomeFragment's optional push-message argument from a navigation Bundle.
 */
package com.microsoft.clarity.le

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.NotificationData

/** HomeFragment's arguments (nav_main homeFragment): the push message the app was opened from, if any. */
class r(private val notificationData: NotificationData?) : NavArgs {
    fun a(): NotificationData? = notificationData

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): r {
            // The class loader is set first so that the Parcelable NotificationData can be
            // unmarshalled from the bundle.
            bundle.classLoader = r::class.java.classLoader
            // An absent key gives null, so a() is null for a launch without a message.
            @Suppress("DEPRECATION")
            return r(if (bundle.containsKey("notificationData")) bundle.getParcelable("notificationData") else null)
        }
    }
}
