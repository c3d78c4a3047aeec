/*
 * Supplies the single argument-free navigation action that leaves the download progress screen.
 */
package com.microsoft.clarity.ke;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.dortavex.filament.R;

/** Where the download progress screen goes on. */
public final class e {
    /**
     * No instances: b is static and needs no state.
     */
    private e() {}

    /** Home, once the edition is downloaded. */
    public static NavDirections b() {
        return new ActionOnlyNavDirections(R.id.action_editionDownloadProgressFragment_to_homeFragment);
    }
}
