/*
 * Reads "pageNumber", the key the first tutorial's page-picker directions write, and gives null
 * when the bundle lacks it.
 */
package com.microsoft.clarity.xe

import android.os.Bundle
import androidx.navigation.NavArgs

/** PageSelectorFragment's arguments: the page number the user must type (onboarding), or null for any page. */
class g(private val expectedPage: String?) : NavArgs {
    fun a(): String? = expectedPage

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): g = g(bundle.getString("pageNumber"))
    }
}
