/*
 * onCreate builds the player, attaches it to the view, observes the URL result and only then asks
 * for the video, so the answer always finds a player. The player is paused with the activity, and
 * released and cleared when the activity is destroyed.
 */
package com.dortavex.filament.ui.video

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.dortavex.filament.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The full-screen video player: started with the extra "vimeoId" (a See video, a help video), it
 * asks the server for that video's URL and plays it in an ExoPlayer; an error closes it.
 */
class VideoPlayerActivity : InjectableVideoActivity() {

    private val viewModel by viewModels<VideoPlayerViewModel>()
    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        // playWhenReady is set up front, so playback starts as soon as prepare has loaded the
        // media.
        player = ExoPlayer.Builder(this).build().also {
            findViewById<StyledPlayerView>(R.id.videoPlayerView).player = it
            it.playWhenReady = true
        }
        findViewById<android.view.View>(R.id.videoPlayerClose).setOnClickListener { finish() }
        // On success the URL is loaded and prepared, while a missing URL leaves the player empty
        // and the screen open. On error the message is toasted, using default_error_message when
        // error or its a() is null, and the screen closes.
        viewModel.videoUrl.observe(this) { result ->
            result.d({ response ->
                response.videoUrl?.let { url ->
                    player?.setMediaItem(MediaItem.fromUri(url))
                    player?.prepare()
                }
            }, onError = { error ->
                Toast.makeText(this, error?.a() ?: getString(R.string.default_error_message), Toast.LENGTH_LONG).show()
                finish()
            })
        }
        // Without the extra, no request is made and the activity finishes at once.
        intent.getStringExtra(EXTRA_VIMEO_ID)?.let(viewModel::loadVideo) ?: finish()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        player?.release()
        // Cleared so that the observer's player?. calls do nothing after release.
        player = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_VIMEO_ID = "vimeoId"
    }
}
