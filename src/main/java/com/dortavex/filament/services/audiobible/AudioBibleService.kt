/*
 * Plays audio in a foreground media service, streaming either a Bible chapter or a reading-plan
 * track through one MediaPlayer. The player is rebuilt whenever the chapter, reading-plan or
 * pending-seek value held by the injected controller changes. onCreate posts the foreground
 * notification, gives the controller lambdas for play, pause, seek, skip, speed and stop, and then
 * observes its LiveData values. Each new source goes through prepare, then the prepared listener
 * (which attaches the buffering and completion listeners and restarts a one-second progress
 * timer), then play. The play state in controller.O() drives the notification and the playback
 * state pushed to controller.Y(), while errors store a resume point in controller.X() for the seek
 * observer.
 */
package com.dortavex.filament.services.audiobible

import android.app.Activity
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media.session.MediaButtonReceiver

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.dg.t0
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rd.q
import com.microsoft.clarity.rd.r
import com.microsoft.clarity.rd.s
import com.microsoft.clarity.rd.t
import com.microsoft.clarity.rd.u
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.AudioBibleChapterVerse
import com.dortavex.filament.ui.main.MainActivity
import javax.inject.Inject

/**
 * onStartCommand returns START_STICKY, so the system may recreate this service after killing it.
 * onCreate then runs again with whatever state the controller still holds.
 */
class AudioBibleService : HiltAudioBibleService() {

    /**
     * Every callback, observer and listener in this class reads and writes shared state through
     * this single injected object.
     */
    @Inject
    lateinit var controller: m

    /**
     * The only streaming player. Both prepare methods stop and release the old instance before
     * assigning a new one, and onDestroy releases and nulls it, so every use goes through ?. and
     * does nothing when no source has been prepared.
     */
    private var mediaPlayer: MediaPlayer? = null

    /** ==========================
     * General AudioBibleService functions
     * */

    private fun playSilence() {
        // A throwaway player for the bundled silence clip that releases itself when the clip ends,
        // so no reference to it is kept. Both play() and the prepared listener call this, and each
        // call also sets Y().isActive to true.
        MediaPlayer.create(this, R.raw.silence).apply {
            setOnCompletionListener { it.release() }
            start()
        }
        controller.Y().isActive = true
    }

    /**
     * Rebuilt from scratch by every buildNotification call.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Kept apart from mediaPlayer so a chime can sound while the main track is being replaced.
     */
    private var chimePlayer: MediaPlayer? = null

    private val audioManager by lazy {
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    }

    /**
     * Lazy because it reads audioFocusListener, which is declared further down. Kotlin runs
     * property initializers in declaration order, so an eager initializer here would capture a
     * null listener. The request is first built when play() asks for focus, and the same instance
     * is passed to abandonAudioFocusRequest in onDestroy.
     */
    private val audioFocusRequest by lazy {
        AudioFocusRequestCompat.Builder(
            AudioManager.AUDIOFOCUS_GAIN
        ).run {
            setAudioAttributes(
                AudioAttributesCompat.Builder().run {
                    setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                    setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    build()
                }
            )
            setOnAudioFocusChangeListener(audioFocusListener)
            build()
        }
    }

