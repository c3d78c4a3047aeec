/*
 * Hosts the reader settings screen: theme toggle buttons, a text size picker and rows that slide
 * in detail panels for font, display options and book edition. The constructor inflates the
 * layout, subscribes to the edition view model and wires click handlers, in that order. Theme
 * changes are persisted and applied the moment a button is checked. Text size is saved as soon as
 * it is picked. The close button only reports what changed to the SettingsViewListener, comparing
 * against values captured when the view was built.
 */
package com.dortavex.filament.ui.settings

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.feature.BookEditionViewModel
import com.dortavex.filament.feature.display.DisplayOptionsView
import com.dortavex.filament.feature.edition.EditionPickerView
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.enums.TextSize
import com.dortavex.filament.data.model.enums.ThemeType
import com.dortavex.filament.utils.LifecycleUtils
import com.dortavex.filament.utils.SettingsPrefs

class SettingsView : RelativeLayout {

    private var listener: SettingsViewListener? = null
    /**
     * Snapshot of the stored size taken at construction; commitChanges compares the picker's
     * current size against it to decide whether onTextSizeChanged fires.
     */
    private var textSize: TextSize = SettingsPrefs.getTextSize()
    private var selectedEdition: BookEdition? = null
    /**
     * A single picker instance is reused every time the edition row is tapped, so the list set by
     * editionListObserver persists between openings.
     */
    private val editionPicker: EditionPickerView = EditionPickerView(context)
    private val viewModel: BookEditionViewModel

    /**
     * A null edition or null title shows the formatted label with an empty string in place of the
     * title.
     */
    private val editionObserver = Observer<BookEdition> { edition ->
        this@SettingsView.setSelectedEditionTitle(edition?.title)
    }
    private val editionListObserver = Observer<List<BookEdition>> { editionList ->
        editionPicker.bookEditionList = editionList
    }

    /**
     * Selecting an edition updates the local state and label and notifies the listener straight
     * away, before the settings are closed.
     */
    private val editionListener: EditionPickerView.EditionPickerListener = object : EditionPickerView.EditionPickerListener {
        override fun onEditionSelected(bookEdition: BookEdition) {
            selectedEdition = bookEdition
            setSelectedEditionTitle(bookEdition.title)
            listener?.onEditionChanged(bookEdition)
        }

        override fun onReset() {
            listener?.onReset()
        }

        override fun onClosed() {
            listener?.onClosed()
        }
    }

    private val displayListener = object : DisplayOptionsView.DisplayOptionsViewListener {
        override fun onClosed() {
            listener?.onClosed()
        }

        override fun onBackPressed() {
            listener?.onBackPressed()
        }
    }

    /**
     * inflateLayout must run before observeViewModel and setupListeners, because the observers and
     * handlers look up child views with findViewById, and an observer may receive a value once it
     * subscribes.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        editionPicker.listener = editionListener
        viewModel = ViewModelProviders.of(LifecycleUtils.getLifecycleOwner(context)).get(BookEditionViewModel::class.java)
        inflateLayout()
        observeViewModel()
        setupListeners()
    }

    /**
     * A panel already present in the container is ignored, so repeated taps do not add it twice or
     * restart the slide-in.
     */
    private fun attachDetailView(detailView: DetailView) {
        val detailContainer = findViewById<FrameLayout>(ViewIds.settingsDetailContainerView)
        if (detailContainer.indexOfChild(detailView) != -1) {
            return
        }

        // Closing slides the container out and removes this panel when the animation ends; see
        // ViewRemovingListener.
        detailView.onCloseClick = { animateDetailPanel(detailView, false) }
        animateDetailPanel(detailView, true)
    }

