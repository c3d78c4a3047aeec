package com.dortavex.filament.ui.video_player

import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import com.dortavex.filament.R
import com.dortavex.filament.ui.video.VideoPlayerViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * An inline help video: the screen that holds it names the video by a string resource holding its
 * Vimeo id ([vimeoId]); the video's URL comes from the server and plays in an ExoPlayer.
 */
class VideoPlayerFragment : BaseFragment(R.layout.fragment_video_player) {

    private val viewModel by viewModels<VideoPlayerViewModel>()
    private var player: ExoPlayer? = null

    /** The string resource holding the video's Vimeo id; setting it loads that video. */
    @StringRes
    var vimeoId: Int = 0
        set(value) {
            field = value
            if (value != 0 && context != null) viewModel.loadVideo(getString(value))
        }

    override fun f2() {
        player = ExoPlayer.Builder(requireContext()).build()
        requireView().findViewById<StyledPlayerView>(R.id.videoPlayerView).player = player
        if (vimeoId != 0) viewModel.loadVideo(getString(vimeoId))
    }

    override fun d2() {
        viewModel.videoUrl.observe(viewLifecycleOwner) { result ->
            result.d({ response ->
                response.videoUrl?.let { url ->
                    player?.setMediaItem(MediaItem.fromUri(url))
                    player?.prepare()
                }
            }, onError = { onFailed(it) })
        }
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }
}
