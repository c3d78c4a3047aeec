package com.dortavex.filament.ui.splash

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.RawRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.k1
import com.google.android.exoplayer2.p1
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.x0
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.d
import com.microsoft.clarity.gd.e
import com.microsoft.clarity.h2.p
import com.microsoft.clarity.md.b
import com.microsoft.clarity.tf.c
import com.microsoft.clarity.z6.h0
import com.microsoft.clarity.z6.t
import com.dortavex.filament.R
import com.dortavex.filament.data.model.Event
import com.dortavex.filament.utils.AccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment(R.layout.fragment_splash) {

    @Inject
    lateinit var editionDownloadStateManager: d

    private val splashArgs: c by navArgs()
    private val accountViewModel: AccountViewModel by viewModels()

    // Set when a navigation is requested before the splash video has finished
    private var authPending = false
    private var updatePending = false
    private var ready = false
    private var player: p1? = null
    private var messageEvent: Event<String>? = null

    private val stateObserver = p<e> { state ->
        onSplashStateChanged(state)
    }

    private val playerEventListener = object : k1.d {
        override fun O(state: Int) {
            super.O(state)
            // 4: playback has ended
            if (state == 4) {
                ready = true

                // An update request takes priority over an auth request when both were made before
                // the video ended.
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

        // The message event is built only once, so a repeated call does not recreate it and show
        // the same message again.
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
        editionDownloadStateManager.e().h(viewLifecycleOwner, stateObserver)
    }

    override fun E0() {
        // The player is released before the view goes away; it is created again in onViewCreated.
        player?.a()
        super.E0()
    }

    override fun P0() {
        super.P0()
        pausePlayer()
    }

    override fun U0() {
        super.U0()
        resumePlayer()
    }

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
                // A non-null value on the finished state routes to the update flow; otherwise the
                // user goes to sign-in or onward depending on whether an account exists.
                if (state.a() != null) {
                    navigateWhenUpdateReady()
                } else {
                    navigateWhenAuthReady()
                }
            }
        }
    }

    private fun showPendingMessage() {
        // The message is shown at most once, because the event yields its content only the first
        // time.
        messageEvent?.getContentIfNotHandled()?.let { message ->
            h2(com.microsoft.clarity.tf.d.a(message))
        }
    }

    private fun navigateWhenUpdateReady() {
        updatePending = true

        // Navigation waits for the splash video to end; until then only the pending flag is kept,
        // and the player listener calls back here once playback reaches its end state.
        if (ready) {
            if (b.k()) {
                val args = splashArgs
                c2(com.microsoft.clarity.tf.d.b(args.b()))
            } else {
                h2(com.microsoft.clarity.tf.d.d())
            }
        }
    }

    private fun navigateWhenAuthReady() {
        authPending = true

        // Navigation waits for the splash video to end; the pending flag lets the player listener
        // finish this step once playback ends.
        if (ready) {
            if (accountViewModel.currentAccount() == null) {
                h2(com.microsoft.clarity.tf.d.e())
            } else {
                h2(com.microsoft.clarity.tf.d.c(false))
            }
        }
    }

    private fun pausePlayer() {
        player?.z(false)
    }

    private fun resumePlayer() {
        player?.z(true)
    }

    private fun startPlayback(mediaSource: t?) {
        // Without a media source or an attached context no player is created, so the pause, resume
        // and release calls below do nothing.
        if (mediaSource == null || context == null) {
            return
        }

        // The listener is attached before playback starts so that the end of the video is always
        // seen.
        player = p1.a(requireContext()).a().apply {
            b(mediaSource)
            e()
            C(playerEventListener)
            z(true)
        }

        requireView().findViewById<PlayerView>(q.a5).player = player
    }

    private fun createRawMediaSource(@RawRes rawResId: Int): t? {
        context ?: return null

        val dataSource = RawResourceDataSource(requireContext())
        dataSource.g(
            com.google.android.exoplayer2.upstream.a(RawResourceDataSource.buildRawResourceUri(rawResId))
        )

        // If the raw resource yields no URI, no media source is built and playback is skipped.
        return dataSource.m()?.let { uri ->
            h0.b { dataSource }.b(x0.d(uri))
        }
    }

    private fun showConnectionError() {

        // The dialog cannot be dismissed, so the only way out is the retry action.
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