    /**
     * The channel id must match the "audio_bible" id used by NotificationCompat.Builder in
     * buildNotification. Channels exist only from API 26, so older versions skip this. onCreate
     * calls it before startForeground so the foreground notification has a channel to post on.
     */
    private fun createNotificationChannel3() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(
                "audio_bible",
                "Audio Bible",
                NotificationManager.IMPORTANCE_LOW
            ).run {
                getSystemService(NotificationManager::class.java).createNotificationChannel(this)
            }
        }
    }

    /**
     * Any focus change other than AUDIOFOCUS_GAIN (a full or transient loss, or a duck) records
     * whether the player was playing and calls p0(). A later gain calls q0() only if it was.
     * Example: a transient loss while playing sets wasPlaying to true, so the following gain calls
     * q0(); if the player was already paused, nothing resumes.
     */
    inner class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {

        /**
         * Not reset on gain; it keeps the value from the last loss until the next loss overwrites
         * it.
         */
        private var wasPlaying = false

        override fun onAudioFocusChange(focusChange: Int) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (wasPlaying) {
                    controller.q0()
                }
            } else {
                wasPlaying = mediaPlayer?.isPlaying ?: false
                controller.p0()
                controller.Y().isActive = false
            }
        }
    }

    private val audioFocusListener = AudioFocusListener()

    /**
     * Ticks every 1000 ms. With a length of Long.MAX_VALUE it does not reach onFinish in practice,
     * so only cancel() stops it. The prepare methods and the error listener cancel it, and the
     * prepared listener starts it again.
     */
    private val progressTimer: CountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mediaPlayer?.apply {
                // Publishes the (duration, currentPosition) pair in milliseconds on every tick.
                controller.W().setValue(duration to currentPosition)
                if (controller.T().value == s.ReadingPlanAudio) {
                    // For reading plans, checks whether the remaining time falls within the
                    // threshold in seconds plus one extra second. Example: a threshold of 30 on a
                    // 600000 ms track at 570500 ms leaves 29500 ms, which is inside 31000, so v()
                    // and w0(true) run while i0() is false. At 560000 ms (40000 ms left), or with
                    // a null threshold, w0(false) is sent instead.
                    val timeRemain = duration - currentPosition
                    if (controller.U().value?.a()?.assignmentCompletionThreshold != null && timeRemain <= controller.U().value?.a()?.assignmentCompletionThreshold!! * 1000 + 1000) {
                        // timeRemain >= 0 excludes ticks where the reported position has passed
                        // the duration.
                        if (!controller.i0() && timeRemain >= 0) {
                            controller.v()
                            controller.w0(true)
                        }
                    } else {
                        controller.w0(false)
                    }
                }

                // Reads back the pair just written and passes its position to B().
                controller.W().value?.second?.let {
                    controller.B(it)
                }
            }
        }

        override fun onFinish() {}
    }

    /**
     * Any non-null chapter value tears down the player and prepares it again, even when the same
     * chapter is already loaded.
     */
    private val chapterObserver = Observer<t?> { value ->
        if(value != null)
            prepareChapter(value)
    }

    /**
     * Prepares only when the track has both an audioUrl and a timeThreshHold, which also satisfies
     * the !! inside prepareReadingPlan. Otherwise it calls p0() if O() was Playing, and then calls
     * c0().
     */
    private val readingPlanObserver = Observer<f<u>?> { value ->
        if (value?.a() != null) {
            if (value.a()?.a()?.audioUrl != null && value.a()?.a()?.timeThreshHold != null) {
                prepareReadingPlan(value.a()!!)
            } else {
                val oldState = controller.O().value
                if (oldState == com.microsoft.clarity.rd.a.Playing) {
                    controller.p0()
                }
                controller.c0()
            }
        }
    }

    /**
     * Re-prepares the current source only when the pending seek has both d() and a() true. T()
     * picks the source: the reading-plan value from f0() or the chapter from e0(). The new
     * player's prepared listener then reads the same X() value to decide whether to play and what
     * to pass to r0().
     */
    private val seekObserver = Observer<r?> { value ->
        if(value != null && value.d() && value.a()) {
            if (controller.T().value == s.ReadingPlanAudio) {
                controller.f0().value?.a()?.let { data ->
                    prepareReadingPlan(data)
                }
            } else {
                controller.e0().value?.let { value ->
                    prepareChapter(value)
                }
            }
        }
    }

    /**
     * "internet" is the marker the error listener writes in its first branch, so that case is left
     * to the saved seek. Any other non-null error calls R0() and sets O() to Stop.
     */
    private val errorObserver = Observer<String?> { value ->
        if (value != null && value != "internet") {
            controller.R0()
            controller.O().setValue(com.microsoft.clarity.rd.a.Stop)
        }
    }

    /**
     * Stop is ignored, so it never rebuilds the notification. A null or unlisted state maps to
     * STATE_PLAYING through else. The result is posted under the foreground notification's id, so
     * it replaces that notification.
     */
    private val playStateObserver = Observer<com.microsoft.clarity.rd.a?> { state ->
        if(state == com.microsoft.clarity.rd.a.Stop) {
            return@Observer
        }
        val stateInt = when(state) {
            com.microsoft.clarity.rd.a.Playing -> PlaybackStateCompat.STATE_PLAYING
            com.microsoft.clarity.rd.a.Paused -> PlaybackStateCompat.STATE_PAUSED
            com.microsoft.clarity.rd.a.Buffering -> PlaybackStateCompat.STATE_BUFFERING
            else -> PlaybackStateCompat.STATE_PLAYING
        }

        postNotification(buildNotification(stateInt))
    }

    override fun onCreate() {
        super.onCreate()

        createNotificationChannel3()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31, startForeground can throw ForegroundServiceStartNotAllowedException,
            // for example when the app starts the service while in the background. The exception
            // is recorded in Crashlytics and onCreate carries on without foreground status.
            try {
                startForeground(
                    10029,
                    buildNotification(null),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } catch (se: ForegroundServiceStartNotAllowedException) {
                FirebaseCrashlytics.getInstance().recordException(se)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                10029,
                buildNotification(null),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else
            startForeground(
                10029,
                buildNotification(null)
            )

        controller.J0(true)

        // The observers are attached later in this method, so unless O() changes before then,
        // playStateObserver first receives this Buffering value. The notification therefore starts
        // with STATE_BUFFERING and shows no play or pause button.
        controller.O().setValue(com.microsoft.clarity.rd.a.Buffering)

        controller.F0 {
            stopSelf()
        }

        controller.B0 {
            play()
        }

        // While a pending seek has d() true, the player is left untouched, but O() still becomes
        // Paused.
        controller.A0 {
            if (controller.X().value?.d() != true) {
                mediaPlayer?.pause()
            }

            controller.O().setValue(com.microsoft.clarity.rd.a.Paused)
        }

        // B() gets the position first. When X() holds a value with d() true and b() > 0, the
        // player seeks to the raw position and the verse lookup is skipped. Otherwise the position
        // snaps to the start of the verse whose range, stored in seconds, contains it. Example: a
        // verse from 12.5 to 18.0 contains a seek to 15000 ms, so the player seeks to 12500 ms. A
        // position outside every verse seeks to itself, and both paths clear X().
        controller.C0 { position ->
            controller.B(position)
            // If an awaiting seek is set then follow it
            if (controller.X().value != null) {
                if (controller.X().value?.d() == true) {
                    if (controller.X().value?.b()!! > 0) {
                        mediaPlayer?.seekTo(position.toInt())
                        controller.X().value = null
                        return@C0
                    }
                }
            }
            // Otherwise determine if this seek was on a verse if so seek to the verse start time
            fun findTimeOfSelectedVerse(): Float? {
                // T() decides whether the verse list comes from the reading-plan track or the
                // chapter. find returns the first match, so when two ranges share a boundary, the
                // one earlier in the list wins.
                if (controller.T().value == s.ReadingPlanAudio) {
                    return controller.f0().value?.a()?.a()?.verseJson?.verses?.find { verseTime ->
                        position.toFloat() >= verseTime.start * 1000 && position.toFloat() <= verseTime.end * 1000
                    }?.start
                } else {
                    return controller.e0().value?.b()?.verseJson?.verses?.find { verseTime ->
                        position.toFloat() >= verseTime.start * 1000 && position.toFloat() <= verseTime.end * 1000
                    }?.start
                }
            }
            val time = findTimeOfSelectedVerse()
            if (time == null) {
                // Fallback which is a regular seek
                mediaPlayer?.seekTo(position.toInt())
            } else {
                // Seek to start time of verse
                mediaPlayer?.seekTo((time * 1000).toInt())
            }
            controller.X().value = null
        }

        // Skips forward 15000 ms, clamped to the duration: at 50000 ms in a 60000 ms track, the
        // target 65000 becomes 60000.
        controller.E0 {
            mediaPlayer?.apply {
                val duration = duration
                var currentPosition = currentPosition
                currentPosition += 15000
                seekTo(if (currentPosition > duration) duration else currentPosition)
            }
        }

        // Skips back 15000 ms, clamped at 0: from 9000 ms, the target -6000 becomes 0.
        controller.D0 {
            mediaPlayer?.apply {
                var currentPosition = currentPosition
                currentPosition -= 15000
                seekTo(if (currentPosition > 0) currentPosition else 0)
            }
        }

        // Changes the speed only while playing. Otherwise nothing happens here, and play() and the
        // buffering handlers later apply whatever g0() holds.
        controller.G0 {
            mediaPlayer?.apply {
                if(isPlaying) {
                    playbackParams = playbackParams.setSpeed(it)
                }
            }
        }

        // Reports null rather than false when no player exists.
        controller.H0 {
            mediaPlayer?.isPlaying
        }

        // These observers are tied to this service's lifecycle, so they are removed when it is
        // destroyed. Each can fire at once with a value the controller already holds.
        controller.O().observe(this, playStateObserver)
        controller.e0().observe(this, chapterObserver)
        controller.f0().observe(this, readingPlanObserver)
        controller.L().observe(this, errorObserver)
        controller.X().observe(this, seekObserver)

        // If a source type is already set, AudioBible calls H() and any other type calls c0().
        // With none set, nothing starts until a value arrives.
        if (controller.T().value != null) {
            if (controller.T().value == s.AudioBible) {
                controller.H()
            } else {
                controller.c0()
            }
        }
    }

    /**
     * Releases the player, stops the timer and gives up focus first. It then clears the values and
     * all eight callbacks registered in onCreate, so the controller keeps no lambdas that capture
     * this destroyed service.
     */
    override fun onDestroy() {
        controller.Y().isActive = false
        controller.J0(false)
        mediaPlayer?.release()
        mediaPlayer = null

        progressTimer.cancel()

        AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)

        controller.e0().value = null
        controller.X().value = null
        controller.U().value = null
        controller.L().value = null

        controller.B0(null)
        controller.A0(null)
        controller.G0(null)
        controller.C0(null)
        controller.E0(null)
        controller.D0(null)
        controller.F0(null)
        controller.H0(null)

        controller.u0(true)
        controller.Z().value = null
        controller.T().value = null
        controller.f0().value = null
        controller.I0(null)
        controller.a0().value = null

        // postValue delivers Stop later rather than immediately, and playStateObserver ignores
        // Stop anyway, so no notification is rebuilt for it.
        controller.O().postValue(com.microsoft.clarity.rd.a.Stop)

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Media button intents, including those sent by the notification's actions and its delete
        // intent, are passed to MediaButtonReceiver.handleIntent along with the object from Y().
        MediaButtonReceiver.handleIntent(controller.Y(), intent)
        return START_STICKY
    }

    /**
     * Plays the silence clip, applies the g0() speed (1f when null) if the player is not already
     * playing, sets O() to Playing and requests audio focus. With no player, only the silence clip
     * and isActive change.
     */
    private fun play() {
        playSilence()
        mediaPlayer?.apply {
            if (!isPlaying) {
                playbackParams = playbackParams.setSpeed(controller.g0().value ?: 1f)
            }

            controller.O().setValue(com.microsoft.clarity.rd.a.Playing)
            AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest)
        }
    }

    /**
     * Builds a new player for the chapter's audioUrl and prepares it asynchronously. The listeners
     * are attached right after prepareAsync on the same thread, ahead of the prepared callback.
     * The verse from c() sets the start point, and a() decides whether playback starts by itself.
     */
    private fun prepareChapter(meta: t) {
        progressTimer.cancel()

        controller.O().setValue(com.microsoft.clarity.rd.a.Buffering)

        val compatChapter = meta.b()
        val verse = meta.c()

        mediaPlayer?.stop()
        mediaPlayer?.release()

        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build()
            )
            setDataSource(compatChapter.audioUrl)
        }

        controller.O().setValue(com.microsoft.clarity.rd.a.Buffering)

        mediaPlayer?.prepareAsync()

        setPreparedListener(verse, meta.a())
        setInfoListener()
        setErrorListener()
    }

    private fun prepareReadingPlan(meta: u) {
        // meta.a() must be non-null or the !! throws. readingPlanObserver checks this before
        // calling.
        val readingPlan = meta.a()!!

        progressTimer.cancel()

        controller.O().setValue(com.microsoft.clarity.rd.a.Buffering)

        var verse = meta.c()

        val verseJson = readingPlan.verseJson

        // Without a chosen verse, playback starts at the verse with the smallest start. Example:
        // starts of 5.0, 0.0 and 12.3 pick 0.0. With no verse list, verse stays null and no seek
        // happens.
        if (verse == null) {
            verse = verseJson?.verses?.minByOrNull { it.start }
        }

        mediaPlayer?.stop()
        mediaPlayer?.release()

        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build()
            )
            setDataSource(readingPlan.audioUrl)
        }

        controller.O().setValue(com.microsoft.clarity.rd.a.Buffering)

        mediaPlayer?.prepareAsync()

        // Here b() supplies the auto-play flag, whereas prepareChapter uses a() for the same
        // parameter.
        setPreparedListener(verse, meta.b())
        setInfoListener()
        setErrorListener()
    }

    /**
     * Stops and releases the previous chime first, so at most one chime player is held.
     * MediaPlayer.create can return null, which the ?. calls tolerate.
     */
    private fun playChime(audioFile: Int) {
        chimePlayer?.stop()
        chimePlayer?.release()

        chimePlayer = MediaPlayer.create(this, audioFile)
        chimePlayer?.start()
    }

    /**
     * Only reading-plan tracks chime: day_end_chime when x() is false, day_inbetween_bing when it
     * is true. Audio Bible chapters end without a chime.
     */
    private fun playCompletionChime() {
        if (controller.T().value == s.ReadingPlanAudio) {
            if(!controller.x()) {
                playChime(R.raw.day_end_chime)
            } else {
                playChime(R.raw.day_inbetween_bing)
            }
        }
    }

    /**
     * Completion is ignored while O() is Buffering. For a reading plan, I() YES calls O0() when
     * x() is true and otherwise sets Paused and calls r0(0); PLUS calls P0(); any other I() value
     * sets Paused and calls r0(0). For the audio Bible, x() false sets Paused and calls r0(0);
     * otherwise L0 gets a lambda returning PauseIfBookIsDifferent.
     */
    private fun setCompletionListener() {
        mediaPlayer?.setOnCompletionListener {
            if (controller.O().value == com.microsoft.clarity.rd.a.Buffering) {
                // Do not process completion events while buffering
                return@setOnCompletionListener
            }

            playCompletionChime()

            // Should we play the next track
            if (controller.T().value == s.ReadingPlanAudio) {
                if (controller.I().value == q.YES) {
                    if (controller.x()) {
                        controller.O0()
                    } else {
                        controller.O().setValue(com.microsoft.clarity.rd.a.Paused)
                        controller.r0(0)
                    }
                } else if (controller.I().value == q.PLUS) {
                    controller.P0()
                } else {
                    controller.O().setValue(com.microsoft.clarity.rd.a.Paused)
                    controller.r0(0)
                }
            } else {
                if (!controller.x()) {
                    controller.O().setValue(com.microsoft.clarity.rd.a.Paused)
                    controller.r0(0)
                } else {
                    controller.L0 { _, _ -> com.microsoft.clarity.rd.p.PauseIfBookIsDifferent }
                }
            }
        }
    }

    /**
     * When X() already has d() true, neither branch runs and only p0() is called. The first branch
     * runs when t0.d() is false: it writes "internet" to L() and saves the position in X() with a
     * play flag. The second branch runs when t0.d() is true: it saves the position, and at
     * position 0 under YES, PLUS or audio Bible mode it forces the play flag to true. Every path
     * returns true, so onCompletion never fires for an error.
     */
    private fun setErrorListener() {
        mediaPlayer?.setOnErrorListener { mediaPlayer, _, _ ->
            // Happens when a network error thrown by android Media player
            if (!t0.d() && controller.X().value?.d() != true) {
                // Trigger network state
                controller.L().setValue("internet")
                // Get current player position and set the seek needed so the position is saved
                // for when we get the network again.
                val currentPosition = mediaPlayer?.currentPosition ?: 0
                // Example: an error at 42000 ms while O() is Buffering keeps the play flag true,
                // while an error at 0 ms makes it false.
                val isPlaying =
                    controller.O().value == com.microsoft.clarity.rd.a.Playing || controller.O().value == com.microsoft.clarity.rd.a.Buffering
                // Only keep the playing state once a position was reached
                val nextPlayState = if(currentPosition == 0) false else isPlaying
                controller.X()
                    .setValue(
                        r(
                            currentPosition,
                            nextPlayState,
                            true,
                            false
                        )
                    )
                progressTimer.cancel()
                controller.p0()
                // Return true to say we handled the error. False will cause onCompletion to fire for the mediaPlayer instance.
                return@setOnErrorListener true
            }

            // Save the position so playback can be attempted again
            if (controller.X().value?.d() != true) {
                val currentPosition = mediaPlayer?.currentPosition ?: 0
                val isPlaying =
                    controller.O().value == com.microsoft.clarity.rd.a.Playing || controller.O().value == com.microsoft.clarity.rd.a.Buffering
                var nextPlayState = if(currentPosition == 0) false else isPlaying
                if ((controller.I().value == q.YES ||
                    controller.I().value == q.PLUS ||
                        controller.T().value == s.AudioBible) && currentPosition == 0) {
                    // With repeat or the audio Bible, play again from the start
                    nextPlayState = true
                }
                controller.X()
                    .setValue(
                        r(
                            currentPosition,
                            nextPlayState,
                            true,
                            true
                        )
                    )
                progressTimer.cancel()
            }

            controller.p0()
            // Return true to say we handled the error. False will cause onCompletion to fire for the mediaPlayer instance.
            return@setOnErrorListener true
        }
    }

    /**
     * A buffering percentage above 10 while O() is Buffering ends that state. The g0() speed is
     * reapplied if the player is playing, and O() becomes Playing or Paused from isPlaying.
     * Updates at 10 or below, or in any other state, change nothing.
     */
    private fun setBufferingListener() {
        mediaPlayer?.setOnBufferingUpdateListener { mediaPlayer, i ->
            if(i > 10 && controller.O().value == com.microsoft.clarity.rd.a.Buffering) {
                if(mediaPlayer.isPlaying) {
                    mediaPlayer.apply {
                        playbackParams = playbackParams.setSpeed(controller.g0().value ?: 1f)
                    }
                }
                controller.O().setValue(
                    if (mediaPlayer.isPlaying)
                        com.microsoft.clarity.rd.a.Playing
                    else
                        com.microsoft.clarity.rd.a.Paused)
            }
        }
    }

    private fun setInfoListener() {
        // BUFFERING_START and BUFFERING_END mirror the player's stalls into O(), and the end case
        // matches the buffering listener. Other info codes are only logged. Returning true marks
        // every info event as handled.
        mediaPlayer?.setOnInfoListener { mediaPlayer, i, i2 ->
            Log.e("mediaPlayer", "setOnInfoListener: $i")
            when (i) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    controller.O().setValue(com.microsoft.clarity.rd.a.Buffering)
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    if(mediaPlayer.isPlaying) {
                        mediaPlayer.apply {
                            playbackParams = playbackParams.setSpeed(controller.g0().value ?: 1f)
                        }
                    }
                    controller.O().setValue(
                        if (mediaPlayer.isPlaying)
                            com.microsoft.clarity.rd.a.Playing
                        else
                            com.microsoft.clarity.rd.a.Paused)
                }
            }
            return@setOnInfoListener true
        }
    }

    /**
     * Runs when the asynchronous prepare finishes: plays the silence clip, restarts the timer and
     * attaches the buffering listener. A pending seek with d() true overrides verse and autoPlay:
     * it plays when c() is true, or for a reading plan whose b() is 0, and always passes b() to
     * r0(). Otherwise it seeks to the verse start converted from seconds (42.7 becomes 42700 ms),
     * then plays or sets Paused according to autoPlay.
     */
    private fun setPreparedListener(verse: AudioBibleChapterVerse?, autoPlay: Boolean) {
        mediaPlayer?.setOnPreparedListener { nonNullMediaPlayer ->
            playSilence()
            progressTimer.start()
            setBufferingListener()

            // A saved seek state takes over from the normal start
            if (controller.X().value?.d() == true) {
                // If we are meant to be playing then make sure we do
                if (controller.X().value?.c() == true) {
                    play()
                // Or also play a reading plan track that starts from the beginning
                } else if (controller.T().value == s.ReadingPlanAudio &&
                    controller.X().value?.b() == 0) {
                    play()
                }
                controller.X().value?.let { r ->
                    controller.r0(r.b())
                }
            } else {
                // New track
                if (verse != null) {
                    // Seek to the selected verse
                    nonNullMediaPlayer.seekTo((verse.start * 1000).toInt())
                }

                // After the seek do we want to also start automatically
                if (autoPlay) {
                    play()
                } else {
                    controller.O().setValue(com.microsoft.clarity.rd.a.Paused)
                }
            }
            // Attached last, so the completion handler exists only on players that have finished
            // preparing.
            setCompletionListener()
        }
    }

    /**
     * The title is the book name and chapter number from e0(), and the artist and album art come
     * from U().
     */
    private fun updateBibleMetadata() {
        val compat = controller.Y()
        val metaData = MediaMetadataCompat.Builder()
        val data = controller.e0().value
        val chapter = data?.b()
        val partialChapter = controller.U().value?.a()

        chapter?.let {
            metaData.putString(
                MediaMetadataCompat.METADATA_KEY_TITLE,
                "${it.bookObj?.name} ${it.chapter}"
            )
        }

        partialChapter?.name?.let {
            metaData.putString(
                MediaMetadataCompat.METADATA_KEY_ARTIST,
                it
            )
        }

        // Duration is left out while a pending seek has d() true. The read is wrapped in try
        // because MediaPlayer.getDuration can throw IllegalStateException in some player states.
        if (controller.X().value?.d() != true || controller.X().value == null) {
            try {
                val duration = mediaPlayer?.duration
                duration?.let {
                    metaData.putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        it.toLong()
                    )
                }
            } catch (ignore: Exception) {}
        }

        (partialChapter?.logoBitmap ?: null)?.let {
            metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, it)
        }

        compat.setMetadata(metaData.build())
    }

    /**
     * Matches updateBibleMetadata, except the title is the reading-plan track's chapterVerseTitle
     * converted with toString().
     */
    private fun updateReadingPlanMetadata() {
        val compat = controller.Y()
        val metaData = MediaMetadataCompat.Builder()
        val planId = controller.f0().value?.a()?.a()?.chapterVerseTitle
        val chapter = controller.U().value?.a()

        metaData.putString(MediaMetadataCompat.METADATA_KEY_TITLE, planId.toString())
        chapter?.name?.let {
            metaData.putString(
                MediaMetadataCompat.METADATA_KEY_ARTIST,
                it
            )
        }
        if (controller.X().value?.d() != true || controller.X().value == null) {
            try {
                mediaPlayer?.duration?.toLong()?.let {
                    metaData.putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        it
                    )
                }
            } catch (ignore: Exception) {}
        }

        (chapter?.logoBitmap ?: null)?.let {
            metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, it)
        }

        compat.setMetadata(metaData.build())
    }

    private fun postNotification(notification: Notification) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
            // Uses the same id as startForeground, so each post replaces the foreground
            // notification instead of adding a second one.
            notify(10029, notification)
        }
    }

    private fun buildNotification(state: Int?): Notification {
        // As a side effect, pushes metadata and playback state to Y() before the notification is
        // built.
        if (controller.T().value == s.AudioBible) {
            updateBibleMetadata()
        } else {
            updateReadingPlanMetadata()
        }

        val compat = controller.Y()

        val builder = PlaybackStateCompat.Builder()
        mediaPlayer?.let {
            // Playback state is set only when a player exists, no pending seek has d() true, and
            // state is non-null. currentPosition can throw in some player states, so that read
            // falls back to 0.
            if(controller.X().value?.d() != true || controller.X().value == null) {
                if(state != null) {
                    var position = 0L
                    try {
                        position = it.currentPosition.toLong()
                    } catch (ignore: Exception) {}
                    builder.setState(state, position, controller.g0().value ?: 1f)
                }
            }
        }

        builder.setActions(
            PlaybackStateCompat.ACTION_STOP
                    or PlaybackStateCompat.ACTION_PAUSE
                    or PlaybackStateCompat.ACTION_PLAY
                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    or PlaybackStateCompat.ACTION_SEEK_TO
        )
        compat.setPlaybackState(builder.build())

        val playAction = NotificationCompat.Action(
            R.drawable.ic_baseline_play_arrow_24, "Play",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY)
        )

        val pauseAction = NotificationCompat.Action(
            R.drawable.ic_baseline_pause_24, "Pause",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PAUSE)
        )

        val skipNextAction = NotificationCompat.Action(
            R.drawable.ic_baseline_skip_next_24, "Skip Next",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        )

        val skipPreviousAction = NotificationCompat.Action(
            R.drawable.ic_baseline_skip_previous_24, "Skip Previous",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )

        val stopAction = NotificationCompat.Action(
            R.drawable.ic_baseline_close_24, "Stop",
            MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP)
        )

        // The compact view shows the first three actions in the order they are added.
        // STATE_PLAYING gives previous, pause, next; STATE_PAUSED gives previous, play, next.
        // Buffering or null adds neither button, so it gives previous, next, stop.
        val style = androidx.media.app.NotificationCompat.MediaStyle()
            .setMediaSession(controller.Y().sessionToken)
            .setShowActionsInCompactView(0, 1, 2)

        notificationBuilder = NotificationCompat.Builder(this, "audio_bible")
            .setStyle(style)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .addAction(skipPreviousAction)
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            notificationBuilder!!.addAction(pauseAction)
        } else if (state == PlaybackStateCompat.STATE_PAUSED) {
            notificationBuilder!!.addAction(playAction)
        }
        // Swiping the notification away sends ACTION_STOP through the delete intent. Tapping it
        // opens MainActivity with CLEAR_TOP and SINGLE_TOP, which reuses an existing instance at
        // the top of the task.
        notificationBuilder!!
            .addAction(skipNextAction)
            .addAction(stopAction)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setDeleteIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    this,
                    PlaybackStateCompat.ACTION_STOP
                )
            )
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    29,
                    Intent(this, MainActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    ),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )


        return notificationBuilder!!.build()
    }

    companion object {

        /**
         * Starts only when the activity is at least STARTED. An activity that is not a
         * LifecycleOwner yields null, which also passes the != false check. From API 26,
         * startForegroundService requires the service to call startForeground soon after, which
         * onCreate does.
         */
        fun start2(activity: Activity) {
            if ((activity as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) != false) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(
                        Intent(
                            activity,
                            AudioBibleService::class.java
                        )
                    )
                } else {
                    activity.startService(
                        Intent(
                            activity,
                            AudioBibleService::class.java
                        )
                    )
                }
            }
        }

    }

}
