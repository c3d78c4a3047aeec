/*
 * Runs a settings screen made of collapsible sections for editions, audio, language, reading
 * plans, app settings, tutorials and help. Each section's open state and the scroll offset are
 * kept in MoreViewModel, so they are restored when the view is rebuilt. Observers on
 * MoreViewModel, AccountViewModel and the injected controller rebuild the edition and audio rows
 * and titles. The resource observers block touches on the window while loading and toast errors.
 * Controls that depend on the user are rebound from accountViewModel.getUser() on every resume and
 * after each successful user update, and the switch listeners are detached while their checked
 * state is reset. Choosing a language changes the locale and rewrites every label in place through
 * refreshTexts.
 */
package com.dortavex.filament.ui.more

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.rd.m as AudioBibleServiceController
import com.microsoft.clarity.rd.a as PlaybackCommand
import com.microsoft.clarity.auth.AuthDestinations
import com.microsoft.clarity.auth.LanguageConfirmDialog
import com.microsoft.clarity.bible.BibleDestinations
import com.microsoft.clarity.extensions.EmailIntentBuilder
import androidx.core.view.isVisible
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.fd.m
import com.microsoft.clarity.md.b as AnalyticsTracker
import com.microsoft.clarity.gd.f as ResourceResult
import com.dortavex.filament.R
import com.dortavex.filament.ui.home.HomeFragment
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.Language
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.ThemeType
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity
import com.dortavex.filament.data.network.request.UserUpdateRequest
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.ui.base.BaseActivity
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.utils.AccountViewModel
import kotlinx.android.synthetic.main.fragment_more.*
import kotlinx.android.synthetic.main.including_active_edition_each_item.view.*
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class MoreFragment : MoreFragmentBase(R.layout.fragment_more) {
    /**
     * Injected. The edition observers, the row click handlers and the playback speed code all call
     * it, so it must be set before d2 registers observers.
     */
    @Inject
    lateinit var audioBibleServiceController: AudioBibleServiceController

    /**
     * Both view models are scoped to this fragment and outlive its view. Section visibilities, the
     * saved scroll offset in count and the isPending flag therefore survive view recreation.
     */
    private val moreViewModel: MoreViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * A null edition blanks the title through setEditionTitle, but books are still reloaded and
     * Q() still runs.
     */
    private val editionSelectionObserver = Observer<BookEdition?> { edition ->
        setEditionTitle(edition?.title)
        moreViewModel.loadBooks()
        audioBibleServiceController.Q()
    }

    /**
     * Each emission rebuilds the whole edition row list from scratch.
     */
    private val editionsObserver = Observer<List<BookEdition>> { bookEditions ->
        populateEditionList(bookEditions)
    }

    /**
     * Each emission rebuilds the audio rows and decides whether the empty text and the expand
     * arrow show.
     */
    private val audioListObserver = Observer<List<AudioBibleAudioEntity>> { audioList ->
        populateAudioList(audioList)
    }

    /**
     * A null selection shows an empty title.
     */
    private val selectedAudioObserver = Observer<AudioBibleAudioEntity?> { audio ->
        setAudioTitle(audio?.name)
    }

    /**
     * Lazy, so the observer is built on first use in d2. While loading, FLAG_NOT_TOUCHABLE on the
     * activity window makes the whole activity ignore touches, and the flag stays set until
     * onLoadingFinished clears it.
     */
    private val editionResourceObserver by lazy {
        // A success with a null edition changes nothing. With a null error message, message?.a()
        // is null and toString() makes the toast read "null".
        Observer<ResourceResult<BookEdition>> { resource ->
            resource.d(
                onSuccess = { bookEdition ->
                    bookEdition?.let {
                        // The safe call leaves the title alone when the synthetic lookup finds no
                        // view.
                        moreEditionTitle?.text = it.title
                        moreViewModel.loadBooks()
                        audioBibleServiceController.Q()
                    }
                },
                onError = { message ->
                    Toast.makeText(requireContext(), message?.a().toString(), Toast.LENGTH_SHORT).show()
                },
                onLoading = {
                    requireActivity().window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                },
                onLoadingFinished = {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            )
        }
    }

    /**
     * Success needs no UI change here, so only the error toast and the touch blocking around
     * loading apply.
     */
    private val unitResourceObserver by lazy {
        Observer<ResourceResult<Unit>> { resource ->
            resource.d(
                onSuccess = { },
                onError = { message ->
                    Toast.makeText(requireContext(), message?.a().toString(), Toast.LENGTH_SHORT).show()
                },
                onLoading = {
                    requireActivity().window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                },
                onLoadingFinished = {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            )
        }
    }

    /**
     * Unlike the two lazy observers this one is created with the fragment. No error handler is
     * passed, so only success and the loading states have an effect.
     */
    private val userResourceObserver = Observer<ResourceResult<User>> {
        // A successful update re-reads the user and rebinds every user-dependent control.
        it.d(
            onSuccess = { bindUserSettings() },
            onLoading = {
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            },
            onLoadingFinished = { requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }
        )
    }

    /**
     * Runs on every return to the screen, so edition and account state changed while it was hidden
     * are shown again.
     */
    override fun onResume() {
        super.onResume()
        moreViewModel.loadEdition()
        bindUserSettings()
    }

    override fun onStop() {
        // The offset is read before super.onStop while the view still exists; setupViews posts a
        // scroll back to it.
        moreViewModel.count = svMore.scrollY
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isPending lives in the view model, so a recreated view with the same openAuth argument
        // does not repeat this call.
        if (arguments?.getBoolean("openAuth", false) == true && !moreViewModel.isPending) {
            h2(m.a.f(AuthFlowDestination.MORE, -1))
            moreViewModel.isPending = true
        }
        setupViews()
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed when the view is destroyed and are not
     * stacked when the view is recreated. If any observe call throws, it is recorded to
     * Crashlytics and the registrations after it are skipped; the final call below still runs.
     */
    override fun d2() {
        moreViewModel.completionCallback = {
            Y1()?.onAfterCreate()
        }

        try {
            moreViewModel.currentEditionLiveData.observe(viewLifecycleOwner, editionSelectionObserver)

            moreViewModel.editionsLiveData.observe(viewLifecycleOwner, editionsObserver)

            moreViewModel.editionResultLiveData.observe(viewLifecycleOwner, editionResourceObserver)

            moreViewModel.resultLiveData.observe(viewLifecycleOwner, unitResourceObserver)

            accountViewModel.getUpdateUserLiveData().observe(viewLifecycleOwner, userResourceObserver)

            audioBibleServiceController.S().observe(viewLifecycleOwner, audioListObserver)

            audioBibleServiceController.d0().observe(viewLifecycleOwner, selectedAudioObserver)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        com.microsoft.clarity.td.e.b(audioBibleServiceController, viewLifecycleOwner, svMore)
    }

    /**
     * The dimension resources are read again because they now resolve against the new
     * configuration. Each cast fixes the parent layout type of that view in the XML; a different
     * parent would throw ClassCastException.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val layoutParams = svMore.layoutParams as FrameLayout.LayoutParams
        layoutParams.width =
            resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        svMore.layoutParams = layoutParams

        val wbParams = activateEditionsButton.layoutParams as LinearLayout.LayoutParams
        wbParams.width =
            resources.getDimension(R.dimen.reading_button_width).toInt()
        activateEditionsButton.layoutParams = wbParams

        val cParams = manageMyReadingPlansButton.layoutParams as ConstraintLayout.LayoutParams
        cParams.width =
            resources.getDimension(R.dimen.reading_button_width).toInt()
        manageMyReadingPlansButton.layoutParams = cParams

        val jParams = joinCommunityButton.layoutParams as LinearLayout.LayoutParams
        jParams.width =
            resources.getDimension(R.dimen.reading_button_width).toInt()
        joinCommunityButton.layoutParams = jParams

        val eParams = emailSupportButton.layoutParams as LinearLayout.LayoutParams
        eParams.width =
            resources.getDimension(R.dimen.reading_button_width).toInt()
        emailSupportButton.layoutParams = eParams
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Every section first restores its saved open state from the view model, then gets a header
     * listener that flips it. Opening a section posts a smooth scroll to its top, except help,
     * which scrolls to the very bottom.
     */
    private fun setupViews() {
        val language = AnalyticsTracker.p()

        // A null language from p() gives an empty title.
        setLanguageTitle(language?.title)
        populateLanguageList(moreViewModel.languages)

        toggleEditionSection(moreViewModel.editionsVisibility)
        toggleAudioSection(moreViewModel.audiosVisibility)
        toggleLanguageSection(moreViewModel.audiosVisibility)
        activeEditionToggleLayout.setOnClickListener {
            if (llActiveEditions.isVisible) {
                toggleEditionSection(View.GONE)
            } else {
                toggleEditionSection(View.VISIBLE)
                // Posted so the scroll runs after layout has measured the newly visible rows and
                // top is up to date.
                svMore.post {
                    svMore.smoothScrollTo(0, activeEditionToggleLayout.top)
                }
            }
        }
        setupActiveAudioToggle()
        setupLanguageToggle()
        activateEditionsButton.setOnClickListener {
            k2(BibleDestinations.actionActivateEditions())
        }

        toggleReadingPlansSection(moreViewModel.readingPlansVisibility)
        readingPlansSectionLayout.setOnClickListener {
            if (flReadingPlansDetails.isVisible) {
                toggleReadingPlansSection(View.GONE)
            } else {
                toggleReadingPlansSection(View.VISIBLE)
                svMore.post {
                    svMore.smoothScrollTo(0, viewReadingPlans.top)
                }
            }
        }

        // The second argument is -1 without a signed-in user and 1 with one. If no HomeFragment is
        // found among the parents, the click does nothing.
        manageMyReadingPlansButton.setOnClickListener {
            findNavigationHome()?.selectNavItemWithIndex(
                R.id.llReadingPlans,
                if (accountViewModel.getUser() == null) -1 else 1
            )
        }

        toggleAudioBibleSection(moreViewModel.audioBibleVisibility)
        audioBibleSectionLayout.setOnClickListener {
            if (flAudioBibleDetail.isVisible) {
                toggleAudioBibleSection(View.GONE)
            } else {
                toggleAudioBibleSection(View.VISIBLE)
                svMore.post {
                    svMore.smoothScrollTo(0, viewAudioBible.top)
                }
            }
        }

        toggleAppSettingsSection(moreViewModel.appSettingsVisibility)
        appSettingsSectionLayout.setOnClickListener {
            if (flAppSettingsDetail.isVisible) {
                toggleAppSettingsSection(View.GONE)
            } else {
                toggleAppSettingsSection(View.VISIBLE)
                svMore.post {
                    svMore.smoothScrollTo(0, viewAppSettings.top)
                }
            }
        }

        // The switch shows the negation of h(). A change stores the hidden state as the opposite
        // of isChecked, then lets BaseActivity re-apply its system UI.
        displayStatusBarButton.isChecked = !AnalyticsTracker.h()
        displayStatusBarButton.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsTracker.setStatusBarHidden(!isChecked)
            (activity as? BaseActivity)?.hideSystemUI()
        }

        toggleTutorialsSection(moreViewModel.tutorialsVisibility)
        tutorialsSectionLayout.setOnClickListener {
            if (flTutorialsDetail.isVisible) {
                toggleTutorialsSection(View.GONE)
            } else {
                toggleTutorialsSection(View.VISIBLE)
                svMore.post {
                    svMore.smoothScrollTo(0, viewTutorials.top)
                }
            }
        }

        toggleHelpSection(moreViewModel.helpVisibility)
        helpSectionLayout.setOnClickListener {
            if (flHelpDetail.isVisible) {
                toggleHelpSection(View.GONE)
            } else {
                toggleHelpSection(View.VISIBLE)
                svMore.post {
                    svMore.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }

        // If no activity can handle the VIEW intent, the exception text is shown in a toast
        // instead of crashing.
        joinCommunityButton.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example/"))
                context?.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        // The chooser wraps the intent from EmailIntentBuilder, with the support text as its
        // single list entry.
        emailSupportButton.setOnClickListener {
            startActivity(
                Intent.createChooser(
                    EmailIntentBuilder.build(listOf(getString(R.string.email_support_text))),
                    getString(R.string.help_email_chooser_title)
                )
            )
        }

        // Each tutorial opens the tutorials menu (TutorialFragment on nav_main).
        listOf(tutorial1TitleTextView, tutorial2TitleTextView, tutorial3TitleTextView, tutorial4TitleTextView, tutorial5TitleTextView)
            .forEach { it.setOnClickListener { k2(ActionOnlyNavDirections(R.id.tutorialFragment)) } }

        setupThemeButtons()

        textSizePickerView.apply {
            selectedTextSize = AnalyticsTracker.e()
            onTextSizeSelected = {
                AnalyticsTracker.D(it)
            }
        }

        // Restores the offset saved in onStop once layout has run. The safe call covers the view
        // being gone before the runnable executes.
        svMore.post {
            svMore?.scrollTo(0, moreViewModel.count)
        }
    }

    /**
     * Each switch sends a copy of the current user with a single field changed. With no signed-in
     * user nothing is sent.
     */
    private fun setupNotificationSwitches() {
        defaultNotificationButton.setOnCheckedChangeListener { _, isChecked ->
            accountViewModel.getUser()?.let {
                accountViewModel.updateUser(UserUpdateRequest.newInstance(it).copy(defaultNotification = isChecked))
            }
        }
        allowBadgeButton.setOnCheckedChangeListener { _, isChecked ->
            accountViewModel.getUser()?.let {
                accountViewModel.updateUser(UserUpdateRequest.newInstance(it).copy(allowBadge = isChecked))
            }
        }

        continuousReadingsButton.setOnCheckedChangeListener { _, isChecked ->
            accountViewModel.getUser()?.let {
                accountViewModel.updateUser(UserUpdateRequest.newInstance(it).copy(continuousDailyReadings = isChecked))
            }
        }
    }

    /**
     * Taps do nothing while the arrow is hidden. populateAudioList hides it for fewer than two
     * audios, so a single audio can never be expanded.
     */
    private fun setupActiveAudioToggle() {
        activeAudioToggleLayout.setOnClickListener {
            if (ivActiveAudioArrow.isVisible) {
                if (llActiveAudios.isVisible)
                    toggleAudioSection(View.GONE)
                else
                    toggleAudioSection(View.VISIBLE)
            }
        }
    }

    /**
     * Same rule as the audio toggle: with fewer than two languages the arrow is hidden and the
     * list can't be opened.
     */
    private fun setupLanguageToggle() {
        activeLanguageToggleLayout.setOnClickListener {
            if (ivActiveLanguageArrow.isVisible) {
                if (llActiveLanguage.isVisible)
                    toggleLanguageSection(View.GONE)
                else
                    toggleLanguageSection(View.VISIBLE)
            }
        }
    }

    /**
     * Listeners are attached first, then the stored theme is highlighted. A stored mode outside
     * the three known types highlights no button, yet still gets the dark description.
     */
    private fun setupThemeButtons() {
        tvThemeDefault.setOnClickListener {
            applyTheme(ThemeType.DEFAULT)
            highlightTheme(tvThemeDefault)
        }

        tvThemeLight.setOnClickListener {
            applyTheme(ThemeType.LIGHT)
            highlightTheme(tvThemeLight)
        }

        tvThemeDark.setOnClickListener {
            applyTheme(ThemeType.DARK)
            highlightTheme(tvThemeDark)
        }

        val storedTheme = AnalyticsTracker.getThemeMode()
        val themeType = ThemeType.getThemeByThemeMode(storedTheme)

        when (themeType) {
            ThemeType.DEFAULT -> highlightTheme(tvThemeDefault)
            ThemeType.LIGHT -> highlightTheme(tvThemeLight)
            ThemeType.DARK -> highlightTheme(tvThemeDark)
            else -> {}
        }

        showThemeDescription(themeType)
    }

    /**
     * Any type other than DEFAULT and LIGHT, DARK included, falls to the dark description.
     */
    private fun showThemeDescription(themeType: ThemeType) {
        val descriptionRes = when (themeType) {
            ThemeType.DEFAULT -> R.string.settings_default_theme_bottomInfo
            ThemeType.LIGHT -> R.string.settings_light_theme_bottomInfo
            else -> R.string.settings_dark_theme_bottomInfo
        }
        themeDescriptionTextView.setText(descriptionRes)
    }

    /**
     * The theme is stored before setDefaultNightMode, which can recreate the activity when the
     * mode changes.
     */
    private fun applyTheme(type: ThemeType) {
        showThemeDescription(type)
        AnalyticsTracker.setTheme(type)
        AppCompatDelegate.setDefaultNightMode(type.value)
    }

    /**
     * Resets all three buttons to the plain style, then marks only the chosen one;
     * highlightPlaybackSpeed follows the same pattern.
     */
    private fun highlightTheme(themeButton: TextView) {
        listOf<TextView>(tvThemeDefault, tvThemeLight, tvThemeDark).forEach { button ->
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.settings_headline))
            button.background = null
        }

        themeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.settings_value))
        themeButton.setBackgroundResource(R.drawable.s_value_settings_round)
    }

    /**
     * Any value other than View.VISIBLE, View.INVISIBLE included, is treated as closed. The value
     * is written back so setupViews can restore it after recreation.
     */
    private fun toggleEditionSection(visibility: Int) {
        if (visibility == View.VISIBLE) {
            moreEditionTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.theme_black
                )
            )
            moreEditionTitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.open_sans_bold
                )
            )
            llActiveEditions.isVisible = true
            // A rotation of 90 degrees points the arrow down for an open section, and 0 marks it
            // closed. Every toggle method below uses the same angles.
            editionToggleIcon.rotation = 90f
        } else {
            moreEditionTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.more_label
                )
            )
            moreEditionTitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.open_sans_semi_bold
                )
            )
            llActiveEditions.isVisible = false
            editionToggleIcon.rotation = 0f
        }
        moreViewModel.editionsVisibility = visibility
    }

    /**
     * Same open and closed styling as the edition section, applied to the audio value, and the
     * state is saved in audiosVisibility.
     */
    private fun toggleAudioSection(visibility: Int) {
        if (visibility == View.VISIBLE) {
            tvActiveAudioValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.theme_black
                )
            )
            tvActiveAudioValue.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.open_sans_bold
                )
            )
            llActiveAudios.isVisible = true
            ivActiveAudioArrow.rotation = 90f
        } else {
            tvActiveAudioValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.more_label
                )
            )
            tvActiveAudioValue.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.open_sans_semi_bold
                )
            )
            llActiveAudios.isVisible = false
            ivActiveAudioArrow.rotation = 0f
        }
        moreViewModel.audiosVisibility = visibility
    }

    /**
     * The section toggles below only show or hide the detail frame, turn the arrow and save the
     * state in the view model.
     */
    private fun toggleAudioBibleSection(visibility: Int) {
        if (visibility == View.VISIBLE) {
            flAudioBibleDetail.isVisible = true
            audioBibleToggleIcon.rotation = 90f
        } else {
            flAudioBibleDetail.isVisible = false
            audioBibleToggleIcon.rotation = 0f
        }
        moreViewModel.audioBibleVisibility = visibility
    }

    private fun toggleAppSettingsSection(visibility: Int) {
        if (visibility == View.VISIBLE) {
            flAppSettingsDetail.isVisible = true
            appSettingsToggleIcon.rotation = 90f
        } else {
            flAppSettingsDetail.isVisible = false
            appSettingsToggleIcon.rotation = 0f
        }
        moreViewModel.appSettingsVisibility = visibility
    }

    private fun toggleTutorialsSection(visibility: Int) {
        if (visibility == View.VISIBLE) {
            flTutorialsDetail.isVisible = true
            tutorialsToggleIcon.rotation = 90f
        } else {
            flTutorialsDetail.isVisible = false
            tutorialsToggleIcon.rotation = 0f
        }
        moreViewModel.tutorialsVisibility = visibility
    }

    private fun toggleHelpSection(visibility: Int) {
        if (visibility == View.VISIBLE) {
            flHelpDetail.isVisible = true
            helpSectionToggleIcon.rotation = 90f
        } else {
            flHelpDetail.isVisible = false
            helpSectionToggleIcon.rotation = 0f
        }
        moreViewModel.helpVisibility = visibility
    }

    private fun toggleReadingPlansSection(visibility: Int) {
        if (visibility == View.VISIBLE) {
            flReadingPlansDetails.isVisible = true
            readingPlansToggleIcon.rotation = 90f
        } else {
            flReadingPlansDetails.isVisible = false
            readingPlansToggleIcon.rotation = 0f
        }
        moreViewModel.readingPlansVisibility = visibility
    }

    /**
     * Styled like the edition and audio sections, but it writes no state back to the view model.
     */
    private fun toggleLanguageSection(visibility: Int) {
        if (visibility == View.VISIBLE) {
            moreLanguageTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.theme_black
                )
            )
            moreLanguageTitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.open_sans_bold
                )
            )
            llActiveLanguage.isVisible = true
            ivActiveLanguageArrow.rotation = 90f
        } else {
            moreLanguageTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.more_label
                )
            )
            moreLanguageTitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.open_sans_semi_bold
                )
            )
            llActiveLanguage.isVisible = false
            ivActiveLanguageArrow.rotation = 0f
        }
    }

    /**
     * The arrow shows only for more than one language. Rows leave out the language whose code
     * matches p(): with en, es and fr and en active, es and fr are added at indexes 0 and 1.
     */
    private fun populateLanguageList(languageList: List<Language>) {
        language_container.removeAllViews()

        if (languageList.size > 1) {
            ivActiveLanguageArrow.isVisible = true
        } else {
            ivActiveLanguageArrow.isVisible = false
        }

        languageList.filterNot { it.code == AnalyticsTracker.p()?.code }.forEachIndexed { index, language ->
            val child = LayoutInflater.from(context).inflate(
                R.layout.including_active_edition_each_item, edition_container, false
            )
            // The click asks for confirmation only when isLanguageConfirmationNeeded is true;
            // otherwise it switches at once.
            child.setOnClickListener {
                if (AnalyticsTracker.isLanguageConfirmationNeeded()) {
                    selectLanguageWithConfirm(language)
                } else {
                    selectLanguage(language)
                }
            }
            child.languageTitle.text = language.title
            // Language rows reuse the edition row layout, so its close icon is hidden.
            child.ivClose.isVisible = false
            language_container.addView(child, index)
        }
    }

    /**
     * The list is rebuilt so the new language leaves the rows and the previous one returns.
     * setLocale runs before refreshTexts so that getString resolves in the new language.
     */
    private fun selectLanguage(language: Language) {
        AnalyticsTracker.setLanguage(language)
        populateLanguageList(moreViewModel.languages)
        setLanguageTitle(language.title)
        Language.setLocale(context, language.code)
        (activity as? MainActivity)?.registerPendingPushToken()
        refreshTexts()
    }

    private fun selectLanguageWithConfirm(language: Language) {
        // selectLanguage runs only from the dialog's confirm callback, so cancelling leaves the
        // language unchanged.
        LanguageConfirmDialog.show(requireContext()) {
            selectLanguage(language)
        }
    }

    private fun applyPlaybackSpeed(speed: String) {
        // The speed is applied only when j0() is true. Text that does not parse falls back to
        // 1.0f, so "1.50" gives 1.5f and "1" gives 1.0f.
        if (audioBibleServiceController.j0()) {
            audioBibleServiceController.Z0(speed.toFloatOrNull() ?: 1.0f)
        }
    }

    /**
     * A null title shows as an empty string, not "null"; the two setters below do the same.
     */
    private fun setLanguageTitle(title: String?) {
        moreLanguageTitle?.text = title ?: ""
    }

    private fun setEditionTitle(title: String?) {
        moreEditionTitle?.text = title ?: ""
    }

    private fun setAudioTitle(title: String?) {
        tvActiveAudioValue?.text = title ?: ""
    }

    /**
     * Rows leave out the edition whose id matches currentEdition. When there is no current
     * edition, every edition gets a row.
     */
    private fun populateEditionList(bookEditionList: List<BookEdition>) {
        edition_container.removeAllViews()

        bookEditionList.filterNot {
            moreViewModel.currentEdition?.let { ed -> it.id == ed.id } ?: false
        }.forEachIndexed { index, bookEdition ->
            val child = LayoutInflater.from(context).inflate(
                R.layout.including_active_edition_each_item, edition_container, false
            )
            // Starts the download of the tapped edition, calls R0() and sets the controller's
            // command value to Stop.
            child.setOnClickListener {
                moreViewModel.downloadEdition(bookEdition)
                audioBibleServiceController.R0()
                audioBibleServiceController.O().value = PlaybackCommand.Stop
            }
            child.languageTitle.text = bookEdition.title
            child.ivClose.setOnClickListener {
                // The positive action passes only the edition id to fetchEdition; cancelling sends
                // nothing.
                requireContext().h(
                    titleId = R.string.delete_edition,
                    messageId = R.string.this_edition_will_no_longer_be_available_on_your_account_or_device,
                    positiveButtonId = R.string.delete,
                    negativeButtonId = R.string.cancel,
                    positiveAction = {
                        moreViewModel.fetchEdition(bookEdition.id)
                    }
                )
            }

            edition_container.addView(child, index)
        }
    }

    /**
     * An empty list shows the no-audio text in place of the active value. The arrow shows only for
     * more than one entry.
     */
    private fun populateAudioList(audioList: List<AudioBibleAudioEntity>) {
        audio_bible_container.removeAllViews()

        if (audioList.isEmpty()) {
            tvNoAudioBible.isVisible = true
            tvActiveAudioValue.isVisible = false
        } else {
            tvNoAudioBible.isVisible = false
            tvActiveAudioValue.isVisible = true
        }

        if (audioList.size > 1) {
            ivActiveAudioArrow.isVisible = true
        } else {
            ivActiveAudioArrow.isVisible = false
        }

        // Rows leave out the audio whose id equals d0().value; with no current value, every entry
        // gets a row.
        audioList.filterNot {
            audioBibleServiceController.d0().value?.let { audio -> it.id == audio.id } ?: false
        }.forEachIndexed { index, audioBibleAudioEntity ->
            val child = LayoutInflater.from(context).inflate(
                R.layout.including_active_edition_each_item, edition_container, false
            )
            child.setOnClickListener {
                AnalyticsTracker.G(audioBibleAudioEntity.id)
                audioBibleServiceController.H()
            }
            child.languageTitle.text = audioBibleAudioEntity.name
            child.ivClose.isVisible = false
            audio_bible_container.addView(child, index)
        }
    }

    /**
     * The sign-in button and the playback highlight depend on whether a user exists. The switch
     * listeners are detached before bindSwitches sets isChecked, because setting it fires the
     * listener and would send updateUser for every bind. They are attached again afterwards.
     */
    private fun bindUserSettings() {
        val user = accountViewModel.getUser()
        updateUserInfo()
        when {
            user != null -> {
                signInSettingsButton.setOnClickListener {
                    k2(AuthDestinations.actionToAccount())
                }
                // Only "1.50" and "1.25" pick the faster buttons; any other stored value, null
                // included, highlights the first.
                val tvPlaybackSpeed = when (user.playbackSpeed) {
                    "1.50" -> tvPlayBackSpeed3
                    "1.25" -> tvPlayBackSpeed2
                    else -> tvPlayBackSpeed1
                }
                highlightPlaybackSpeed(tvPlaybackSpeed)
            }

            else -> {
                highlightPlaybackSpeed(tvPlayBackSpeed1)
                signInSettingsButton.setOnClickListener {
                    h2(m.a.f(AuthFlowDestination.MORE, -1))
                }
            }
        }
        defaultNotificationButton.setOnCheckedChangeListener(null)
        allowBadgeButton.setOnCheckedChangeListener(null)
        continuousReadingsButton.setOnCheckedChangeListener(null)
        bindSwitches(user)
        setReminderEnabled(user?.defaultNotification == true)
        setupNotificationSwitches()
        setReminderEnabled(user?.defaultNotification == true)
        bindPlayback(user)
    }

    private fun bindPlayback(user: User?) {
        // Speed buttons are enabled only with a signed-in user, and the click handlers below rely
        // on this when they use accountViewModel.getUser()!!.
        tvPlayBackSpeed1.isEnabled = user != null
        tvPlayBackSpeed2.isEnabled = user != null
        tvPlayBackSpeed3.isEnabled = user != null
        // Each click stores the speed on the account, moves the highlight and applies it to
        // current playback. "1" parses to 1.0f.
        tvPlayBackSpeed1.setOnClickListener {
            val currentUser = accountViewModel.getUser()!!
            accountViewModel.updateUser(UserUpdateRequest.newInstance(currentUser).copy(playbackSpeed = "1"))
            highlightPlaybackSpeed(tvPlayBackSpeed1)
            applyPlaybackSpeed("1")
        }

        tvPlayBackSpeed2.setOnClickListener {
            val currentUser = accountViewModel.getUser()!!
            accountViewModel.updateUser(UserUpdateRequest.newInstance(currentUser).copy(playbackSpeed = "1.25"))
            highlightPlaybackSpeed(tvPlayBackSpeed2)
            applyPlaybackSpeed("1.25")
        }

        tvPlayBackSpeed3.setOnClickListener {
            val currentUser = accountViewModel.getUser()!!
            accountViewModel.updateUser(UserUpdateRequest.newInstance(currentUser).copy(playbackSpeed = "1.50"))
            highlightPlaybackSpeed(tvPlayBackSpeed3)
            applyPlaybackSpeed("1.50")
        }
    }

    /**
     * A null user leaves every switch unchecked and disabled, and the reminder label gets null
     * text, which shows as empty.
     */
    private fun bindSwitches(user: User?) {
        defaultNotificationButton.isChecked = user?.defaultNotification ?: false
        defaultReminderTimeLabel.text =
            user?.defaultReminderTime?.let { getString(R.string.daily_at, user.getFixedDefaultReminderTime()) }
        allowBadgeButton.isChecked = user?.allowBadge ?: false
        continuousReadingsButton.isChecked = user?.continuousDailyReadings ?: false
        defaultNotificationButton.isEnabled = user != null
        allowBadgeButton.isEnabled = user != null
        continuousReadingsButton.isEnabled = user != null
    }

    private fun highlightPlaybackSpeed(tvPlaybackSpeed: TextView) {
        listOf<TextView>(tvPlayBackSpeed1, tvPlayBackSpeed2, tvPlayBackSpeed3).forEach {
            it.setTextColor(ContextCompat.getColor(requireContext(), R.color.settings_headline))
            it.background = null
        }

        tvPlaybackSpeed.setTextColor(ContextCompat.getColor(requireContext(), R.color.settings_value))
        tvPlaybackSpeed.setBackgroundResource(R.drawable.s_value_settings_round)
    }

    /**
     * The reminder row can be tapped only when enable is true; otherwise its listener is removed
     * and both labels use the disabled color.
     */
    private fun setReminderEnabled(enable: Boolean) {
        defaultReminderTimeLayout.isClickable = enable
        val color = requireContext().getColor(if (enable) R.color.more_label else R.color.more_label_disabled)
        defaultReminderTimeLabel.setTextColor(color)
        defaultReminderTimeTitleLabel.setTextColor(color)
        if (!enable) {
            defaultReminderTimeLayout.setOnClickListener(null)
        } else {
            defaultReminderTimeLayout.setOnClickListener {
                val builder = MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_12H)
                val reminderTime = accountViewModel.getUser()?.defaultReminderTime
                if (reminderTime != null) {
                    // A stored "07:30" or "07:30:00" splits into at least two parts, which opens
                    // the picker at 7:30. A value with fewer parts opens the picker at its default
                    // time.
                    val parts = reminderTime.split(":")
                    if (parts.size >= 2) {
                        builder.setHour(parts[0].toInt())
                        builder.setMinute(parts[1].toInt())
                    }
                }
                val timePicker = builder.build()
                timePicker.addOnPositiveButtonClickListener { v ->
                    onReminderTimeSelected(timePicker, v)
                }
                // Shown on childFragmentManager, so the picker belongs to this fragment.
                timePicker.show(childFragmentManager, "time_picker")
            }
        }
    }

    /**
     * The time is stored in 24-hour form, while the label uses 12-hour form. For hour 19 and
     * minute 5 the stored value is "19:05" and the label shows "07:05 PM"; only the time fields of
     * the Date matter.
     */
    private fun onReminderTimeSelected(materialTimePicker: MaterialTimePicker, view: View) {
        val hour = materialTimePicker.hour
        val minute = materialTimePicker.minute
        val reminderTime = String.format("%02d:%02d", hour, minute)
        defaultReminderTimeLabel.text =
            getString(R.string.daily_at, SimpleDateFormat("hh:mm a").format(Date(0, 0, 0, hour, minute)).uppercase())
        // The reminder row is enabled only when user?.defaultNotification is true, so a user
        // exists whenever this runs.
        val user = accountViewModel.getUser()!!
        accountViewModel.updateUser(UserUpdateRequest.newInstance(user).copy(defaultReminderTime = reminderTime))
    }

    /**
     * A signed-in user shows as "first last"; without one the join title and the unauthorized
     * subtitle are shown.
     */
    private fun updateUserInfo() {
        val user = accountViewModel.getUser()
        if (user != null) {
            userNameText.text = "${user.firstName} ${user.lastName}"
            signInSettingsButton.text = getString(R.string.settings_authentication_subtitle_authorized)
        } else {
            userNameText.text = getString(R.string.title_join_filament)
            signInSettingsButton.text = getString(R.string.settings_authentication_subtitle_unauthorized)
        }
        // Set again here so the label tracks the user even when updateUserInfo is called from
        // refreshTexts alone.
        defaultReminderTimeLabel.text =
            user?.defaultReminderTime?.let { getString(R.string.daily_at, user.getFixedDefaultReminderTime()) }
    }

    // Walks up at most nine parent fragments looking for the enclosing home screen.
    private fun findNavigationHome(): HomeFragment? {
        var current: Fragment = this
        // No parent ends the walk and gives null (an expected end, so nothing is recorded).
        for (level in 0 until 9) {
            current = current.parentFragment ?: break
            // Only the first HomeFragment found up the chain is returned.
            if (current is HomeFragment) return current
        }
        return null
    }

    /**
     * Views that were already inflated keep their old strings after a locale change, so every
     * static label is set again with getString. The theme description is rebuilt from the stored
     * theme.
     */
    private fun refreshTexts() {
        updateUserInfo()

        settings_edition_label.text = getString(R.string.settings_bookselection_title)

        tvActiveEdition.text = getString(R.string.active_edition_more)

        activateEditionsButton.text = getString(R.string.settings_editions_activate_button_title)

        readingPlansSectionLabel.text = getString(R.string.reading_plans_settings)
        audioBibleSectionLabel.text = getString(R.string.audio_bible_settings)
        appSettingsSectionLabel.text = getString(R.string.app_settings)
        tutorialsSectionLabel.text = getString(R.string.tutorials)
        helpSectionLabel.text = getString(R.string.settings_help_section_title)

        defaultNotificationTitleLabel.text = getString(R.string.reading_plan_detail_settings_allow_notifications_title)
        defaultReminderTimeTitleLabel.text = getString(R.string.default_reminder_time)
        allowBadgeTitleLabel.text = getString(R.string.allow_badge_for_unread_readings)
        continuousReadingsTitleLabel.text = getString(R.string.continuous_daily_readings)
        manageMyReadingPlansButton.text = getString(R.string.manage_my_reading_plans)

        tvActiveAudio.text = getString(R.string.active_audio_bible_title)
        tvNoAudioBible.text = getString(R.string.no_audio_bible_avaliable_for_this_edition)

        playbackSpeedLabel.text = getString(R.string.playback_speed)

        tvActiveLanguage.text = getString(R.string.selected_language)

        tutorialsDescriptionTextView.text = getString(R.string.settings_tutorial_description)
        tutorial1TitleTextView.text = getString(R.string.settings_tutorial_camera_title)
        tutorial2TitleTextView.text = getString(R.string.settings_tutorial_book_title)
        tutorial3TitleTextView.text = getString(R.string.setting_study_tutorial_title)
        tutorial4TitleTextView.text = getString(R.string.setting_reflect_tutorial_title)
        tutorial5TitleTextView.text = getString(R.string.setting_see_tutorial_title)

        tutorialsFooterText.text = getString(R.string.settings_tutorial_bottomInfo)

        showThemeDescription(ThemeType.getThemeByThemeMode(AnalyticsTracker.getThemeMode()))

        textSizeLabel.text = getString(R.string.text_size_colon)
        themeLabel.text = getString(R.string.theme_colon)
        tvThemeDefault.text = getString(R.string.theme_settings_default)
        tvThemeLight.text = getString(R.string.theme_settings_light)
        tvThemeDark.text = getString(R.string.theme_settings_dark)
        displayStatusBar.text = getString(R.string.display_status_bar)

        helpTextP1.text = getString(R.string.help_text_p1)
        joinCommunityButton.text = getString(R.string.join_the_filament_bible_community_group)
        helpTextP2.text = getString(R.string.help_text_p2)
        emailSupportButton.text = getString(R.string.email_filament_at_dortavex_com)

        // The home screen's navigation labels are outside this view, so they are refreshed through
        // the parent found by findNavigationHome.
        findNavigationHome()?.refreshNavLabels()
    }

}
