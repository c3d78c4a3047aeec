/*
 * setVimeoId resolves the string resource and asks the view model for the address. d2 observes the
 * answer for the view's lifetime, and play builds a player for each address that arrives. The
 * player lives with the view: it is paused in onPause and released in onDestroyView.
 */
package com.dortavex.filament.ui.video_player

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import com.dortavex.filament.R
import com.dortavex.filament.ui.video.VideoPlayerViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The video embedded in a screen (the onboarding and tutorial help videos): the screen names the
 * video by the string resource of its id, the server gives its address, and it plays here.
 */
class VideoPlayerFragment : BaseFragment(R.layout.fragment_video_player) {

    private val viewModel: VideoPlayerViewModel by viewModels()
    private var player: SimpleExoPlayer? = null

    /** Loads and plays the video whose id the string resource [vimeoId] holds. */
    fun setVimeoId(@StringRes vimeoId: Int) {
        viewModel.loadVideo(getString(vimeoId))
    }

    /**
     * Observing with viewLifecycleOwner drops the observer along with the view, so a recreated
     * view observes afresh.
     */
    override fun d2() {
        viewModel.videoUrl.observe(viewLifecycleOwner) { result ->
            // A video the server does not know leaves no empty player on the screen.
            result.d({ response -> response.videoUrl?.let(::play) }, onError = { view?.visibility = View.GONE })
        }
    }

    private fun play(url: String) {
        // An answer that arrives while there is no view is ignored.
        val playerView = view?.findViewById<PlayerView>(R.id.videoPlayerView) ?: return
        // Any earlier player is released first, so a second address still leaves only one player.
        player?.release()
        player = SimpleExoPlayer.Builder(requireContext()).build().also {
            playerView.player = it
            it.setMediaItem(MediaItem.fromUri(url))
            it.prepare()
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
