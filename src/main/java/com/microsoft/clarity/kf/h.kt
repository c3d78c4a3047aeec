/*
 * Reads the create-password screen's single string argument from a navigation Bundle.
 */
package com.microsoft.clarity.kf

import android.os.Bundle
import androidx.navigation.NavArgs

/** The create-password screen's argument: the reset key of the link from the e-mail. */
class h(private val key: String) : NavArgs {
    fun a(): String = key

    companion object {
        /**
         * A missing "key" entry becomes an empty string, so a() never returns null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): h = h(bundle.getString("key").orEmpty())
    }
}
