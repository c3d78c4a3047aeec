/*
 * A bottom-sheet audio player that moves itself between the SheetState values EXPANDED, COLLAPSED
 * and CLOSED by animating its own translationY, with one expanded and one collapsed child layout
 * swapped by visibility. After bindServiceController, seven observers on the controller drive the
 * UI: the playback state switches the spinner and play/pause icon, the play mode switches colors
 * and the reading plan panel, and the progress moves the seek bar, time labels and collapsed
 * strip. Chapter and reading plan changes rewrite the titles and reset progress. User actions go
 * out through PlayerListener or straight to the controller. Every child lookup goes through
 * findCachedView, and touch or overlay handling only works after attachSwipeViews has supplied
 * those views.
 */
package com.dortavex.filament.ui.audio_bible

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.microsoft.clarity.rd.m as AudioBibleServiceController
import com.microsoft.clarity.rd.q as AutoPlayState
import com.microsoft.clarity.rd.t as ChapterData
import com.microsoft.clarity.rd.s as PlayMode
import com.microsoft.clarity.rd.a as PlaybackState
import com.microsoft.clarity.rd.u as ReadingPlanData
import com.microsoft.clarity.gd.f as ResourceResult
import com.microsoft.clarity.player.AudioInfoDialog
import com.microsoft.clarity.td.g as SheetState
import com.microsoft.clarity.player.SwipeTouchListener
import com.microsoft.clarity.dg.l as LayoutRevealHelper
import com.dortavex.filament.R.id as ViewIds
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookTranslations
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.network.response.AudioBibleAudio
import com.dortavex.filament.data.network.response.AudioBibleChapter
import com.dortavex.filament.data.network.response.AudioBibleChapterVerse
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AudioBibleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Null until bindServiceController runs; almost every use goes through ?. so those handlers do
     * nothing before binding, but showInfoDialog uses !! and needs a bound controller.
     */
    private var serviceController: AudioBibleServiceController? = null
    /**
     * Starts as CLOSED, so the first onMeasure pushes the sheet down by its full measured height
     * and hides the swipeable view.
     */
    private var state: SheetState = SheetState.CLOSED
    /**
     * Set by attachSwipeViews; handleTouchEvent reads its height, and the animations copy the
     * final translationY onto it.
     */
    private var swipeableView: View? = null
    private var marginView: View? = null
    private var overlayView: View? = null
    private var listener: PlayerListener? = null
    /**
     * This one instance is given to the seek bar in init, and its dragging flag is read by
     * onPlaybackProgressChanged. It must be declared above the init block, because Kotlin runs
     * property initializers and init blocks in textual order.
     */
    private val seekBarCallback = SeekBarCallback()
    /**
     * The last verse matched by updateTimeFromProgress; in reading plan mode it is the fallback
     * indicator when the playback time falls outside every verse range. It is cleared when a new
     * reading plan arrives.
     */
    private var currentVerse: AudioBibleChapterVerse? = null
    /**
     * While this is null, every title and indicator falls back to the untranslated book name or
     * reference.
     */
    private var bookTranslations: BookTranslations? = null

    /**
     * Keyed by view id and filled lazily by findCachedView. It must stay above init, which calls
     * findCachedView before any later initializers have run.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * The most recent info dialog, kept so onConfigurationChanged can lay out its window again.
     */
    private var dialog: AlertDialog? = null

    init {
        // The layout is inflated with attachToRoot true, so its children are descendants of this
        // view and findViewById can reach them from here.
        LayoutInflater.from(context).inflate(R.layout.view_audio_bible, this, true)
        findCachedView(ViewIds.incExpanded)!!.findViewById<AudioBibleSeekBar>(ViewIds.audioSeekBar)
            .listener = seekBarCallback
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.vExpandedForward)
            .setOnClickListener { listener?.onFastForwardClicked() }
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.vExpandedRewind)
            .setOnClickListener { listener?.onRewindClicked() }
        findCachedView(ViewIds.incCollapsed)!!.findViewById<ImageView>(ViewIds.vCollapsedForward)
            .setOnClickListener { listener?.onFastForwardClicked() }
        findCachedView(ViewIds.incCollapsed)!!.findViewById<ImageView>(ViewIds.vCollapsedRewind)
            .setOnClickListener { listener?.onRewindClicked() }
        // Goes straight to the controller, so before binding the tap does nothing.
        findCachedView(ViewIds.autoPlayText)!!.setOnClickListener {
            serviceController?.toggleAutoPlay()
        }
        findCachedView(ViewIds.tvSync)!!.setOnClickListener {
            listener?.onSeeContent()
        }
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.ivInfo).setOnClickListener {
            showInfoDialog()
        }

        // Title taps open content only when T() holds PlayMode.AudioBible; in any other mode,
        // including the reading plan mode, the tap is ignored.
        findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).setOnClickListener {
            if (serviceController?.T()?.value == PlayMode.AudioBible) {
                listener?.onOpenContent()
            }
        }

        findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).setOnClickListener {
            if (serviceController?.T()?.value == PlayMode.AudioBible) {
                listener?.onOpenContent()
            }
        }
    }

    /**
     * Rebuilds bookTranslations and rewrites both titles at once for whichever mode is current; in
     * any other mode, or when the plan or chapter is missing, the titles are left as they were.
     */
    fun loadBookTranslations(editionLanguage: String?) {
        bookTranslations = BookTranslations.create(context, editionLanguage)
        val mode = serviceController?.T()?.value
        // The same chain that refreshTitles, handleReadingPlanChanged and updateTimeFromProgress
        // read.
        val plan = serviceController?.f0()?.value?.a()?.a()
        val chapter = serviceController?.e0()?.value?.b()
        if (mode == PlayMode.ReadingPlanAudio && plan != null) {
            val title = plan.getTranslatedChapterVerseTitle(bookTranslations!!)
            findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = title
            findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = title
        } else if (mode == PlayMode.AudioBible && chapter != null) {
            // The name falls back to the raw chapter.book when bookObj or its referenceName is
            // null, or when translate finds no entry. For example, with book "Genesis" and chapter
            // 1, the title becomes "Genesis 1".
            val bookName = chapter.bookObj?.referenceName?.let {
                bookTranslations!!.translate(it)?.name ?: chapter.book
            } ?: chapter.book
            val title = "$bookName ${chapter.chapter}"
            findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = title
            findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = title
        }
    }

    /**
     * Reloads the reading plan labels, the titles, the sync label and the autoplay text from
     * resources. Only the reading plan branch rewrites titles; AudioBible titles are left
     * untouched here.
     */
    fun refreshTitles() {
        val mode = serviceController?.T()?.value
        val plan = serviceController?.f0()?.value?.a()?.a()
        if (mode == PlayMode.ReadingPlanAudio && plan != null) {
            (findCachedView(ViewIds.tvDayTitle) as TextView).text = context.getString(
                R.string.user_reading_plan_detail_section_title, plan.day
            )
            (findCachedView(ViewIds.tvReadingPlanLabel) as TextView).text =
                context.getString(R.string.reading_plan)

            // Without translations, this uses the plan's untranslated chapterVerseTitle.
            val title = bookTranslations?.let { plan.getTranslatedChapterVerseTitle(it) }
                ?: plan.chapterVerseTitle
            findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = title
            findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = title
        }
        (findCachedView(ViewIds.tvSync) as TextView).text = context.getString(R.string.sync)
        // The autoplay label is refreshed only when I() already holds a value.
        serviceController?.I()?.value?.let { updateAutoPlayText(it) }
    }

    fun getBookTranslations(): BookTranslations? = bookTranslations

    fun getState(): SheetState = state

    /**
     * All three views must come from the caller before dragging, overlay taps and swipeable
     * positioning can work; until then, those null-safe calls do nothing.
     */
    fun attachSwipeViews(vSwipeable: View, vMargin: View, vOverlay: View) {
        this.swipeableView = vSwipeable
        this.marginView = vMargin
        this.overlayView = vOverlay
        vSwipeable.visibility = View.VISIBLE
        vSwipeable.setOnTouchListener(SwipeTouchListener(context, this))
    }

    /**
     * The seven observers are tied to lifecycleOwner, so they stop receiving updates when that
     * owner is destroyed. The speed, next and previous buttons are wired only here, so they are
     * inert until binding.
     */
    fun bindServiceController(audioBibleServiceController: AudioBibleServiceController, lifecycleOwner: LifecycleOwner) {
        serviceController = audioBibleServiceController
        audioBibleServiceController.O().observe(lifecycleOwner, playbackStateObserver)
        audioBibleServiceController.T().observe(lifecycleOwner, playModeObserver)
        audioBibleServiceController.W().observe(lifecycleOwner, progressObserver)
        audioBibleServiceController.e0().observe(lifecycleOwner, chapterObserver)
        audioBibleServiceController.f0().observe(lifecycleOwner, readingPlanObserver)
        audioBibleServiceController.g0().observe(lifecycleOwner, speedObserver)
        audioBibleServiceController.I().observe(lifecycleOwner, autoPlayObserver)
        findCachedView(ViewIds.tvSpeed)!!.setOnClickListener {
            // Cycles the speed in 0.25 steps and wraps back to 1.0 above 1.5
            val currentSpeed = audioBibleServiceController.g0().value ?: 1.0F
            // Worked through: 1.0 → 1.25 → 1.5 → 1.75, which is above 1.5, so 1.0. A null speed
            // counts as 1.0 and gives 1.25, and a speed below 1.0 such as 0.75 steps up to 1.0.
            val realSpeed = currentSpeed + 0.25F
            audioBibleServiceController.Z0(if (realSpeed > 1.5) 1.0F else realSpeed)
        }
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.vNext).setOnClickListener {
            audioBibleServiceController.s0()
        }
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.vPrevious).setOnClickListener {
            audioBibleServiceController.t0()
        }
    }

    /**
     * A touch whose y is below LayoutRevealHelper.c(37F) toggles between EXPANDED and COLLAPSED
     * and is ignored when CLOSED. Any other touch snaps the sheet to the state nearest its current
     * translationY.
     */
    fun handleTouchEvent(event: MotionEvent) {
        if (event.y < LayoutRevealHelper.c(37F)) {
            if (state == SheetState.EXPANDED) {
                setState(SheetState.COLLAPSED)
            } else if (state == SheetState.COLLAPSED) {
                setState(SheetState.EXPANDED)
            }
            return
        }

        when (state) {
            SheetState.EXPANDED -> {
                setState(
                    if (translationY > (swipeableView?.height ?: 0) / 2) {
                        if (translationY > findCachedView(ViewIds.incExpanded)!!.height - findCachedView(ViewIds.incCollapsed)!!.height) {
                            SheetState.CLOSED
                        } else {
                            SheetState.COLLAPSED
                        }
                    } else {
                        SheetState.EXPANDED
                    }
                )
            }

            SheetState.COLLAPSED -> {
                // With the same 500 and 100 px children, the collapsed rest position is 400. An
                // offset of 380 gives rem -20 and expands the sheet; the sheet closes only when
                // rem exceeds LayoutRevealHelper.c(20F).
                val translateCollapsed =
                    (findCachedView(ViewIds.incExpanded)!!.height - findCachedView(ViewIds.incCollapsed)!!.height).toFloat()
                val rem = translationY - translateCollapsed
                if (rem < 0F) {
                    setState(SheetState.EXPANDED)
                } else if (rem - LayoutRevealHelper.c(20F) > 0) {
                    setState(SheetState.CLOSED)
                } else {
                    setState(SheetState.COLLAPSED)
                }
            }

            else -> {}
        }
    }

    /**
     * Keeps the dialog's current width, or WRAP_CONTENT when the window has no attributes, and
     * sets the height back to WRAP_CONTENT, so a configuration change re-fits the dialog to its
     * content.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val dialog = this.dialog
        if (dialog != null && dialog.isShowing) {
            val window = dialog.window
            if (window != null) {
                val width = window.attributes?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs before super on every measure pass, so a closed sheet stays offset by the full
        // height it was given even if the parent re-measures it.
        if (state == SheetState.CLOSED) {
            translationY = MeasureSpec.getSize(heightMeasureSpec).toFloat()
            swipeableView?.visibility = View.INVISIBLE
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setBookTranslations(value: BookTranslations?) {
        bookTranslations = value
    }

    /**
     * When logo is null, the image view is only made INVISIBLE and no load runs, so any earlier
     * bitmap stays in it until the CLOSED state clears it.
     */
    fun setEditionInfo(edition: AudioBibleAudio) {
        findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvEditionName).text = edition.name
        findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvEditionDescription).text = edition.description
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.ivEditionLogo).visibility =
            if (edition.logo == null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        if (edition.logo != null) {
            // Glide center-crops the logo, rounds its corners with the radius from
            // LayoutRevealHelper.c(8F), and writes it into the same expanded image view.
            Glide.with(context)
                .load(edition.logo)
                .transform(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    com.bumptech.glide.load.resource.bitmap.RoundedCorners(LayoutRevealHelper.c(8F).toInt())
                )
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .into(findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.ivEditionLogo))
        }
    }

    /**
     * Showing the error expands the sheet first. While the error view is visible, tapping the
     * overlay or collapsing on a phone closes the sheet and calls R0() (see setState).
     */
    fun setErrorView(showError: Boolean) {
        if (showError) {
            setState(SheetState.EXPANDED)
            LayoutRevealHelper.k(findCachedView(ViewIds.errorView)!!)
        } else {
            LayoutRevealHelper.e(findCachedView(ViewIds.errorView)!!)
        }
    }

    fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    fun setPlanNameOfReadingPlayerView(userReadingPlanAssignment: UserReadingPlanAssignment) {
        (findCachedView(ViewIds.tvDayTitle) as TextView).text = context.getString(
            R.string.user_reading_plan_detail_section_title, userReadingPlanAssignment.day
        )
        (findCachedView(ViewIds.tvPlanName) as TextView).text = userReadingPlanAssignment.planName
        (findCachedView(ViewIds.tvReadingPlanLabel) as TextView).text =
            context.getString(R.string.reading_plan)
    }

    /**
     * The state is assigned before the branch runs, so the nested setState(CLOSED) calls from the
     * overlay or the COLLAPSED branch leave the final state as CLOSED.
     */
    fun setState(value: SheetState) {
        state = value
        when (value) {
            SheetState.EXPANDED -> {
                findCachedView(ViewIds.incExpanded)!!.visibility = View.VISIBLE
                findCachedView(ViewIds.incCollapsed)!!.visibility = View.INVISIBLE
                overlayView?.visibility = View.VISIBLE
                // A new overlay click handler is installed on every expand and removed on collapse
                // and close, so overlay taps only act while the sheet is expanded.
                overlayView?.setOnClickListener {
                    val isErrorViewVisible = findCachedView(ViewIds.errorView)!!.visibility == View.VISIBLE
                    if (isErrorViewVisible) {
                        setState(SheetState.CLOSED)
                        serviceController?.R0()
                    } else {
                        setState(SheetState.COLLAPSED)
                    }
                }
                animateExpandBottomSheet()
            }

            SheetState.COLLAPSED -> {
                overlayView?.visibility = View.GONE
                overlayView?.setOnClickListener(null)
                findCachedView(ViewIds.incExpanded)!!.visibility = View.INVISIBLE
                findCachedView(ViewIds.incCollapsed)!!.visibility = View.VISIBLE
                animateCollapseBottomSheet()
                // Only on non-tablet layouts does collapsing while the error view is visible go on
                // to close the sheet and call R0().
                if (!resources.getBoolean(R.bool.isTablet)) {
                    val isErrorViewVisible = findCachedView(ViewIds.errorView)!!.visibility == View.VISIBLE
                    if (isErrorViewVisible) {
                        setState(SheetState.CLOSED)
                        serviceController?.R0()
                    }
                }
            }

            SheetState.CLOSED -> {
                overlayView?.visibility = View.GONE
                overlayView?.setOnClickListener(null)
                animateCloseBottomSheet()
                // Titles, edition info, time labels and progress are wiped on close, so nothing
                // from the previous item shows when the sheet opens again.
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = null
                findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = null
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvEditionName).text = null
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvEditionDescription).text = null
                findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.ivEditionLogo).visibility = View.INVISIBLE
                findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.ivEditionLogo).setImageBitmap(null)
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvElapsedTime).text = "00:00"
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvRemainingTime).text = "00:00"
                findCachedView(ViewIds.incExpanded)!!.findViewById<AudioBibleSeekBar>(ViewIds.audioSeekBar).setProgress(0.0F)
            }
        }
    }

    /**
     * Shows the spinners in place of the play/pause icons and switches the click handling of the
     * containers to match. This class gives the play/pause containers a click listener only when
     * setLoading(false) runs; during loading the listeners are removed, so taps there are ignored.
     */
    fun setLoading(show: Boolean) {
        findCachedView(ViewIds.incExpanded)!!.findViewById<CircularProgressIndicator>(ViewIds.pbExpanded).visibility =
            if (show) View.VISIBLE else View.GONE
        findCachedView(ViewIds.incCollapsed)!!.findViewById<CircularProgressIndicator>(ViewIds.pbCollapsed).visibility =
            if (show) View.VISIBLE else View.GONE
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.vExpandedPlayPause).visibility =
            if (show) View.GONE else View.VISIBLE
        findCachedView(ViewIds.incCollapsed)!!.findViewById<ImageView>(ViewIds.vCollapsedPlayPause).visibility =
            if (show) View.GONE else View.VISIBLE
        if (!show) {
            findCachedView(ViewIds.incExpanded)!!.findViewById<FrameLayout>(ViewIds.flExpandedPlayPause).setOnClickListener {
                listener?.onPlayPauseClicked()
            }
            findCachedView(ViewIds.incCollapsed)!!.findViewById<FrameLayout>(ViewIds.flCollapsedPlayPause).setOnClickListener {
                listener?.onPlayPauseClicked()
            }
        } else {
            findCachedView(ViewIds.incExpanded)!!.findViewById<FrameLayout>(ViewIds.flExpandedPlayPause).setOnClickListener(null)
            findCachedView(ViewIds.incCollapsed)!!.findViewById<FrameLayout>(ViewIds.flCollapsedPlayPause).setOnClickListener(null)
        }
    }

    /**
     * Swaps the player content for an animated shimmer placeholder and back, stopping the shimmer
     * before hiding it.
     */
    fun setShimmerVisible(show: Boolean) {
        if (show) {
            LayoutRevealHelper.k(findCachedView(ViewIds.shimmer_view_container)!!)
            LayoutRevealHelper.g(findCachedView(ViewIds.playerView)!!)
            (findCachedView(ViewIds.shimmer_view_container) as ShimmerFrameLayout).startShimmer()
        } else {
            (findCachedView(ViewIds.shimmer_view_container) as ShimmerFrameLayout).stopShimmer()
            LayoutRevealHelper.e(findCachedView(ViewIds.shimmer_view_container)!!)
            LayoutRevealHelper.k(findCachedView(ViewIds.playerView)!!)
        }
    }

    fun setSyncVisible(show: Boolean) {
        // Hiding the sync label uses INVISIBLE, so it keeps its space in the layout.
        findCachedView(ViewIds.tvSync)!!.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Playing and Paused end loading and pick the icon, Buffering shows the spinners, and Stop
     * closes the sheet. A null state or any other value changes nothing.
     */
    private val playbackStateObserver = Observer<PlaybackState?> { state ->
        when (state) {
            PlaybackState.Playing -> {
                setLoading(false)
                // ReadingPlanAudio is passed as the mode to compare against, so the reading plan
                // icons appear only in that mode; every other mode gets the generic pause or play
                // drawable.
                applyPlaybackIcon(R.drawable.v_audio_pause, PlayMode.ReadingPlanAudio, true)
            }
            PlaybackState.Paused -> {
                setLoading(false)
                applyPlaybackIcon(R.drawable.v_audio_play, PlayMode.ReadingPlanAudio, false)
            }
            PlaybackState.Buffering -> setLoading(true)
            PlaybackState.Stop -> setState(SheetState.CLOSED)
            else -> Unit
        }
    }

    /**
     * The autoplay toggle is visible only in reading plan mode. A null mode, or a mode other than
     * the two handled here, hides that toggle but keeps the previous colors and reading panel
     * visibility.
     */
    private val playModeObserver = Observer<PlayMode?> { mode ->
        findCachedView(ViewIds.autoPlayText)!!.visibility =
            if (mode == PlayMode.ReadingPlanAudio) View.VISIBLE else View.INVISIBLE
        when (mode) {
            PlayMode.AudioBible -> {
                applyAudioBibleColors()
                setVisibilityOfReadingView(false)
            }

            PlayMode.ReadingPlanAudio -> {
                applyReadingPlanColors()
                setVisibilityOfReadingView(true)
            }

            else -> Unit
        }
    }

    /**
     * The pair is read as (total duration, current position), both in milliseconds, by
     * onPlaybackProgressChanged.
     */
    private val progressObserver = Observer<Pair<Int, Int>> { onPlaybackProgressChanged(it) }
    private val chapterObserver = Observer<ChapterData?> { handleChapterLoaded(it) }
    private val readingPlanObserver = Observer<ResourceResult<ReadingPlanData>?> { handleReadingPlanChanged(it) }
    private val speedObserver = Observer<Float?> { value ->
        onSpeedText(value)
    }

    /**
     * The fixed English symbols keep the decimal separator as a period in every locale, and "#.##"
     * drops trailing zeros: 1.0 → "1x", 1.25 → "1.25x", 1.5 → "1.5x".
     */
    private fun onSpeedText(value: Float?) {
        val symbols =
            DecimalFormatSymbols(Locale("en", "EN"))
        val decimalFormat = DecimalFormat("#.##", symbols)
        (findCachedView(ViewIds.tvSpeed) as TextView).text = decimalFormat.format(value) + "x"
    }

    private val autoPlayObserver = Observer<AutoPlayState?> { value ->
        findCachedView(ViewIds.autoPlayText)!!.isSelected =
            value == AutoPlayState.YES || value == AutoPlayState.PLUS
        updateAutoPlayText(value)
    }

    /**
     * The value argument chooses pause (true) or play (false). When the current play mode equals
     * readingMode, the reading plan drawables replace resId; both the expanded and the collapsed
     * button get the same icon.
     */
    private fun applyPlaybackIcon(resId: Int, readingMode: PlayMode, value: Boolean) {
        val playMode = serviceController?.T()?.value
        val icon = if (playMode == readingMode) {
            if (value) R.drawable.v_reading_audio_pause else R.drawable.v_reading_audio_play
        } else {
            resId
        }
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.vExpandedPlayPause).setImageResource(icon)
        findCachedView(ViewIds.incCollapsed)!!.findViewById<ImageView>(ViewIds.vCollapsedPlayPause).setImageResource(icon)
    }

    /**
     * A null result clears the titles and the indicator only in reading plan mode, so a null here
     * cannot wipe an AudioBible title.
     */
    private fun handleReadingPlanChanged(it: ResourceResult<ReadingPlanData>?) {
        if (it == null) {
            if (serviceController?.T()?.value == PlayMode.ReadingPlanAudio) {
                findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = null
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = null
                findCachedView(ViewIds.incExpanded)!!.findViewById<AudioBibleSeekBar>(ViewIds.audioSeekBar).setIndicatorText(null)
            }
            return
        }
        // The first lambda given to d handles non-null data, and the third clears the titles and
        // the indicator; the second slot is null.
        it.d({ data ->
            if (data != null) {
                // Uses the translated chapter-verse title when translations exist, and the plain
                // chapterVerseTitle otherwise.
                val title = bookTranslations?.let { translations ->
                    data.a()?.getTranslatedChapterVerseTitle(translations)
                } ?: data.a()?.chapterVerseTitle

                findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = title
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = title

                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvElapsedTime).text = "00:00"
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvRemainingTime).text = "00:00"
                findCachedView(ViewIds.incExpanded)!!.findViewById<AudioBibleSeekBar>(ViewIds.audioSeekBar).setProgress(0F)
                // Clearing the verse lets the next updateTimeFromProgress seed it from the first
                // verse of the new plan instead of a verse from the old one.
                currentVerse = null
                // Next is enabled only when x() returns true, and Previous only when hasPrevious()
                // returns true; a null controller disables both.
                setNextEnabled(serviceController?.x() == true)
                setPreviousEnabled(serviceController?.hasPrevious() == true)
            }
        }, null, { _ ->
            findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = null
            findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = null
            findCachedView(ViewIds.incExpanded)!!.findViewById<AudioBibleSeekBar>(ViewIds.audioSeekBar).setIndicatorText(null)
        })
    }

    private fun updateAutoPlayText(it: AutoPlayState?) {
        (findCachedView(ViewIds.autoPlayText) as TextView).setText(
            if (it == AutoPlayState.PLUS) R.string.autoplay_plus else R.string.autoplay
        )
    }

    /**
     * These calls apply the AudioBible palette to the seek bar, the collapsed strip, the
     * play/pause backgrounds and both spinners. applyReadingPlanColors touches the same views with
     * the reading plan palette.
     */
    private fun applyAudioBibleColors() {
        findCachedView(ViewIds.incExpanded)!!.findViewById<AudioBibleSeekBar?>(ViewIds.audioSeekBar)?.setColors(
            ContextCompat.getColor(context, R.color.purple_bb),
            ContextCompat.getColor(context, R.color.purple_bb_a30)
        )
        findCachedView(ViewIds.incCollapsed)!!.findViewById<View?>(ViewIds.vCollapsedProgress)?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.purple_bb
            )
        )
        findCachedView(ViewIds.incCollapsed)!!.findViewById<View?>(ViewIds.vCollapsedProgressTrack)?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.purple_bb_a30
            )
        )

        findCachedView(ViewIds.incExpanded)!!.findViewById<FrameLayout?>(ViewIds.flExpandedPlayPause)?.background =
            ContextCompat.getDrawable(context, R.drawable.s_audio_play_pause_bg)
        findCachedView(ViewIds.incCollapsed)!!.findViewById<FrameLayout?>(ViewIds.flCollapsedPlayPause)?.background =
            ContextCompat.getDrawable(context, R.drawable.s_audio_play_pause_bg)

        findCachedView(ViewIds.incExpanded)!!.findViewById<CircularProgressIndicator>(ViewIds.pbExpanded).setIndicatorColor(
            ContextCompat.getColor(
                context,
                R.color.audio_play_pause_bg
            )
        )
        findCachedView(ViewIds.incExpanded)!!.findViewById<CircularProgressIndicator>(ViewIds.pbExpanded).trackColor =
            ContextCompat.getColor(context, R.color.audio_play_pause_fg)
        findCachedView(ViewIds.incCollapsed)!!.findViewById<CircularProgressIndicator>(ViewIds.pbCollapsed).setIndicatorColor(
            ContextCompat.getColor(
                context,
                R.color.audio_play_pause_bg
            )
        )
        findCachedView(ViewIds.incCollapsed)!!.findViewById<CircularProgressIndicator>(ViewIds.pbCollapsed).trackColor =
            ContextCompat.getColor(context, R.color.audio_play_pause_fg)
    }

    private fun applyReadingPlanColors() {
        findCachedView(ViewIds.incExpanded)!!.findViewById<AudioBibleSeekBar?>(ViewIds.audioSeekBar)?.setColors(
            ContextCompat.getColor(context, R.color.orange_e8),
            ContextCompat.getColor(context, R.color.orange_e8_a30)
        )
        findCachedView(ViewIds.incCollapsed)!!.findViewById<View?>(ViewIds.vCollapsedProgress)?.setBackgroundColor(
            ContextCompat.getColor(context, R.color.orange_e8)
        )
        findCachedView(ViewIds.incCollapsed)!!.findViewById<View?>(ViewIds.vCollapsedProgressTrack)?.setBackgroundColor(
            ContextCompat.getColor(context, R.color.orange_e8_a30)
        )
        findCachedView(ViewIds.incExpanded)!!.findViewById<FrameLayout?>(ViewIds.flExpandedPlayPause)?.background =
            ContextCompat.getDrawable(context, R.drawable.s_reading_audio_play_pause)
        findCachedView(ViewIds.incCollapsed)!!.findViewById<FrameLayout?>(ViewIds.flCollapsedPlayPause)?.background =
            ContextCompat.getDrawable(context, R.drawable.s_reading_audio_play_pause)

        findCachedView(ViewIds.incExpanded)!!.findViewById<CircularProgressIndicator>(ViewIds.pbExpanded).setIndicatorColor(
            ContextCompat.getColor(
                context,
                R.color.reading_audio_play_pause_bg
            )
        )
        findCachedView(ViewIds.incExpanded)!!.findViewById<CircularProgressIndicator>(ViewIds.pbExpanded).trackColor =
            ContextCompat.getColor(context, R.color.reading_audio_play_pause_fg)
        findCachedView(ViewIds.incCollapsed)!!.findViewById<CircularProgressIndicator>(ViewIds.pbCollapsed).setIndicatorColor(
            ContextCompat.getColor(
                context,
                R.color.reading_audio_play_pause_bg
            )
        )
        findCachedView(ViewIds.incCollapsed)!!.findViewById<CircularProgressIndicator>(ViewIds.pbCollapsed).trackColor =
            ContextCompat.getColor(context, R.color.reading_audio_play_pause_fg)
    }

    /**
     * Passes the reading plan panel and the flag to LayoutRevealHelper.i; playModeObserver calls
     * this with true only for ReadingPlanAudio.
     */
    private fun setVisibilityOfReadingView(value: Boolean) {
        LayoutRevealHelper.i(
            findCachedView(ViewIds.readingPlanView) as RelativeLayout,
            value
        )
    }

    private fun setPreviousEnabled(value: Boolean) {
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.vPrevious).isEnabled = value
    }

    private fun setNextEnabled(value: Boolean) {
        findCachedView(ViewIds.incExpanded)!!.findViewById<ImageView>(ViewIds.vNext).isEnabled = value
    }

    /**
     * Example: a total of 125000 and a current position of 50000 give percent 0.4, a remaining
     * label of "-01:15" and an elapsed label of "00:50". With a 300 px track, the collapsed strip
     * becomes 120 px wide. The time labels and max update even while dragging, but the thumb, the
     * strip and the indicator do not.
     */
    private fun onPlaybackProgressChanged(it: Pair<Int, Int>) {
        setNextEnabled(serviceController?.x() == true)
        setPreviousEnabled(serviceController?.hasPrevious() == true)
        // A zero duration is treated as 1 ms to avoid dividing by zero
        val total = it.first.takeIf { value -> value != 0 } ?: 1
        val current = it.second
        val percent = current.toFloat() / total.toFloat()
        (findCachedView(ViewIds.audioSeekBar) as AudioBibleSeekBar).max = total.toFloat()
        (findCachedView(ViewIds.tvRemainingTime) as TextView).text = "-${formatTime(total - current)}"
        (findCachedView(ViewIds.tvElapsedTime) as TextView).text = formatTime(current)
        // While the user drags, the thumb is not moved here, so the playback position cannot
        // overwrite the drag; the seek bar's own onProgressChanged updates the indicator instead.
        if (!seekBarCallback.isDragging()) {
            (findCachedView(ViewIds.audioSeekBar) as AudioBibleSeekBar).setProgress(current.toFloat())
            val layoutParams = findCachedView(ViewIds.incCollapsed)!!.findViewById<View>(ViewIds.vCollapsedProgress).layoutParams
            // Before the track has been laid out, its width is 0, so the strip stays at 0 width
            // whatever the percent.
            layoutParams.width =
                (findCachedView(ViewIds.incCollapsed)!!.findViewById<View>(ViewIds.vCollapsedProgressTrack).width * percent).toInt()
            findCachedView(ViewIds.incCollapsed)!!.findViewById<View>(ViewIds.vCollapsedProgress).layoutParams = layoutParams
            updateTimeFromProgress(current)
        }
    }

    /**
     * Converts milliseconds to minutes and seconds, with minutes unbounded: 3725000 → "62:05". A
     * small negative value such as -1500 gives seconds -1, which is raised to 0, so it shows
     * "00:00".
     */
    private fun formatTime(it: Int): String {
        val totalSeconds = it / 1000
        val minutes = totalSeconds / 60
        val seconds = (totalSeconds - (minutes * 60)).coerceAtLeast(0)
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Looks for the verse whose time range in seconds contains the position and writes it to the
     * seek bar indicator. Example: 12500 ms is 12.5 s, which matches a verse with start 10 and end
     * 15.
     */
    private fun updateTimeFromProgress(progressMs: Int) {
        val progressInSeconds = progressMs / 1000.0f
        var chapter: AudioBibleChapter? = null
        val verses = if (serviceController?.T()?.value == PlayMode.ReadingPlanAudio) {
            serviceController?.f0()?.value?.a()?.a()?.verseJson?.verses
        } else {
            chapter = serviceController?.e0()?.value?.b()
            chapter?.verseJson?.verses
        }
        // Both ends are inclusive, so a time on a shared boundary matches the earlier verse,
        // because firstOrNull returns the first match in list order.
        val desiredVerse = verses?.firstOrNull { verse ->
            verse.start <= progressInSeconds && progressInSeconds <= verse.end
        }
        if (currentVerse == null) {
            currentVerse = verses?.firstOrNull()
        }
        if (desiredVerse != null) {
            currentVerse = desiredVerse
        }
        // When no verse matches, reading plan mode keeps showing the last currentVerse, while
        // AudioBible mode shows the book's translated abbreviation, or null when there are no
        // translations.
        val text = desiredVerse?.let { formatVerseReference(it) } ?: run {
            if (serviceController?.T()?.value == PlayMode.ReadingPlanAudio) {
                currentVerse?.let { formatVerseReference(it) }
            } else {
                chapter?.bookObj?.referenceName?.let { referenceName ->
                    bookTranslations?.translate(referenceName)?.abbreviation
                }
            }
        }
        var indicator = text
        // Put a space between a leading book number and the capitalized book name
        if (!text.isNullOrEmpty() && text.first().isDigit()) {
            val splitAt = text.indexOfFirst { char -> !char.isDigit() }
            if (splitAt > 0) {
                indicator = "${text.substring(0, splitAt)} ${text.substring(splitAt).replaceFirstChar { char -> char.uppercaseChar() }}"
            }
        }
        (findCachedView(ViewIds.audioSeekBar) as AudioBibleSeekBar).setIndicatorText(indicator)
    }

    /**
     * A ref that does not split into exactly three parts gives an empty string. Example: "gen.1.3"
     * becomes the translated abbreviation, or "Gen" without translations, followed by " 1:3".
     */
    private fun formatVerseReference(desiredVerse: AudioBibleChapterVerse): String {
        var reference = ""
        val divider = " "
        // The reference has the form book.chapter.verse
        val titleParts = desiredVerse.ref.split(".")
        if (titleParts.size == 3) {
            return "${bookTranslations?.translate(titleParts[0])?.abbreviation
                ?: titleParts[0].replaceFirstChar { char -> char.uppercaseChar() }}${divider}${titleParts[1]}:${titleParts[2]}"
        }
        return reference
    }

    /**
     * The seek bar reports the start of a drag, each position while dragging, and the final
     * committed position. Only the committed position is sent to the listener as a seek. The flag
     * is cleared after the listener has been told.
     */
    inner class SeekBarCallback : AudioBibleSeekBar.SeekBarListener {
        private var dragging = false

        override fun onTrackingStarted() {
            dragging = true
        }

        override fun onProgressChanged(progressMs: Float) {
            updateTimeFromProgress(progressMs.toInt())
        }

        override fun onProgressCommitted(progressMs: Float) {
            listener?.onSeekCompleted(progressMs.toInt())
            dragging = false
        }

        fun isDragging(): Boolean = dragging
    }

    /**
     * A view that has not been laid out (height 0) returns at once, so onClosed is not sent and
     * the swipeable view is not hidden; onMeasure then positions the closed sheet. Otherwise the
     * sheet slides down by its own height, and only then does the listener hear onClosed.
     */
    private fun animateCloseBottomSheet() {
        if (height == 0) return

        val closePosition = height.toFloat()
        val animator = ObjectAnimator.ofFloat(this, "translationY", closePosition)
        animator.addUpdateListener { animation -> onCloseAnimationUpdate(animation) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                listener?.onClosed()
                swipeableView?.visibility = View.INVISIBLE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * The collapsed rest position is the height difference between the expanded and the collapsed
     * child, the same value handleTouchEvent uses. At the end, the swipeable view is moved to the
     * same offset.
     */
    private fun animateCollapseBottomSheet() {
        val collapsePosition =
            (findCachedView(ViewIds.incExpanded)!!.height - findCachedView(ViewIds.incCollapsed)!!.height).toFloat()
        val animator = ObjectAnimator.ofFloat(this, "translationY", collapsePosition)
        animator.addUpdateListener { animation -> onCollapseAnimationUpdate(animation) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                swipeableView?.translationY = translationY
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Expanding slides the sheet to offset 0; the swipeable view follows once the animation ends.
     */
    private fun animateExpandBottomSheet() {
        val expandPosition = 0F
        val animator = ObjectAnimator.ofFloat(this, "translationY", expandPosition)
        animator.addUpdateListener { animation -> onExpandAnimationUpdate(animation) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                swipeableView?.translationY = translationY
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    private fun onCloseAnimationUpdate(it: ValueAnimator) {
    }

    private fun onCollapseAnimationUpdate(it: ValueAnimator) {
    }

    private fun onExpandAnimationUpdate(it: ValueAnimator) {
    }

    private fun ignoreDialogDismiss(dialog: DialogInterface?) {

    }

    /**
     * Passes a snapshot of the current labels, the seek bar max and lastProgress, the indicator
     * text and the expanded title to the dialog; nothing updates it afterwards. The shown dialog
     * is stored, so both onConfigurationChanged and the OK button act on it.
     */
    private fun showInfoDialog() {
        val infoDialog = AudioInfoDialog(context, null)
        infoDialog.bind(
            serviceController!!,
            (findCachedView(ViewIds.tvRemainingTime) as TextView).text.toString(),
            (findCachedView(ViewIds.tvElapsedTime) as TextView).text.toString(),
            (findCachedView(ViewIds.audioSeekBar) as AudioBibleSeekBar).max,
            (findCachedView(ViewIds.audioSeekBar) as AudioBibleSeekBar).lastProgress,
            (findCachedView(ViewIds.audioSeekBar) as AudioBibleSeekBar).findViewById<TextView>(ViewIds.tvIndicator).text.toString(),
            findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text.toString()
        )
        val alertDialog = AlertDialog.Builder(context, R.style.AudioInfoDialog)
        alertDialog.setView(infoDialog)
        alertDialog.setOnDismissListener(::ignoreDialogDismiss)

        dialog = alertDialog.show()
        infoDialog.setOnOkClicked {
            dialog?.dismiss()
        }
    }

    /**
     * Uses ?. throughout, so it does nothing for views that cannot be found; the seek bar goes
     * back to 0 and the collapsed strip to width 0.
     */
    private fun resetSeekBar() {
        findCachedView(ViewIds.incExpanded)?.findViewById<AudioBibleSeekBar?>(ViewIds.audioSeekBar)?.setProgress(0f)
        val params = findCachedView(ViewIds.incCollapsed)?.findViewById<View?>(ViewIds.vCollapsedProgress)?.layoutParams
        params?.width = 0
        findCachedView(ViewIds.incCollapsed)?.findViewById<View?>(ViewIds.vCollapsedProgress)?.layoutParams = params
    }

    /**
     * A null chapter clears the titles only in AudioBible mode. A loaded chapter gets the same
     * "<book> <chapter>" title that loadBookTranslations builds, and its progress is reset. In
     * both cases the indicator is cleared and Next and Previous are recomputed.
     */
    private fun handleChapterLoaded(chapterData: ChapterData?) {
        if (chapterData == null) {
            if (serviceController?.T()?.value == PlayMode.AudioBible) {
                findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = null
                findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = null
            }
        } else {
            val chapter = chapterData.b()
            val title = "${chapter.bookObj?.referenceName?.let {
                bookTranslations?.translate(it)?.name ?: chapter.book
            } ?: chapter.book} ${chapter.chapter}"
            findCachedView(ViewIds.incCollapsed)!!.findViewById<TextView>(ViewIds.tvCollapsedTitle).text = title
            findCachedView(ViewIds.incExpanded)!!.findViewById<TextView>(ViewIds.tvExpandedTitle).text = title
            resetSeekBar()
        }
        findCachedView(ViewIds.incExpanded)!!.findViewById<AudioBibleSeekBar>(ViewIds.audioSeekBar).setIndicatorText(null)
        setNextEnabled(serviceController?.x() == true)
        setPreviousEnabled(serviceController?.hasPrevious() == true)
    }

    /**
     * Only views that are found are cached, so a missed id is searched again on each call. Cached
     * views are kept for the life of this view. findViewById returns the first match in the
     * hierarchy, so an id that appears more than once always resolves to that first view.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * The host implements this interface. onClosed arrives only when the close animation finishes,
     * and onSeekCompleted carries the committed position in whole milliseconds.
     */
    interface PlayerListener {
        fun onClosed()

        fun onSeeContent()

        fun onSeekCompleted(position: Int)

        fun onPlayPauseClicked()

        fun onRewindClicked()

        fun onFastForwardClicked()

        fun onOpenContent()
    }
}
