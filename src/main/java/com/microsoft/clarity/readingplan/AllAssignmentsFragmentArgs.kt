/*
 * Holds the one required navigation argument, a SimpleUserReadingPlan stored under the key
 * "detail", and rebuilds it from a Bundle. fromBundle throws IllegalArgumentException when the key
 * is absent or holds null, and throws UnsupportedOperationException when the type is neither
 * Parcelable nor Serializable.
 */
package com.microsoft.clarity.readingplan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import java.io.Serializable

data class AllAssignmentsFragmentArgs(
    val detail: SimpleUserReadingPlan
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AllAssignmentsFragmentArgs {
            // The class loader is set before any read so that unparcelling can resolve the model
            // class.
            bundle.classLoader = AllAssignmentsFragmentArgs::class.java.classLoader
            val __detail : SimpleUserReadingPlan?
            if (bundle.containsKey("detail")) {
                // This checks the type, not the stored value; a wrong value type fails at the
                // cast.
                if (Parcelable::class.java.isAssignableFrom(SimpleUserReadingPlan::class.java) ||
                        Serializable::class.java.isAssignableFrom(SimpleUserReadingPlan::class.java)) {
                    __detail = bundle.get("detail") as SimpleUserReadingPlan?
                } else {
                    throw UnsupportedOperationException(SimpleUserReadingPlan::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__detail == null) {
                    throw IllegalArgumentException("Argument \"detail\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"detail\" is missing and does not have an android:defaultValue")
            }
            return AllAssignmentsFragmentArgs(__detail)
        }
    }
}
