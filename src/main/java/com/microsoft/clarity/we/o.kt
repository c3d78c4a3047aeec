/*
 * Installed in every activity component; Dagger fills the given activity's @Inject fields through
 * its single no-result method.
 */
package com.microsoft.clarity.we

import com.dortavex.filament.ui.pagescanning.PageScanningActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** Injects PageScanningActivity (with BaseActivity's fields), for its checked-in Hilt base. */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface o {
    fun e(activity: PageScanningActivity)
}
