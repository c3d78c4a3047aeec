/*
 * Plays a bundled splash video while watching an injected download-state stream, and holds back
 * navigation until the video has ended. A state change either updates a progress bar, shows a
 * retry dialog or asks for navigation. Each navigation request sets a pending flag and only
 * navigates once `ready` is set. When playback ends, the player listener replays whichever request
 * is pending. The player follows the fragment's pause and resume, and is released in onDestroy.
 */
package com.dortavex.filament.ui.splash

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.RawRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.d
import com.microsoft.clarity.gd.e
import androidx.lifecycle.Observer
import com.microsoft.clarity.md.b
import com.microsoft.clarity.tf.c
import com.dortavex.filament.R
import com.dortavex.filament.data.model.Event
import com.dortavex.filament.utils.AccountViewModel
import javax.inject.Inject

class SplashFragment : Hilt_SplashFragment(R.layout.fragment_splash) {

    @Inject
    lateinit var editionDownloadStateManager: d

    private val splashArgs: c by navArgs()
    private val accountViewModel: AccountViewModel by viewModels()

    // Set when a navigation is requested before the splash video has finished
    private var authPending = false
    /**
     * Set by navigateWhenUpdateReady; the listener checks it before authPending, so when both are
     * set only the update path runs.
     */
    private var updatePending = false
    /**
     * Becomes true only when playback reaches the ended state and is never reset, so any
     * navigation request after that point acts at once.
     */
    private var ready = false
    private var player: SimpleExoPlayer? = null
    /**
     * Created from the nav args and read through getContentIfNotHandled in showPendingMessage.
     */
    private var messageEvent: Event<String>? = null

    private val stateObserver = Observer<e> { state ->
        onSplashStateChanged(state)
    }

    private val playerEventListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            // 4: playback has ended
            if (state == 4) {
                ready = true

                when {
                    updatePending -> {
                        navigateWhenUpdateReady()
                    }

                    authPending -> {
                        navigateWhenAuthReady()
                    }
                }
            }
        }
    }

    override fun X1() {
        super.X1()

        // Built only once per fragment instance, so repeated X1 calls do not replace an event
        // whose content was already taken.
        if (messageEvent == null) {
            val args = splashArgs
            messageEvent = Event(args.a())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showPendingMessage()
        startPlayback(createRawMediaSource(R.raw.splash))
    }

    override fun d2() {
        // Observing with viewLifecycleOwner detaches stateObserver when the view is destroyed
        // while the fragment lives on.
        editionDownloadStateManager.e().observe(viewLifecycleOwner, stateObserver)
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        resumePlayer()
    }

    /**
     * For e.d, a non-null a() picks the update path and null picks the auth path. For example,
     * null a() with the video finished and no user leads to h2 with tf.d.e().
     */
    private fun onSplashStateChanged(state: e) {
        when (state) {
            is e.c -> {
                val progressBar =
                    requireView().findViewById<ProgressBar>(q.b5)
                progressBar.k()
            }

            is e.b -> {
                showConnectionError()
            }

            is e.d -> {
                if (state.a() != null) {
                    navigateWhenUpdateReady()
                } else {
                    navigateWhenAuthReady()
                }
            }
        }
    }

    private fun showPendingMessage() {
        messageEvent?.getContentIfNotHandled()?.let { message ->
            h2(com.microsoft.clarity.tf.d.a(message))
        }
    }

    /**
     * The flag is recorded before the ready check so the player listener can repeat this call
     * after the video ends; b.k() then chooses between c2 with args.b() and h2 with tf.d.d().
     */
    private fun navigateWhenUpdateReady() {
        updatePending = true

        if (ready) {
            if (b.k()) {
                val args = splashArgs
                c2(com.microsoft.clarity.tf.d.b(args.b()))
            } else {
                h2(com.microsoft.clarity.tf.d.d())
            }
        }
    }

    /**
     * Same deferral as the update path; a missing user selects tf.d.e(), otherwise tf.d.c(false).
     */
    private fun navigateWhenAuthReady() {
        authPending = true

        if (ready) {
            if (accountViewModel.getUser() == null) {
                h2(com.microsoft.clarity.tf.d.e())
            } else {
                h2(com.microsoft.clarity.tf.d.c(false))
            }
        }
    }

    private fun pausePlayer() {
        // Clearing playWhenReady pauses without releasing, so onResume can continue from the same
        // position.
        player?.playWhenReady = false
    }

    private fun resumePlayer() {
        player?.playWhenReady = true
    }

    private fun startPlayback(mediaSource: MediaSource?) {
        // Returning here leaves player null, so the ended state is never reported and ready stays
        // false.
        if (mediaSource == null || context == null) {
            return
        }

        player = SimpleExoPlayer.Builder(requireContext()).build().apply {
            setMediaSource(mediaSource)
            prepare()
            addListener(playerEventListener)
            playWhenReady = true
        }

        requireView().findViewById<PlayerView>(q.a5).player = player
    }

    private fun createRawMediaSource(@RawRes rawResId: Int): MediaSource? {
        context ?: return null

        val dataSource = RawResourceDataSource(requireContext())
        // Opening the data source resolves its uri; the factory then hands out this same opened
        // instance for reading.
        dataSource.open(
            DataSpec(RawResourceDataSource.buildRawResourceUri(rawResId))
        )

        // A null uri gives a null source, which makes startPlayback do nothing.
        return dataSource.uri?.let { uri ->
            ProgressiveMediaSource.Factory { dataSource }.createMediaSource(MediaItem.fromUri(uri))
        }
    }

    private fun showConnectionError() {

        // The dialog is shown only while a context exists, cannot be cancelled, and its retry
        // button calls startEditionDownloadIfNeeded on Y1() if that is non-null.
        context?.let {
            it.h(
                titleId = R.string.almost_there_connection_error_title,
                messageId = R.string.to_complete_updating_filament,
                positiveButtonId = R.string.title_retry,
                positiveAction = { Y1()?.startEditionDownloadIfNeeded() },
                isCancelable = false
            )
        }

    }
}
