/*
 * Runs the account sign-up screen: it collects first name, last name, email and password, and
 * enables the submit button only while both the password and the email pass validation. On submit
 * it sends a SignUpRequest through signUpViewModel. The results then flow through a chain of three
 * observers: the sign-up result saves the token and loads the profile, the loaded user is saved
 * and its book editions are synced, and the edition result runs the post-sign-up work and
 * navigates. The isSubmitting flag blocks duplicate submits and is cleared on every error path and
 * when navigation starts. f2 wires up the views, d2 registers the observers on viewLifecycleOwner,
 * and flowArgs.a() chooses both the layout and where each exit leads.
 */
package com.dortavex.filament.ui.signup

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.dg.j1
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.dg.n1
import com.microsoft.clarity.dg.p1
import com.microsoft.clarity.dg.q1
import com.microsoft.clarity.dg.v0
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.md.b
import com.microsoft.clarity.pd.e
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rf.i
import com.microsoft.clarity.sf.k
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.model.Language
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.data.network.request.SignUpRequest
import com.dortavex.filament.data.network.response.SignUpResponse
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.ui.custom.FilamentInputLayout
import com.dortavex.filament.ui.home.HomeFragment
import com.dortavex.filament.utils.AccountViewModel
import java.util.TimeZone
import javax.inject.Inject

/**
 * Each view lookup goes through requireView(), so every helper below may only run while the
 * fragment's view exists.
 */
class SignUpFragment : SignUpFragmentBase(R.layout.fragment_sign_up) {

    // ── ViewModels ────────────────────────────────────────────────────────────

    private val signUpViewModel: SignUpViewModel by viewModels()

    /**
     * Its j() is called once the book-edition sync succeeds, just before navigating away.
     */
    @Inject
    lateinit var pushTokenHandler: e

    /**
     * Passed to com.microsoft.clarity.td.e.a.b in d2 together with the card container q.K2 and
     * viewLifecycleOwner.
     */
    @Inject
    lateinit var audioBibleServiceController: m

    private val accountViewModel: AccountViewModel by viewModels()

    // ── State ─────────────────────────────────────────────────────────────────

    private var isPasswordValid = false
    /**
     * Together with isPasswordValid, this is the only input to updateSubmitButton, so the button
     * is enabled only when both are true.
     */
    private var isEmailValid = false
    /**
     * Set in submitForm and cleared by p2's second callback, by every observer error branch, and
     * at the start of navigateAfterSignUp.
     */
    private var isSubmitting = false
    /**
     * Created in initScrollHelper and nulled in onDestroy; callers use ?. so focus changes do
     * nothing while it is null.
     */
    private var scrollHelper: j1? = null

    /**
     * Captured from the device default zone when the fragment is constructed and sent unchanged as
     * SignUpRequest.timeZone.
     */
    private var selectedTimeZoneId = TimeZone.getDefault().id
    /**
     * Replaced by the edition's language once loadEdition calls back, or by the user's choice in
     * onLanguageSelected.
     */
    private var selectedLanguage: Language = Language.DEFAULT

    // ── Navigation args ───────────────────────────────────────────────────────

    private val flowArgs: i by navArgs()

    // ── LiveData observers ────────────────────────────────────────────────────

    private val signUpObserver = Observer<f<SignUpResponse?>> { onSignUpResult(it) }

    /**
     * The observers are held as fields, so each LiveData gets the same instance every time d2
     * registers it.
     */
    private val userObserver = Observer<f<User>> { onUserLoaded(it) }

    private val bookEditionsObserver = Observer<f<User>> { onBookEditionsResult(it) }

    // ── Base fragment implementation ──────────────────────────────────────────

