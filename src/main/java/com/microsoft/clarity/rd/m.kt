package com.microsoft.clarity.rd

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.MutableLiveData
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity
import com.dortavex.filament.data.network.response.AudioBibleAudio
import com.dortavex.filament.data.network.response.AudioBibleChapter
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.gd.g
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Audio Bible player's state and commands, shared by AudioBibleService and the screens: the
 * service registers what it does for each command, the screens send the commands and observe the
 * state. It loads the edition's audio Bible from the server and picks the chapters to play.
 */
@Singleton
class m @Inject constructor(
    @ApplicationContext private val context: Context,
    private val database: com.microsoft.clarity.hd.a,
    private val content: com.microsoft.clarity.nd.c,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val playbackState = MutableLiveData<a>()
    private val mode = MutableLiveData<s>()
    private val progress = MutableLiveData<Pair<Int, Int>>()
    private val pendingSeek = MutableLiveData<r>()
    private val error = MutableLiveData<String>()
    private val audioInfo = MutableLiveData<f<AudioBibleAudio>>()
    private val chapterData = MutableLiveData<t>()
    private val readingPlanData = MutableLiveData<f<u>>()
    private val speed = MutableLiveData<Float>()
    private val autoPlay = MutableLiveData<q>()
    private val seeContent = MutableLiveData<v>()
    private val audios = MutableLiveData<List<AudioBibleAudioEntity>>()
    private val selectedAudio = MutableLiveData<AudioBibleAudioEntity>()
    private val startReadingPlanAudio = MutableLiveData<Boolean>()
    private val assignmentFinished = MutableLiveData<Boolean>()

    /** The audio Bible loaded, kept apart from [U] so a chapter it lacks does not lose it. */
    private var audio: AudioBibleAudio? = null
    private var queue: List<UserReadingPlanAssignment>? = null
    private var running = false
    private var bookSelectorForAudio = false
    private var completionSent = false
    private var lastPosition = 0

    private var onPause: (() -> Unit)? = null
    private var onPlay: (() -> Unit)? = null
    private var onSeek: ((Int) -> Unit)? = null
    private var onRewind: (() -> Unit)? = null
    private var onForward: (() -> Unit)? = null
    private var onStop: (() -> Unit)? = null
    private var onSpeed: ((Float) -> Unit)? = null
    private var isPlaying: (() -> Boolean?)? = null

    /** The media session; media buttons and the notification's actions come in through its callback. */
    private val session: MediaSessionCompat by lazy {
        MediaSessionCompat(context, "AudioBible").apply {
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay() = q0()
                override fun onPause() = p0()
                override fun onSkipToNext() = s0()
                override fun onSkipToPrevious() = t0()
                override fun onSeekTo(pos: Long) = r0(pos.toInt())
                override fun onFastForward() { onForward?.invoke() }
                override fun onRewind() { onRewind?.invoke() }
                override fun onStop() {
                    playbackState.value = a.Stop
                    R0()
                }
            })
        }
    }

    // ---- state ----

    /** The player's state: the service sets Buffering, Playing and Paused; screens post Stop. */
    fun O(): MutableLiveData<a> = playbackState

    /** What is played; null when the service is not running. */
    fun T(): MutableLiveData<s> = mode

    /** (duration, position) in ms of the track, posted each second while it plays. */
    fun W(): MutableLiveData<Pair<Int, Int>> = progress

    /** A saved position to return to after a network loss or a player error. */
    fun X(): MutableLiveData<r> = pendingSeek

    fun Y(): MediaSessionCompat = session

    /** "internet" for a network error; any other value is fatal and stops the service. */
    fun L(): MutableLiveData<String> = error

    /** The audio Bible loaded; a success without data means the chapter asked for has no audio. */
    fun U(): MutableLiveData<f<AudioBibleAudio>> = audioInfo

    /** The chapter to play. */
    fun e0(): MutableLiveData<t> = chapterData

    /** The reading-plan assignment to play. */
    fun f0(): MutableLiveData<f<u>> = readingPlanData

    fun g0(): MutableLiveData<Float> = speed

    fun I(): MutableLiveData<q> = autoPlay

    /** The spread of the chapter playing, for "see content". */
    fun P(): MutableLiveData<v> = seeContent

    /** The audio Bibles of the current edition. */
    fun S(): MutableLiveData<List<AudioBibleAudioEntity>> = audios

    /** The audio Bible chosen among [S]. */
    fun d0(): MutableLiveData<AudioBibleAudioEntity> = selectedAudio

    /** A request to stop the audio Bible and play reading-plan audio. */
    fun Z(): MutableLiveData<Boolean> = startReadingPlanAudio

    /** Set true when the assignment playing was marked finished; screens reset it to null. */
    fun a0(): MutableLiveData<Boolean> = assignmentFinished

    // ---- the service's side ----

    fun j0(): Boolean = running

    fun J0(value: Boolean) {
        running = value
    }

    fun A0(f: (() -> Unit)?) { onPause = f }
    fun B0(f: (() -> Unit)?) { onPlay = f }
    fun C0(f: ((Int) -> Unit)?) { onSeek = f }
    fun D0(f: (() -> Unit)?) { onRewind = f }
    fun E0(f: (() -> Unit)?) { onForward = f }
    fun F0(stop: (() -> Unit)?) { onStop = stop }
    fun G0(f: ((Float) -> Unit)?) { onSpeed = f }
    fun H0(f: (() -> Boolean?)?) { isPlaying = f }

    /** The session is over (true): the per-session flags are reset. */
    fun u0(ended: Boolean) {
        if (ended) {
            completionSent = false
            bookSelectorForAudio = false
            audio = null
        }
    }

    /**
     * The reading-plan assignments to play in order, the day's readings of the plan of the
     * assignment to play (set just before): they take its plan's id and name. Null clears them.
     */
    fun I0(assignments: List<UserReadingPlanAssignment>?) {
        val current = readingPlanData.value?.a()?.a()
        assignments?.forEach {
            it.readingId = current?.readingId
            it.planName = current?.planName
        }
        queue = assignments
    }

    /** The position played, each tick and on a seek. */
    fun B(position: Int) {
        lastPosition = position
    }

    fun i0(): Boolean = completionSent

    fun w0(value: Boolean) {
        completionSent = value
    }

    // ---- commands ----

    /** Stops playback and the service. */
    fun R0() {
        onStop?.invoke()
    }

    fun p0() {
        onPause?.invoke()
    }

    fun q0() {
        onPlay?.invoke()
    }

    fun r0(position: Int) {
        onSeek?.invoke(position)
    }

    /** Next chapter (or assignment), from the user: it plays on if the player was playing. */
    fun s0() {
        if (mode.value == s.ReadingPlanAudio) O0() else L0 { _, _ -> p.Continue }
    }

    /** Previous chapter (or assignment). */
    fun t0() {
        if (mode.value == s.ReadingPlanAudio) {
            val list = queue ?: return
            val index = queueIndex()
            if (index > 0) readingPlanData.value = f.e(u(list[index - 1], wasPlaying()))
        } else {
            val chapters = audio?.chapters ?: return
            val index = chapterIndex()
            if (index > 0) load(chapters[index - 1], wasPlaying())
        }
    }

    /** Whether there is a next chapter (or assignment) to play. */
    fun x(): Boolean =
        if (mode.value == s.ReadingPlanAudio) queueIndex() + 1 in 1 until (queue?.size ?: 0)
        else chapterIndex() + 1 in 1 until (audio?.chapters?.size ?: 0)

    fun hasPrevious(): Boolean =
        if (mode.value == s.ReadingPlanAudio) queueIndex() > 0 else chapterIndex() > 0

    /** The next assignment of the queue, played. */
    fun O0() {
        val list = queue ?: return
        val index = queueIndex()
        if (index + 1 in 1 until list.size) readingPlanData.value = f.e(u(list[index + 1], true))
    }

    /** Continuous play: the next assignment, else a pause at the start. */
    fun P0() {
        if (x()) O0() else {
            playbackState.value = a.Paused
            r0(0)
        }
    }

    /**
     * Moves to the chapter after the one playing; [decider] is given both chapters and says
     * whether to go on playing. At the last chapter the player pauses at the start.
     */
    fun L0(decider: (AudioBibleChapter?, AudioBibleChapter) -> p) {
        val chapters = audio?.chapters ?: return
        val current = chapterData.value?.b()
        val next = chapters.getOrNull(chapterIndex() + 1)
        if (next == null) {
            playbackState.value = a.Paused
            r0(0)
            return
        }
        val play = when (decider(current, next)) {
            p.Continue -> wasPlaying() || current == null
            p.Pause -> false
            p.PauseIfBookIsDifferent -> current?.book == next.book
        }
        load(next, play)
    }

    /**
     * Loads the chosen audio Bible of the current edition from the server and plays the chapter
     * of the page being read (or the chapter playing before, from where it was).
     */
    fun H() {
        audioInfo.value = f.d()
        scope.launch {
            val editionId = com.microsoft.clarity.md.b.o()
            val entity = loadAudios(editionId)
            if (entity == null) {
                audioInfo.value = f(g.SUCCESS, null, null)
                return@launch
            }
            val result = content.a(entity.id)
            val loaded = result.a()
            if (result.b() != g.SUCCESS || loaded == null) {
                audioInfo.value = result
                return@launch
            }
            val books = database.u(editionId).associateBy { it.referenceName }
            loaded.chapters.forEach { it.bookObj = books[it.book] }
            audio = loaded
            val previous = chapterData.value?.b()
            val chapter = if (previous != null) find(previous.book, previous.chapter) else {
                val page = com.microsoft.clarity.md.b.t(com.microsoft.clarity.md.b.preferences(context))
                val spread = page?.let { database.getSpreadForPage(it) } ?: database.getDefaultSpread()
                if (spread?.minBook == null) loaded.chapters.firstOrNull()
                else find(spread.minBook!!.referenceName, spread.minChapter)
            }
            if (chapter == null) {
                audioInfo.value = f(g.SUCCESS, null, null)
                return@launch
            }
            audioInfo.value = f.e(loaded)
            val verse = if (previous != null) chapter.verseJson.verses.firstOrNull { lastPosition / 1000f in it.start..it.end } else null
            load(chapter, true, verse)
        }
    }

    /**
     * The current assignment again, once the audio Bible its audio comes from (the selected one) is
     * loaded into [U]: the assignment then holds that audio Bible's completion threshold (s) and is
     * played. One without audio, or without an audio Bible to read it, is reported as having none.
     */
    fun c0() {
        val item = readingPlanData.value?.a()
        val assignment = item?.a()
        if (assignment?.audioUrl == null) {
            readingPlanData.value = f(g.SUCCESS, null, null)
            return
        }
        readingPlanData.value = f.d()
        scope.launch {
            val entity = selectedAudio.value ?: loadAudios(com.microsoft.clarity.md.b.o())
            val result: f<AudioBibleAudio> = if (entity == null) f(g.SUCCESS, null, null) else content.a(entity.id)
            audioInfo.value = result
            assignment.timeThreshHold = result.a()?.assignmentCompletionThreshold
            readingPlanData.value = if (assignment.timeThreshHold != null) f.e(item) else f(result.b(), null, null)
        }
    }

    /** A chapter picked while the player is open (the book selector); one the audio Bible lacks is reported unavailable. */
    fun Y0(book: String, chapter: Int) {
        val found = find(book, chapter)
        if (found == null) {
            audioInfo.value = f(g.SUCCESS, null, null)
        } else {
            audio?.let { audioInfo.value = f.e(it) }
            load(found, true)
        }
    }

    fun v0(value: Boolean) {
        bookSelectorForAudio = value
    }

    fun h0(): Boolean = bookSelectorForAudio

    fun Z0(value: Float) {
        speed.value = value
        onSpeed?.invoke(value)
    }

    fun U0(value: q) {
        autoPlay.value = value
    }

    /** Off, on, continuous, and round again. */
    fun toggleAutoPlay() {
        autoPlay.value = when (autoPlay.value) {
            q.YES -> q.PLUS
            q.PLUS -> q.NO
            else -> q.YES
        }
    }

    /** The edition changed: its audio Bibles are read again. */
    fun Q() {
        scope.launch { loadAudios(com.microsoft.clarity.md.b.o()) }
    }

    /** Another audio Bible was chosen (its id saved with md.b.G): read it, and play it when the audio Bible is playing. */
    fun m0() {
        if (running && mode.value == s.AudioBible) H() else Q()
    }

    /** The assignment playing is done: the screens are told, and mark it (and redraw its row). */
    fun v() {
        assignmentFinished.value = true
    }

    private suspend fun loadAudios(editionId: Long): AudioBibleAudioEntity? {
        val list = database.getAudios(editionId)
        val wanted = com.microsoft.clarity.md.b.getAudioId().takeIf { it >= 0 } ?: database.w()?.defaultAudioBibleId
        val entity = list.firstOrNull { it.id == wanted } ?: list.firstOrNull()
        // the selection first: the list's observers leave the selected audio out
        selectedAudio.value = entity
        audios.value = list
        return entity
    }

    private fun load(chapter: AudioBibleChapter, play: Boolean, verse: com.dortavex.filament.data.network.response.AudioBibleChapterVerse? = null) {
        chapterData.value = t(play, chapter, verse)
        seeContent.value = v(null, true)
        scope.launch {
            seeContent.value = v(database.getSpread(chapter.book, chapter.chapter, com.microsoft.clarity.md.b.o()), false)
        }
    }

    private fun find(book: String, chapter: Int): AudioBibleChapter? =
        audio?.chapters?.firstOrNull { it.book.equals(book, true) && it.chapter == chapter }

    private fun chapterIndex(): Int {
        val current = chapterData.value?.b() ?: return -1
        return audio?.chapters?.indexOfFirst { it.book == current.book && it.chapter == current.chapter } ?: -1
    }

    private fun queueIndex(): Int {
        val current = readingPlanData.value?.a()?.a() ?: return -1
        return queue?.indexOfFirst { it.id == current.id } ?: -1
    }

    private fun wasPlaying(): Boolean =
        isPlaying?.invoke() == true || playbackState.value == a.Playing || playbackState.value == a.Buffering
}
