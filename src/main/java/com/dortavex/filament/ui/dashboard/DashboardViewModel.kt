/*
 * Backs the dashboard screen by reading spreads, editions and per-spread components from the
 * database repository and see-content from the remote repository, and handing results to the view
 * through LiveData, two channel-backed flows and an Rx subject. Spread lookups end on spreadFlow.
 * selectSpread loads every component category in parallel and calls the content-loaded listener
 * once all of them finish. setEdition updates the shared selection and preferences and may call
 * onEditionReady. The settings flags, isReady and lastSpreadId are plain state the view keeps
 * here.
 */
package com.dortavex.filament.ui.dashboard

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.ud.f as BaseViewModel
import com.microsoft.clarity.hd.a as DatabaseRepository
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.MutableLiveData as StateLiveData
import com.microsoft.clarity.md.a as Page
import com.microsoft.clarity.md.b
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.nd.c as FilamentRepository
import com.microsoft.clarity.gd.d as EditionDownloadStateManager
import com.microsoft.clarity.gd.f as ResourceResult
import com.microsoft.clarity.kd.d as JobRunner
import com.microsoft.clarity.selection.SelectionState
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.data.model.enums.BookComponentType
import com.dortavex.filament.data.network.request.SeeContentRequest
import com.dortavex.filament.data.network.response.Pagination
import com.dortavex.filament.data.network.response.SeeContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes its four dependencies through Hilt constructor injection; the preferences are only passed
 * to calls on b.
 */