    private fun observeViewModel() {
        viewModel.selectedEdition.observe(LifecycleUtils.getLifecycleOwner(this.context), editionObserver)
        viewModel.editionList.observe(LifecycleUtils.getLifecycleOwner(this.context), editionListObserver)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_settings, this, true)
    }

    /**
     * The view model is loaded only after the theme buttons are set up. The picker's initial size
     * is assigned while onTextSizeSelected is still null, so restoring the stored value does not
     * write it back to preferences.
     */
    private fun setupListeners() {
        updateThemeButtons()
        viewModel.load()

        findViewById<View>(ViewIds.settingsCloseButton).setOnClickListener { commitChanges() }

        findViewById<View>(ViewIds.settingsFontLayout).setOnClickListener { attachDetailView(FontDetailView(context)) }

        findViewById<View>(ViewIds.settingsDisplayOptionsLayout).setOnClickListener {
            val view = DisplayOptionsView(context)
            view.setListener(displayListener)
            attachDetailView(view)
        }

        // The view model is reset before the shared picker is shown.
        findViewById<View>(ViewIds.settingsBookEditionLayout).setOnClickListener {
            viewModel.reset()
            attachDetailView(editionPicker)
        }

        val textSizePickerView = findViewById<TextSizePickerView>(ViewIds.settingsTextSizePickerView)
        textSizePickerView.selectedTextSize = SettingsPrefs.getTextSize()
        textSizePickerView.onTextSizeSelected = CustomTextSizeFunction
    }

    /**
     * Reports a text size change only if the picker differs from the construction-time snapshot.
     * onSettingsApplied is always the last callback.
     */
    private fun commitChanges() {
        val textSizePickerView = findViewById<TextSizePickerView>(ViewIds.settingsTextSizePickerView)
        if (this.textSize !== textSizePickerView.selectedTextSize) {
            listener?.onTextSizeChanged()
        }

        val selectedEdition = selectedEdition
        if (selectedEdition != null && selectedEdition.id != editionPicker.selectedBookEdition) {
            listener?.onEditionChanged(selectedEdition)
        }

        listener?.onSettingsApplied()
    }

    fun showDisplayOptions() {
        attachDetailView(DisplayOptionsView(context))
    }

    fun setListener(listener: SettingsViewListener) {
        this.listener = listener
    }

    /**
     * Whichever button is checked selects the description. Any id other than the default or light
     * button falls to the dark text, including the group's no-selection id.
     */
    private fun updateThemeLabel() {
        val rendition = findViewById<TextView>(ViewIds.settingsThemeDescriptionTextView)
        val group = findViewById<MaterialButtonToggleGroup>(ViewIds.settingsThemeMaterialButtonToggleGroup)
        val checkedId = group.getCheckedButtonId()
        val descriptionRes = when (checkedId) {
            findViewById<MaterialButton>(ViewIds.settingsThemeDefaultButton).getId() -> R.string.theme_default_description
            findViewById<MaterialButton>(ViewIds.settingsThemeLightButton).getId() -> R.string.theme_light_description
            else -> R.string.theme_dark_description
        }
        rendition.setText(descriptionRes)
    }

    /**
     * The stored theme is checked before the listener is attached. This way the initial check does
     * not call applyTheme or write the preference again.
     */
    private fun updateThemeButtons() {
        when (ThemeType.getThemeByThemeMode(SettingsPrefs.getThemeMode())) {
            ThemeType.DEFAULT -> findViewById<MaterialButton>(ViewIds.settingsThemeDefaultButton).setChecked(true)
            ThemeType.LIGHT -> findViewById<MaterialButton>(ViewIds.settingsThemeLightButton).setChecked(true)
            ThemeType.DARK -> findViewById<MaterialButton>(ViewIds.settingsThemeDarkButton).setChecked(true)
            else -> {}
        }

        updateThemeLabel()

        // Only check events are acted on. The group's uncheck event for the previously checked
        // button is ignored.
        findViewById<MaterialButtonToggleGroup>(ViewIds.settingsThemeMaterialButtonToggleGroup).addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                if (checkedId == findViewById<MaterialButton>(ViewIds.settingsThemeDefaultButton).id) {
                    applyTheme(ThemeType.DEFAULT)
                } else if (checkedId == findViewById<MaterialButton>(ViewIds.settingsThemeLightButton).id) {
                    applyTheme(ThemeType.LIGHT)
                } else if (checkedId == findViewById<MaterialButton>(ViewIds.settingsThemeDarkButton).id) {
                    applyTheme(ThemeType.DARK)
                }
            }
        }
    }

    private fun setSelectedEditionTitle(title: String?) {
        val view = findViewById<TextView>(ViewIds.settingsBookEditionTextView)
        view.text = this@SettingsView.resources.getString(R.string.active_edition_formatted, title ?: "")
    }

    /**
     * The whole container is slid horizontally, not the panel itself. For a container 1080 px
     * wide, showing animates x from 1080 to 0 over 400 ms. Hiding animates x from 0 to 1080.
     */
    private fun animateDetailPanel(view: View, showContent: Boolean) {
        val detailContainer = findViewById<FrameLayout>(ViewIds.settingsDetailContainerView)
        val start = if (showContent) detailContainer.width else 0
        val end = if (showContent) 0 else detailContainer.width
        val detailAnimator = ValueAnimator.ofInt(start, end)

        detailAnimator.interpolator = DecelerateInterpolator(1.7f)
        detailAnimator.setDuration(400)
        detailAnimator.addUpdateListener { animation -> detailContainer.x = (animation.animatedValue as Int).toFloat() }

        // A panel is added before sliding in, but removed only after sliding out so it stays
        // visible while moving.
        if (showContent) detailContainer.addView(view) else detailAnimator.addListener(ViewRemovingListener(detailContainer, view))
        detailAnimator.start()
    }

    /**
     * The label is refreshed first, from the group's current checked button. The mode is then
     * saved and passed to AppCompatDelegate.setDefaultNightMode.
     */
    private fun applyTheme(themeType: ThemeType) {
        updateThemeLabel()
        SettingsPrefs.setTheme(themeType)
        AppCompatDelegate.setDefaultNightMode(themeType.value)
    }

    /**
     * Used as the picker's onTextSizeSelected callback. Every selection is saved immediately as
     * the custom text size, independent of the close button.
     */
    private object CustomTextSizeFunction : (TextSize) -> Unit {
        fun applyCustomTextSize(it: TextSize) {
            SettingsPrefs.setCustomTextSize(it)
        }

        override fun invoke(p1: TextSize): Unit {
            applyCustomTextSize(p1)
        }
    }

    /**
     * Removes the given panel from the container when the slide-out animator reaches its end.
     * Start, cancel and repeat do nothing.
     */
    private class ViewRemovingListener(private val layout: FrameLayout, private val view: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) { layout.removeView(view) }
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * onEditionChanged can fire twice for one choice: once on selection and again from
     * commitChanges if the id check there passes.
     */
    interface SettingsViewListener {
        fun onClosed()
        fun onBackPressed()
        fun onReset()
        fun onTextSizeChanged()
        fun onSettingsApplied()
        fun onEditionChanged(bookEdition: BookEdition)
    }
}
