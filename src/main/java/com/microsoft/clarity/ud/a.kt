/*
 * Hilt entry point on the activity component; calling b with a BaseActivity has Hilt inject its
 * fields.
 */
package com.microsoft.clarity.ud

import com.dortavex.filament.ui.base.BaseActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** Injects BaseActivity, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface a {
    fun b(activity: BaseActivity)
}
