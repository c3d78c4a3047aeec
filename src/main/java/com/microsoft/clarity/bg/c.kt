/*
 * A Hilt entry point in the fragment component; as a one-argument void method, V fills a
 * VideoPlayerFragment's injected members.
 */
package com.microsoft.clarity.bg

import com.dortavex.filament.ui.video_player.VideoPlayerFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects VideoPlayerFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface c {
    fun V(fragment: VideoPlayerFragment)
}