@HiltViewModel class DashboardViewModel @Inject constructor(
    private val filamentRepository: FilamentRepository,
    private val databaseRepository: DatabaseRepository,
    private val sharedPreferences: SharedPreferences,
    private val editionDownloadStateManager: EditionDownloadStateManager
): BaseViewModel() {
    private val spreadRunner = JobRunner()

    /**
     * A BehaviorSubject replays its latest list to each new subscriber, so resetContent pushes an
     * empty list to stop late subscribers from seeing the old spread.
     */
    val seeContentSubject = BehaviorSubject.create<List<SeeContent>>()

    /**
     * No capacity is given, so this is a rendezvous channel: each send suspends until a spreadFlow
     * collector takes the value, and each value reaches only one collector.
     */
    private val _spreadChannel = Channel<ResourceResult<BookSpread>>()

    /**
     * Nullable, so a missing current edition is sent as null rather than skipped.
     */
    private val _editionChannel = Channel<BookEdition?>()

    private val componentRunner = JobRunner()

    private val seeContentRunner by lazy { JobRunner() }

    private val secondaryRunner by lazy { JobRunner() }

    /**
     * The getter builds a new flow on every access; two collectors on the same channel split its
     * values instead of both receiving them.
     */
    val editionFlow get() = _editionChannel.consumeAsFlow()

    val spreadFlow get() = _spreadChannel.consumeAsFlow()

    val pageComponents = MutableLiveData<Pair<Int, List<BookComponent>>>()

    /**
     * First is whether the spread has STUDY_NOTE components, second whether it has DEVO.
     */
    val studyNoteDevoFlags = MutableLiveData<Pair<Boolean, Boolean>>()

    private var spreadJob: Job? = null

    val studyNoteComponents = MutableLiveData<List<BookComponent>>()

    /**
     * First holds BOOK_INTRO_SIDEBAR components, second BOOK_INTRO.
     */
    val bookIntroComponents = MutableLiveData<Pair<List<BookComponent>, List<BookComponent>>>()

    val themeComponents = MutableLiveData<List<BookComponent>>()

    val devoComponents = MutableLiveData<List<BookComponent>>()

    val profileComponents = MutableLiveData<List<BookComponent>>()

    val editions = MutableLiveData<List<BookEdition>>()

    val seeContent = MutableLiveData<ResourceResult<Pagination<SeeContent>>>()

    val seeContentFallback = MutableLiveData<ResourceResult<Pagination<SeeContent>>>()

    val editionState = StateLiveData<ResourceResult<BookEdition>>()

    /**
     * Read from the preferences on every access, never cached here.
     */
    val currentPage get() = b.t(sharedPreferences)

    /**
     * -1 means no spread is recorded; resetContent sets it back.
     */
    var lastSpreadId: Long = -1L

    var isBookOpen = false

    private var isReady = false

    /**
     * The send runs in its own coroutine, so callers on spreadRunner do not wait for a collector
     * on the rendezvous channel.
     */
    private fun sendSpread(spread: BookSpread?) {
        viewModelScope.launch {
            // A missing spread is reported as an error result
            _spreadChannel.send(spread?.let { ResourceResult.e(it) } ?: ResourceResult.b())
        }
    }

    fun loadSpread(spreadId: Long) {
        spreadRunner.b(viewModelScope) {
            sendSpread(databaseRepository.t(spreadId))
        }
    }

    fun loadPage(page: Page, isInitial: Boolean) {
        spreadRunner.b(viewModelScope) {
            // The default spread is used only when isInitial and page.f() are both true; a call
            // with isInitial false always looks up the page's spread.
            sendSpread(if (isInitial && page.f()) {
                databaseRepository.getDefaultSpread()
            } else {
                databaseRepository.getSpreadForPage(page)
            })
        }
    }

    /**
     * Example: if the component types are THEME and DEVO, the posted pair is (false, true).
     */
    fun checkSpreadComponents(spread: BookSpread) = viewModelScope.launch(Dispatchers.IO) {
        databaseRepository.getComponentTypes(spread).let {
            studyNoteDevoFlags.postValue(Pair(
                it.contains(BookComponentType.STUDY_NOTE), it.contains(
                BookComponentType.DEVO)
            ))
        }
    }

    fun selectSpread(spread: BookSpread) {
        // Posted before loading starts, so the shared selection changes even while the new
        // components are still loading.
        SelectionState.selectedSpread.postValue(spread)

        // Cancelling the old job stops its unfinished children, and its completion handler then
        // sees a cancellation cause.
        if (spreadJob?.isActive == true) {
            spreadJob?.cancel()
        }

        // The job is kept so the next call can cancel it; a failed child also gives a non-null
        // cause, so onContentLoaded is skipped then too.
        spreadJob = viewModelScope.launch(Dispatchers.IO) {
            // The five blocks run concurrently as children of spreadJob, so the job completes only
            // after every category is posted.
            async {
                // A null reference compares as an empty string: references "B", null, "A" come out
                // as null, "A", "B".
                themeComponents.postValue(databaseRepository.getComponents(spread, BookComponentType.THEME.value)
                    .sortedWith { theme1, theme2 -> compareValues(theme1.reference.orEmpty(), theme2.reference.orEmpty()) })
            }.start()

            async {
                devoComponents.postValue(databaseRepository.getComponents(spread, BookComponentType.DEVO.value))
            }.start()

            async {
                // Same rule by title: an untitled profile sorts before any non-empty title.
                profileComponents.postValue(databaseRepository.getComponents(spread, BookComponentType.PROFILE.value)
                    .sortedWith { profile1, profile2 -> compareValues(profile1.title.orEmpty(), profile2.title.orEmpty()) })
            }.start()

            async {
                studyNoteComponents.postValue(
                    databaseRepository.getComponents(spread, BookComponentType.STUDY_NOTE.value)
                )
            }.start()

            async {
                val componentA = async { databaseRepository.getComponents(spread, BookComponentType.BOOK_INTRO.value)}
                val componentB = async { databaseRepository.getComponents(spread, BookComponentType.BOOK_INTRO_SIDEBAR.value)}
                // The sidebar list goes first in the pair, matching bookIntroComponents.
                bookIntroComponents.postValue(Pair(componentB.await(), componentA.await()))
            }.start()
        }
        // A cancelled job (a newer spread was selected) does not count as loaded.
        spreadJob?.invokeOnCompletion { if (it == null) viewModelScope.launch { onContentLoaded?.invoke() } }
    }

    fun loadSeeContent(request: SeeContentRequest) {
        // Both outcomes go to the same seeContent LiveData, wrapped by ResourceResult.e or
        // ResourceResult.b, so one observer handles both.
        seeContentRunner.c(viewModelScope) {
            filamentRepository.g(request).a(
                {
                    seeContent.postValue(ResourceResult.e(it))
                },
                {
                    seeContent.postValue(ResourceResult.b(it))
                }
            )
        }
    }

    fun sendCurrentEdition() = viewModelScope.launch(Dispatchers.IO) {
        // With no editionFlow collector this send stays suspended until viewModelScope is
        // cancelled.
        _editionChannel.send(databaseRepository.w())
    }

    fun getCurrentEdition(callback: (BookEdition?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        val edition = databaseRepository.w()
        // The callback runs on the main thread, even when the edition is null.
        withContext(Dispatchers.Main) { callback(edition) }
    }

    fun loadSpreadForBook(book: String, chapter: Int) = viewModelScope.launch {
        // Unlike loadSpread, the send happens inside the runner block, so the block itself waits
        // for a spreadFlow collector.
        spreadRunner.b(viewModelScope) {
            val spread = databaseRepository.getSpread(book, chapter, b.o())

            _spreadChannel.send(spread?.let { ResourceResult.e(it) } ?: ResourceResult.b())
        }
    }

    fun loadEditions() {
        componentRunner.b(viewModelScope) {
            editions.postValue(databaseRepository.o())
        }
    }

    fun getIsReady() = isReady

    fun setIsReady(isReady: Boolean) {
        this.isReady = isReady
    }

    fun savePage(page: Page) {
        b.F(sharedPreferences, page)
    }

    fun setEdition(edition: BookEdition) = viewModelScope.launch(Dispatchers.IO) {
        // Both results go through postValue, so an observer may see only the later one if the main
        // thread has not yet delivered the first.
        editionState.postValue(ResourceResult.d())

        b.H(edition.id)

        SelectionState.selectedEdition.postValue(edition)

        b.u(sharedPreferences)

        editionState.postValue(ResourceResult.e(edition))

        // The callback runs when the edition's content still has to be downloaded
        val contentBundle = databaseRepository.w()?.contentBundle
        // A completed download fires nothing. When the manager's f() is true, the callback fires
        // only if c().value?.a() differs from the bundle id. A null bundle and a null value
        // compare equal, so nothing fires in that case.
        if (contentBundle == null || !contentBundle.isDownloadComplete) {
            if (!editionDownloadStateManager.f()) {
                // Runs on the IO dispatcher, not the main thread.
                onEditionReady?.invoke()
            } else if (editionDownloadStateManager.c().value?.a() != contentBundle?.id) {
                editionDownloadStateManager.i()
                onEditionReady?.invoke()
            }
        }
    }

    var onEditionReady: (() -> Unit)? = null

    private var settingsPending = false
    private var settingsSheetOpen = false
    /**
     * Null until setOnContentLoadedListener is called; selectSpread calls it through
     * viewModelScope on the main dispatcher.
     */
    private var onContentLoaded: (() -> Unit)? = null

    /** Open the settings sheet when the dashboard's views are next set up. */
    fun isSettingsPending() = settingsPending
    fun setSettingsPending(pending: Boolean) { settingsPending = pending }

    /** The settings sheet was open, to open it again after the view is recreated. */
    fun isSettingsSheetOpen() = settingsSheetOpen
    fun setSettingsSheetOpen(open: Boolean) { settingsSheetOpen = open }

    /** Told each time a spread's components have been loaded. */
    fun setOnContentLoadedListener(listener: () -> Unit) { onContentLoaded = listener }

    /** Reads the current edition and the stored editions again (the edition may have changed). */
    fun refresh() {
        // The two loads run independently, so the edition and the list may arrive in either order.
        sendCurrentEdition()
        loadEditions()
    }

    /** Forgets the content of the spread shown before, while another edition's spread loads. */
    fun resetContent() {
        lastSpreadId = -1L
        // These are set directly rather than posted, so resetContent must be called on the main
        // thread, where LiveData requires setValue to run.
        listOf(studyNoteComponents, themeComponents, devoComponents, profileComponents).forEach { it.value = emptyList() }
        bookIntroComponents.value = Pair(emptyList(), emptyList())
        seeContentSubject.onNext(emptyList())
    }
}
