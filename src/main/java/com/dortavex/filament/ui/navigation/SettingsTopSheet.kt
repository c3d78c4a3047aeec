/*
 * The sheet builds itself from layout_settings_top_sheet and starts hidden. The owner then gives
 * it the view model and the listeners, and feeds it titles and lists. open and close only switch
 * visibility and publish the new state, and open first asks the view model to reload editions.
 * Every pick in a list, and the activate button, closes the sheet before calling its listener. The
 * text size picker works on the stored setting directly and calls the owner's listener only after
 * it has stored a changed size.
 */
package com.dortavex.filament.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.enums.TextSize
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity
import com.dortavex.filament.ui.dashboard.DashboardViewModel
import com.dortavex.filament.ui.settings.home.TextSizePickerView

/**
 * The dashboard's settings sheet, shown over the top of the dashboard from the navigation bar's
 * settings button: the Bible being read and the other activated Bibles to switch to, the Audio
 * Bible and the others to switch to, the text size (kept in the preferences and told to the
 * screens through qd.a.h()), and "activate a new Bible". Its open state is told through qd.a.e().
 */
class SettingsTopSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Optional: without it, open still shows the sheet but reloads nothing.
     */
    private var dashboardViewModel: DashboardViewModel? = null
    private var onTextSizeSelected: ((TextSize) -> Unit)? = null
    private var onChangeActiveEdition: ((BookEdition) -> Unit)? = null
    private var onChangeActiveAudio: ((AudioBibleAudioEntity) -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.dashboard_sheet_bg))
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        LayoutInflater.from(context).inflate(R.layout.layout_settings_top_sheet, this, true)
        // Hidden until open(), so isOpen() is false at first.
        visibility = GONE
        findViewById<TextSizePickerView>(R.id.textSizePicker).apply {
            // Starts on the value md.b.e() returns, the same value each pick is compared with.
            selectedTextSize = com.microsoft.clarity.md.b.e()
            onTextSizeSelected = { size ->
                if (size != com.microsoft.clarity.md.b.e()) {
                    // A pick equal to the current size stops at the check above. A new size goes
                    // to md.b.D, then to qd.a.h()'s value, then to the owner's listener, in that
                    // order.
                    com.microsoft.clarity.md.b.D(size)
                    com.microsoft.clarity.qd.a.h().value = size
                    this@SettingsTopSheet.onTextSizeSelected?.invoke(size)
                }
            }
        }
    }

    fun setDashboardViewModel(viewModel: DashboardViewModel) {
        dashboardViewModel = viewModel
    }

    /**
     * Only VISIBLE counts as open; GONE and INVISIBLE both count as closed.
     */
    fun isOpen() = visibility == VISIBLE

    /** Opens the sheet, reading the stored editions again for the list to switch to. */
    fun open() {
        // Runs on every open, including those made through toggle and expand(true).
        dashboardViewModel?.loadEditions()
        visibility = VISIBLE
        com.microsoft.clarity.qd.a.e().value = true
    }

    fun close() {
        visibility = GONE
        com.microsoft.clarity.qd.a.e().value = false
    }

    fun toggle() = if (isOpen()) close() else open()

    /**
     * expand(false) works like close() and publishes false again even when the sheet is already
     * closed.
     */
    fun expand(open: Boolean) = if (open) open() else close()

    fun setBookTitle(title: String?) {
        // A null title shows as empty text.
        findViewById<TextView>(R.id.settingsBookTitle).text = title.orEmpty()
    }

    /** The other activated Bibles; tapping one asks to read it and closes the sheet. */
    fun setEditions(editions: List<BookEdition>) =
        fillRows(R.id.settingsEditions, editions, { it.title.orEmpty() }) { onChangeActiveEdition?.invoke(it) }

    fun setAudioTitle(title: String?) {
        findViewById<TextView>(R.id.settingsAudioTitle).text = title.orEmpty()
    }

    /** The Audio Bible part shows only when the edition has Audio Bibles. */
    fun setAudioViewVisibility(audios: List<AudioBibleAudioEntity>) {
        findViewById<LinearLayout>(R.id.settingsAudio).visibility = if (audios.isEmpty()) GONE else VISIBLE
    }

    fun setAudios(audios: List<AudioBibleAudioEntity>) =
        fillRows(R.id.settingsAudios, audios, { it.name }) { onChangeActiveAudio?.invoke(it) }

    fun setOnTextSizeSelected(listener: (TextSize) -> Unit) {
        onTextSizeSelected = listener
    }

    fun setOnChangeActiveEditionRequest(listener: (BookEdition) -> Unit) {
        onChangeActiveEdition = listener
    }

    fun setOnChangeActiveAudioRequest(listener: (AudioBibleAudioEntity) -> Unit) {
        onChangeActiveAudio = listener
    }

    fun setOnActivateNewBible(listener: () -> Unit) {
        // Only the last listener set is kept, and the sheet closes before it runs.
        findViewById<Button>(R.id.settingsActivate).setOnClickListener {
            close()
            listener()
        }
    }

    /**
     * The rows are rebuilt from scratch on each call, so a shorter list leaves no stale rows.
     * onPick reads the listener field at tap time, so a listener set after the rows still receives
     * the pick. With no listener set, a tap only closes the sheet.
     */
    private fun <T> fillRows(containerId: Int, items: List<T>, label: (T) -> String, onPick: (T) -> Unit) {
        val container = findViewById<LinearLayout>(containerId)
        container.removeAllViews()
        items.forEach { item ->
            container.addView(TextView(context).apply {
                text = label(item)
                setTextColor(ContextCompat.getColor(context, R.color.white))
                // 12 raw pixels above and below, not scaled by density like the sheet's 16 dp
                // padding.
                setPadding(0, 12, 0, 12)
                setOnClickListener {
                    close()
                    onPick(item)
                }
            })
        }
    }
}
