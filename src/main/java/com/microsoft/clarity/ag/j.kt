/*
 * A Hilt entry point in the activity component whose single method is a members-injection method:
 * passing it the activity fills that activity's injected fields.
 */
package com.microsoft.clarity.ag

import com.dortavex.filament.ui.video.VideoPlayerActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** Injects VideoPlayerActivity, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface j {
    fun c(activity: VideoPlayerActivity)
}