    override fun f2() {
        // Run first so isPasswordValid and the button state match the current password text before
        // any listener fires.
        validatePassword()
        requireView().findViewById<FilamentInputLayout>(q.Q4).setValidationState(false, false)
        // A null edition or a null language falls back to "en", and a code missing from
        // Language.languageList gives Language.DEFAULT. The list is rebuilt afterwards so that the
        // newly selected language is left out of it.
        signUpViewModel.loadEdition { bookEdition ->
            val lang = bookEdition?.language ?: "en"
            selectedLanguage = Language.languageList
                .firstOrNull { it.code == lang }
                ?: Language.DEFAULT
            requireView().findViewById<TextView>(q.E4).text = selectedLanguage.title
            populateLanguageList()
        }
        // Must run before the password focus listener fires, because onPasswordFocusChanged works
        // through scrollHelper.
        initScrollHelper()
        setupLanguageToggle()
        requireView().findViewById<Button>(q.U4).setOnClickListener { onSubmitClick(it) }
        requireView().findViewById<ImageView>(q.b2).setOnClickListener { onBackClick(it) }
        requireView().findViewById<FilamentInputLayout>(q.Q4).apply {
            setOnFocusChangeListener(this@SignUpFragment::onPasswordFocusChanged)
            setOnTextChangedListener { onPasswordChanged() }
            setOnEditorActionListener(this@SignUpFragment::onSubmitImeAction)
        }
        requireView().findViewById<FilamentInputLayout>(q.M4).setOnTextChangedListener { onEmailChanged() }
        setupSubscriptionCheckBox()
        setupSignInLink()
        // Passes the subscription checkbox, the insider string and a text color to n1.c.
        n1.c(
            requireView().findViewById<AppCompatCheckBox>(q.V4),
            R.string.become_a_filament_insider,
            R.color.text_primary_color
        )
        // The trailing lambda forwards each url it receives to o2.
        n1.b(
            requireView().findViewById<TextView>(q.R4),
            R.string.by_creating_a_filament_account,
            R.color.more_label
        ) { url -> o2(url = url) }
        // Navigation link
        requireView().findViewById<TextView>(q.q0).setOnClickListener { onNavigationLinkClick(it) }
        // Apply background color if passed via arguments
        val args = arguments
        // bgColor is read as a color resource id and applied to both containers. navigateToLogin
        // forwards the same key, with -1 when it is absent.
        if (args != null && args.containsKey("bgColor")) {
            requireView().findViewById<LinearLayout>(q.o1).setBackgroundColor(
                requireContext().getColor(requireArguments().getInt("bgColor"))
            )
            requireView().findViewById<LinearLayout>(q.K2).setBackgroundColor(
                requireContext().getColor(requireArguments().getInt("bgColor"))
            )
        }
        updateBackButtonVisibility()

        // Onboarding destinations get the tablet card layout and show q.u. Every other destination
        // gets the horizontal layout and hides q.u.
        val isOnboarding = flowArgs.a() == AuthFlowDestination.INITIAL_ON_BOARDING ||
            flowArgs.a() == AuthFlowDestination.ON_BOARDING

        if (isOnboarding) {
            applyTabletLayout()
            requireView().findViewById<LinearLayout>(q.u).visibility = View.VISIBLE
        } else {
            applyTabletHorizontalLayout()
            requireView().findViewById<LinearLayout>(q.u).visibility = View.GONE
        }

        // v0.b calls back with a Boolean that is passed on as isKeyboardVisible, so the card
        // height can change while the keyboard is shown.
        v0.b(this) { applyTabletLayout(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Uses the same destination split as f2 to re-apply the card sizing for the new
        // configuration. applyTabletLayout runs with the keyboard treated as hidden.
        when (flowArgs.a()) {
            AuthFlowDestination.INITIAL_ON_BOARDING,
            AuthFlowDestination.ON_BOARDING -> applyTabletLayout()
            else -> applyTabletHorizontalLayout()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // Drops the helper that holds the ScrollView, so it does not outlive the fragment.
        scrollHelper = null
        super.onDestroy()
    }

    override fun X1() {}

    override fun onStop() {
        // dg.d.a is only called while an activity is attached.
        activity?.let { com.microsoft.clarity.dg.d.a(it) }
        super.onStop()
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    private fun handleNavigationClick() {
        // Handles the top navigation link. ON_BOARDING stores the flag as true before calling h2,
        // and unlisted destinations fall back to i2.
        when (flowArgs.a()) {
            AuthFlowDestination.MORE,
            AuthFlowDestination.HOME,
            AuthFlowDestination.READING_PLAN -> i2()
            AuthFlowDestination.INITIAL_ON_BOARDING -> h2(k.a.a())
            AuthFlowDestination.ON_BOARDING -> {
                accountViewModel.setStoredFlag(true)
                h2(k.a.d(false))
            }
            AuthFlowDestination.NAV_PARENT_BACK -> l2()
            else -> i2()
        }
    }

    // ── Private methods ───────────────────────────────────────────────────────

    private fun updateBackButtonVisibility() {
        // Only MORE, HOME and READING_PLAN hide the q.q0 link; every other destination shows it.
        when (flowArgs.a()) {
            AuthFlowDestination.MORE,
            AuthFlowDestination.HOME,
            AuthFlowDestination.READING_PLAN -> requireView().findViewById<TextView>(q.q0).visibility = View.GONE
            AuthFlowDestination.INITIAL_ON_BOARDING,
            AuthFlowDestination.ON_BOARDING,
            AuthFlowDestination.NAV_PARENT_BACK -> requireView().findViewById<TextView>(q.q0).visibility = View.VISIBLE
            else -> requireView().findViewById<TextView>(q.q0).visibility = View.VISIBLE
        }
    }

    private fun hideKeyboard() {
        // Focus is cleared first, and the soft keyboard is then hidden using the fragment view's
        // window token.
        activity?.currentFocus?.clearFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun initScrollHelper() {
        scrollHelper = j1.d.a(requireView().findViewById<ScrollView>(q.S4))
    }

    /**
     * Unlike handleNavigationClick, MORE and HOME lead to different h2 targets here, and
     * READING_PLAN switches a tab in the enclosing HomeFragment.
     */
    private fun navigateAfterSignUp() {
        isSubmitting = false
        when (flowArgs.a()) {
            AuthFlowDestination.MORE -> h2(k.a.c())
            AuthFlowDestination.HOME -> h2(k.a.b())
            AuthFlowDestination.READING_PLAN -> {
                // Look for the enclosing HomeFragment, at most nine levels up
                var homeFrag: Fragment = this
                var found = false
                // Walks up at most nine parents. For example, if HomeFragment is three levels up,
                // it is found at depth 2. requireParentFragment throws at the top of the
                // hierarchy; that exception is recorded and the walk stops.
                for (depth in 0..8) {
                    try {
                        homeFrag = homeFrag.requireParentFragment()
                        if (homeFrag is HomeFragment) { found = true; break }
                    } catch (exception: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception)
                        break
                    }
                }
                // When no HomeFragment was found, homeFrag goes back to this fragment, so the safe
                // cast yields null and no tab is selected.
                if (!found) homeFrag = this
                (homeFrag as? HomeFragment)?.selectNavItemWithIndex(R.id.llReadingPlans)
            }
            AuthFlowDestination.INITIAL_ON_BOARDING -> h2(k.a.a())
            AuthFlowDestination.ON_BOARDING -> h2(k.a.d(false))
            AuthFlowDestination.NAV_PARENT_BACK -> l2()
            else -> i2()
        }
    }

    private fun onPasswordFocusChanged(hasFocus: Boolean) {
        // Passes the focus state and the password layout's y offset, truncated to whole pixels, to
        // the helper.
        scrollHelper?.c(hasFocus, requireView().findViewById<FilamentInputLayout>(q.Q4).y.toInt())
    }

    private fun submitForm() {
        // Ignores repeated taps or IME actions while a request is still in flight.
        if (isSubmitting) return
        isSubmitting = true
        // p2 gets two callbacks: the first sends the request, and the second calls s2 and
        // re-enables submitting.
        p2(
            { submitSignUpRequest() },
            {
                s2()
                isSubmitting = false
            }
        )
    }

    private fun submitSignUpRequest() {
        // hubspotLanguage carries the selected language code only when the subscription box is
        // checked; otherwise it is left empty.
        val language = if (requireView().findViewById<AppCompatCheckBox>(q.V4).isChecked) {
            selectedLanguage.code
        } else ""

        // The language field comes from b.p() or Language.DEFAULT, independently of
        // selectedLanguage.
        signUpViewModel.signUp(
            SignUpRequest(
                firstName = getFirstNameText(),
                lastName = getLastNameText(),
                email = getEmailText(),
                password = getPasswordText(),
                timeZone = selectedTimeZoneId,
                subscribeToMailList = requireView().findViewById<AppCompatCheckBox>(q.V4).isChecked,
                language = b.p()?.code ?: Language.DEFAULT.code,
                hubspotLanguage = language
            )
        )
    }

    /**
     * Forwards the destination, the direction and bgColor, using -1 when there are no arguments or
     * the key is missing.
     */
    private fun navigateToLogin() {
        h2(
            k.a.e(flowArgs.a(), flowArgs.b(), arguments?.getInt("bgColor", -1) ?: -1)
        )
    }

    /**
     * Final step of the sign-up chain: it calls pushTokenHandler.j(), asks Y1() to start an
     * edition download if needed, posts Unit to com.microsoft.clarity.qd.a.l(), then navigates.
     */
    private fun onUpdateUserBookEditionsSuccess(user: User) {
        pushTokenHandler.j()
        Y1()?.startEditionDownloadIfNeeded()
        com.microsoft.clarity.qd.a.l().postValue(Unit)
        navigateAfterSignUp()
    }

    private fun onSubmitImeAction(actionId: Int): Boolean {
        // Submits only on DONE and only while the button is enabled, so the keyboard cannot bypass
        // validation. It returns false in every case.
        if (actionId == EditorInfo.IME_ACTION_DONE && requireView().findViewById<Button>(q.U4).isEnabled) {
            submitForm()
        }
        return false
    }

    // ── Language list / toggle ────────────────────────────────────────────────

    private fun setupLanguageToggle() {
        requireView().findViewById<LinearLayout>(q.D4).setOnClickListener { onLanguageToggleClick(it) }
    }

    private fun onLanguageToggleClick(view: android.view.View) {
        hideKeyboard()
        // If l.h reports true for panel q.E2, the panel goes through l.e and the chevron resets to
        // 0 degrees. Otherwise the list is rebuilt, the panel goes through l.k and the chevron
        // turns to 90 degrees.
        if (l.h(requireView().findViewById<LinearLayout>(q.E2))) {
            l.e(requireView().findViewById<LinearLayout>(q.E2))
            requireView().findViewById<ImageView>(q.u2).rotation = 0f
        } else {
            populateLanguageList()
            l.k(requireView().findViewById<LinearLayout>(q.E2))
            requireView().findViewById<ImageView>(q.u2).rotation = 90f
        }
    }

    private fun populateLanguageList() {
        val languageList = Language.languageList
        // Clears the old rows first, so that rebuilding never duplicates entries.
        requireView().findViewById<LinearLayout>(q.F2).removeAllViews()

        // Show/hide the chevron based on whether multiple languages are available
        if (languageList.size > 1) {
            // The chevron only goes through l.k when there is more than one language to choose
            // from.
            l.k(requireView().findViewById<ImageView>(q.u2))
        } else {
            l.e(requireView().findViewById<ImageView>(q.u2))
        }

        // Every language except the selected one
        val filtered = languageList.filter { it.code != selectedLanguage.code }

        // For example, with three languages and English selected there are two rows, and the
        // second row's divider q.P0 is hidden. Rows are inflated without attaching and then added
        // at their index.
        for ((index, language) in filtered.withIndex()) {
            val frag = LayoutInflater.from(context)
                .inflate(R.layout.language_list_layout, requireView().findViewById(q.F2), false)
            frag.setOnClickListener { onLanguageSelected(language, it) }
            frag.findViewById<TextView>(q.S6).text = language.title
            if (index == filtered.size - 1) {
                frag.findViewById<android.view.View>(q.P0).visibility = View.GONE
            }
            requireView().findViewById<LinearLayout>(q.F2).addView(frag, index)
        }
    }

    private fun onLanguageSelected(language: Language, view: android.view.View) {
        // Updates the label and collapses the panel. The row list is rebuilt without this language
        // the next time the panel opens.
        selectedLanguage = language
        requireView().findViewById<TextView>(q.E4).text = language.title
        l.e(requireView().findViewById<LinearLayout>(q.E2))
        requireView().findViewById<ImageView>(q.u2).rotation = 0f
    }

    // ── Validation ────────────────────────────────────────────────────────────

    private fun validatePassword() {
        // Validity comes from the PasswordConditionsView, which checks the current password text.
        isPasswordValid = requireView()
            .findViewById<PasswordConditionsView>(q.P4)
            .isPasswordValid(getPasswordText())
        requireView().findViewById<FilamentInputLayout>(q.Q4).apply {
            // An empty field shows the neutral state (false, false). Any text shows whether it
            // passes.
            if (getPasswordText().isEmpty()) {
                setValidationState(false, false)
            } else {
                setValidationState(true, isPasswordValid)
            }
        }
        updateSubmitButton()
    }

    private fun validateEmail() {
        // The email is valid exactly when p1.f accepts the current text.
        isEmailValid = p1.f(getEmailText())
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        requireView().findViewById<Button>(q.U4).isEnabled = isPasswordValid && isEmailValid
    }

    private fun applyTabletLayout(isKeyboardVisible: Boolean = false) {
        // Returns early when the App instance is missing, when it is not a tablet, or when the
        // view is already gone.
        if (App.getInstance()?.isTablet() != true) return
        val card = view?.findViewById<LinearLayout>(q.K2) ?: return
        val params = card.layoutParams as LinearLayout.LayoutParams
        params.width = resources.getDimension(R.dimen.tablet_onboarding_width).toInt()
        // With the keyboard open, the card fills the remaining space with weight 1.
        if (isKeyboardVisible) {
            // Keyboard open: fill the available space
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.weight = 1f
        } else {
            // No keyboard: fixed height on tall screens, otherwise fill the available space
            val screenHeightDp = resources.displayMetrics.heightPixels / resources.displayMetrics.density
            // Height in dp is heightPixels divided by density. For example, 2000 px at density 2
            // gives 1000 dp and tablet_max_height; 1800 px gives 900 dp and tablet_min_height;
            // 1600 px gives 800 dp and MATCH_PARENT.
            val newHeight = when {
                screenHeightDp >= 944f -> resources.getDimensionPixelSize(R.dimen.tablet_max_height)
                screenHeightDp >= 880f -> resources.getDimensionPixelSize(R.dimen.tablet_min_height)
                else -> ViewGroup.LayoutParams.MATCH_PARENT
            }
            params.height = newHeight
            // Weight is 1 only for MATCH_PARENT, so fixed heights are not stretched by the parent
            // LinearLayout.
            params.weight = if (newHeight == ViewGroup.LayoutParams.MATCH_PARENT) 1f else 0f
        }
        card.layoutParams = params
    }

    /**
     * Applies on any device, without the tablet check. It widens the card to tab_horizontal_width
     * and sets the submit button to reading_button_width.
     */
    private fun applyTabletHorizontalLayout() {
        val card = requireView().findViewById<LinearLayout>(q.K2)
        val params = card.layoutParams as LinearLayout.LayoutParams
        params.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        card.layoutParams = params
        val btn = requireView().findViewById<Button>(q.U4)
        val btnParams = btn.layoutParams as LinearLayout.LayoutParams
        btnParams.width = resources.getDimension(R.dimen.reading_button_width).toInt()
        btn.layoutParams = btnParams
    }

    // ── Data accessors ────────────────────────────────────────────────────────

    private fun getFirstNameText(): String = requireView().findViewById<FilamentInputLayout>(q.N4).text

    private fun getLastNameText(): String = requireView().findViewById<FilamentInputLayout>(q.O4).text

    private fun getEmailText(): String = requireView().findViewById<FilamentInputLayout>(q.M4).text

    private fun getPasswordText(): String = requireView().findViewById<FilamentInputLayout>(q.Q4).text

    // ── LiveData observers ────────────────────────────────────────────────────

    private fun onSignUpResult(result: f<SignUpResponse?>) {
        // On success the token is saved (even when the response is null) and the profile is
        // loaded; that profile arrives at userObserver. Errors go to m2 and unblock submitting.
        result.d(
            onSuccess = { response ->
                val model = accountViewModel
                model.saveToken(response?.token)
                model.loadProfile()
            },
            onError = { error ->
                m2(error)
                isSubmitting = false
            },
            onLoading = this::t2,
            onLoadingFinished = this::a2
        )
    }

    private fun onUserLoaded(result: f<User>) {
        // Saves the user, then starts the edition sync whose result arrives at
        // bookEditionsObserver.
        result.d(
            onSuccess = { user ->
                val model = accountViewModel
                model.saveUser(user)
                model.syncBookEditions()
            },
            onError = { error ->
                m2(error)
                isSubmitting = false
            },
            onLoading = this::t2,
            onLoadingFinished = this::a2
        )
    }

    private fun onBookEditionsResult(result: f<User>) {
        // Last observer in the chain; only its success leads on to navigation.
        result.d(
            onSuccess = this::onUpdateUserBookEditionsSuccess,
            onError = { error ->
                m2(error)
                isSubmitting = false
            },
            onLoading = this::t2,
            onLoadingFinished = this::a2
        )
    }

    // ── Click handlers ────────────────────────────────────────────────────────

    override fun d2() {
        // All three observers are bound to viewLifecycleOwner, so they detach with the view and
        // are registered again when the view is recreated.
        signUpViewModel.getSignUpResult().observe(viewLifecycleOwner, signUpObserver)
        accountViewModel.getUserLiveData().observe(viewLifecycleOwner, userObserver)
        accountViewModel.getUpdateUserLiveData().observe(viewLifecycleOwner, bookEditionsObserver)
        // Hands the controller, the view lifecycle and the card container to td.e.a.b.
        com.microsoft.clarity.td.e.a.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            requireView().findViewById<LinearLayout>(q.K2)
        )
    }

    private fun onSubmitClick(v: android.view.View) = submitForm()

    private fun onBackClick(v: android.view.View) = i2()

    private fun onNavigationLinkClick(v: android.view.View) = handleNavigationClick()

    private fun onSignInLinkClick(v: android.view.View) {
        // Only the SIGN_UP_SIGN_IN direction opens login; any other direction returns through i2.
        if (flowArgs.b() == AuthFlowDirection.SIGN_UP_SIGN_IN) {
            navigateToLogin()
        } else {
            i2()
        }
    }

    private fun onEmailChanged() = validateEmail()

    private fun onPasswordChanged() = validatePassword()

    private fun setupSubscriptionCheckBox() {
        // The listener passes the checkbox view and its new checked state to
        // onSubscriptionToggled.
        requireView().findViewById<AppCompatCheckBox>(q.V4).setOnCheckedChangeListener { checkBox, isChecked ->
            onSubscriptionToggled(checkBox, isChecked)
        }
    }

    private fun setupSignInLink() {
        val signInLink = requireView().findViewById<TextView>(q.T4)
        // Passes the sign-in TextView, the string resource and an orange color resource to q1.e
        // before attaching the click listener.
        q1.e(
            signInLink,
            R.string.already_have_an_account,
            R.color.theme_orange_db
        )
        signInLink.setOnClickListener { onSignInLinkClick(it) }
    }

    private fun onSubscriptionToggled(view: android.view.View, isChecked: Boolean) {
        // Collapses an open language panel, so the expanded list never stays over the checkbox
        // area.
        if (l.h(requireView().findViewById<LinearLayout>(q.E2))) {
            l.e(requireView().findViewById<LinearLayout>(q.E2))
            requireView().findViewById<ImageView>(q.u2).rotation = 0f
        }
        // The q.w2 block is visible only while the subscription box is checked.
        if (isChecked) {
            requireView().findViewById<ConstraintLayout>(q.w2).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(q.w2).visibility = View.GONE
        }
    }
}
