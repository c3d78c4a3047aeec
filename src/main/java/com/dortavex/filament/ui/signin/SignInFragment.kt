/*
 * Runs the email-and-password sign-in screen and the chain of calls that follows a successful
 * sign-in. Typing in the two fields updates two flags that enable the sign-in button, and a tap or
 * the Done key sends a SignInRequest through SignInViewModel. Results come back through LiveData
 * observers registered in d2. On success the token is saved and the profile is loaded, the loaded
 * user is saved before book editions are requested, and an updated user's editions are stored
 * before moving to the screen chosen by the destination argument. Onboarding destinations size the
 * layout by keyboard state on tablets, while the others get a fixed-width container.
 */
package com.dortavex.filament.ui.signin

import com.dortavex.filament.ui.home.HomeFragment
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solralor.hipoexceptionsandroid.ParsedError
import com.microsoft.clarity.dg.p1
import com.microsoft.clarity.dg.q1
import com.microsoft.clarity.dg.v0
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.microsoft.clarity.md.b
import com.microsoft.clarity.pd.e
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rf.i
import com.microsoft.clarity.rf.j
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.data.network.request.SignInRequest
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.data.network.response.SignInResponse
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.ui.bookedition.BookEditionViewModel
import com.dortavex.filament.ui.custom.FilamentInputLayout
import com.dortavex.filament.utils.AccountViewModel
import javax.inject.Inject

class SignInFragment : SignInFragmentBase(R.layout.fragment_sign_in) {
    /************ ViewModels ************/
    private val signInViewModel: SignInViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private val bookEditionViewModel: BookEditionViewModel by viewModels()

    @Inject
    lateinit var pushTokenHandler: e

    @Inject
    lateinit var audioBibleServiceController: m

    private val navArgs: i by navArgs()

    /**
     * The observers are kept as fields so that d2 registers the same instances. Each one forwards
     * the delivered value to its matching observe method.
     */
    private val signInObserver = Observer<f<SignInResponse>> { observeSignIn(it) }
    private val remoteUserObserver = Observer<f<User>> { observeRemoteUser(it) }
    private val updatedUserObserver = Observer<f<User>> { observeUpdatedUser(it) }
    private val editionsObserver = Observer<List<BookEdition>> {
        observeEditionsSaved()
    }

    private var currentUser : User ? = null
    /**
     * Both flags start false and only the text-change handlers change them, so the button is
     * enabled only after each field has been edited into a valid state.
     */
    private var passwordFilled = false
    private var emailValid = false

    override fun onStop() {
        activity?.let {
            com.microsoft.clarity.dg.d.a(it)
        }
        super.onStop()
    }

    /**
     * Shows the onboarding description text only when the destination is HOME; other destinations
     * keep the text from the layout.
     */
    override fun X1() {
        if (navArgs.a() == AuthFlowDestination.HOME) {
            showDescription()
        }
    }

    /**
     * Uses the same branch as f2, so a configuration change reapplies the same rule: onboarding
     * destinations reset to keyboard-closed sizing and the rest get the fixed-width container.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (navArgs.a() != AuthFlowDestination.INITIAL_ON_BOARDING &&
            navArgs.a() != AuthFlowDestination.ON_BOARDING) {
            updateTabletLayout()
        } else {
            updateLayoutForKeyboard(false)
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Both user observers send errors to the overridden onFailed, which calls a2 before the base
     * handling.
     */
    private fun observeRemoteUser(response: f<User>) {
        response.d(
            onSuccess = { onGetRemoteUserSuccess(it) },
            onError = { onFailed(it) }
        )
    }

    private fun observeUpdatedUser(response: f<User>) {
        response.d(
            onSuccess = { onUpdateRemoteUserSuccess(it) },
            onError = { onFailed(it) }
        )
    }

    /**
     * Runs when the profile load delivers a user. The user is stored before editions are
     * requested, so later steps that read accountViewModel see this user.
     */
    private fun onGetRemoteUserSuccess(user: User) {
        accountViewModel.saveUser(user)
        pushTokenHandler.j()
        currentUser = user
        signInViewModel.loadBookEditions()
        b.z(true)
    }

    /**
     * Unlike the user observers, sign-in also passes an onLoading handler, which calls t2.
     */
    private fun observeSignIn(response: f<SignInResponse>) {
        response.d(
            onSuccess = { onSignInSuccess(it) },
            onError = { onFailed(it) },
            onLoading = { t2() })
    }

    /**
     * The token is stored first, ahead of the profile load.
     */
    private fun onSignInSuccess(response: SignInResponse) {
        accountViewModel.saveToken(response.token)
        loadAccount()
    }

    private fun onEmailChanged() {
        val email = requireView().findViewById<FilamentInputLayout>(R.id.teEmail).text
        emailValid = p1.f(email)
        updateSignInButton()
    }

    private fun onPasswordChanged() {
        passwordFilled = password.isNotEmpty()
        updateSignInButton()
    }

    /**
     * Done triggers sign-in only when the button is enabled, so the keyboard path obeys the same
     * checks as a tap. Returning false leaves the action unconsumed, so the default editor
     * handling still runs.
     */
    private fun onPasswordImeAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<Button>(R.id.btnSignIn).isEnabled) {
                onSignInClick()
            }
        }
        return false;
    }

    /**
     * Both properties read the field text from the view on each access, and requireView throws if
     * they are read once the view is gone.
     */
    private val email : String
        get() = requireView().findViewById<FilamentInputLayout>(R.id.teEmail).text

    private val password : String
        get() = requireView().findViewById<FilamentInputLayout>(R.id.tePassword).text

    private fun loadAccount() {
        accountViewModel.loadProfile()
    }

    /**
     * Reached through the updated-user LiveData. The user is saved before saveEditions, so the
     * getUser check in the onboarding branch of navigateAfterSignIn sees these editions.
     */
    private fun onUpdateRemoteUserSuccess(user: User) {
        accountViewModel.saveUser(user)
        saveEditions(user.editions)
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed. A LiveData that already holds a value delivers it to a newly registered observer
     * once the view lifecycle is active, so a recreated view can receive the latest result again.
     */
    override fun d2() {
        signInViewModel.signInResult.observe(viewLifecycleOwner, signInObserver)
        signInViewModel.bookEditions.observe(viewLifecycleOwner, editionsObserver)
        accountViewModel.getUserLiveData().observe(viewLifecycleOwner, remoteUserObserver)
        accountViewModel.getUpdateUserLiveData().observe(viewLifecycleOwner, updatedUserObserver)

        val scrollView = requireView().findViewById<ScrollView>(R.id.sv)
        com.microsoft.clarity.td.e.a.b(audioBibleServiceController, viewLifecycleOwner, scrollView)
    }

    override fun f2() {
        // -1 means no colour; any other value is used as a colour resource id for both the top bar
        // and the container. For example, when bgColor is absent getInt returns -1 and the colours
        // stay as inflated.
        if (arguments!!.getInt("bgColor", -1) != -1) {
            requireView().findViewById<LinearLayout>(R.id.viewTop).setBackgroundColor(requireContext().getColor(arguments!!.getInt("bgColor")))
            requireView().findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(requireContext().getColor(arguments!!.getInt("bgColor")))
        }
        requireView().findViewById<TextView>(R.id.tvSignUp).setOnClickListener { onSignUpClick() }
        requireView().findViewById<Button>(R.id.btnSignIn).setOnClickListener { onSignInClick() }
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener { i2() }

        val emailEditText = requireView().findViewById<FilamentInputLayout>(R.id.teEmail)
        emailEditText.setOnTextChangedListener { onEmailChanged() }

        val passwordEditText = requireView().findViewById<FilamentInputLayout>(R.id.tePassword)
        passwordEditText.setOnTextChangedListener { onPasswordChanged() }
        passwordEditText.setOnEditorActionListener(::onPasswordImeAction)

        val textView = requireView().findViewById<TextView>(R.id.signUpSignInTextView)
        q1.e(
            textView,
            R.string.dont_have_an_account,
            R.color.theme_orange_db

        )
        requireView().findViewById<TextView>(R.id.signUpSignInTextView).setOnClickListener { onSignUpLinkClick() }

        // Onboarding destinations show the progress row and use keyboard-driven sizing; every
        // other destination hides it and uses the fixed-width layout.
        when (navArgs.a()) {
            AuthFlowDestination.INITIAL_ON_BOARDING,
            AuthFlowDestination.ON_BOARDING -> {
                updateLayoutForKeyboard(false)
                requireView().findViewById<LinearLayout>(R.id.llProgress).visibility = View.VISIBLE
            }
            else -> {
                updateTabletLayout()
                requireView().findViewById<LinearLayout>(R.id.llProgress).visibility = View.GONE
            }
        }

        // The Boolean passed to this callback becomes the open argument of
        // updateLayoutForKeyboard.
        v0.b(this) {
            updateLayoutForKeyboard(it)
        }
    }

    override fun onFailed(error: ParsedError?) {
        a2()
        super.onFailed(error)
    }

    private fun onSignUpClick() {
        // tvSignUp is the "Forgot password?" link: j.a.a goes to the forgot-password screen. The
        // colour is forwarded with the same -1 sentinel, so a missing argument stays "no colour".
        val bgColor = arguments?.getInt("bgColor", -1) ?: -1
        h2(j.a.a(navArgs.a(), navArgs.b(), bgColor))
    }

    private fun onSignInClick() {
        p2(
            {
                signIn()
            },
            {
                s2()
            }
        )
    }

    private fun onSignUpLinkClick() {
        // Only in the SIGN_IN_SIGN_UP direction does the link open the next screen with both
        // navigation arguments; otherwise it makes the same i2 call as the close button.
        if (navArgs.b() == AuthFlowDirection.SIGN_IN_SIGN_UP) {
            h2(j.a.e(navArgs.a(), navArgs.b()))
        } else {
            i2()
        }
    }

    private fun showDescription() {
        val descriptionTextView = requireView().findViewById<TextView>(R.id.tvDescription)
        descriptionTextView.setText(R.string.onboarding_signin_description_text)
    }

    private fun signIn() {
        signInViewModel.signIn(SignInRequest(email, password))
    }

    private fun saveEditions(editions: List<BookEditionResponse>?) {
        // launchWhenCreated holds the block until the lifecycle is at least CREATED. Editions are
        // saved in list order before navigation. A null list skips the loop but still reaches the
        // Y1 call, navigates and posts the Unit event, and a null Y1 skips only the download call.
        lifecycleScope.launchWhenCreated {
            editions?.forEach { edition ->
                bookEditionViewModel.saveEdition(edition)
            }
            Y1()?.startEditionDownloadIfNeeded()
            navigateAfterSignIn()
            com.microsoft.clarity.qd.a.l().postValue(Unit)
        }
    }

    /**
     * Any emission of the editions list, including an empty one, triggers syncBookEditions; the
     * list itself is not read.
     */
    private fun observeEditionsSaved() {
        accountViewModel.syncBookEditions()
    }

    private fun navigateAfterSignIn() {
        when(navArgs.a()) {

            AuthFlowDestination.INITIAL_ON_BOARDING,
            AuthFlowDestination.ON_BOARDING -> {
                // Reads back the user saved in onUpdateRemoteUserSuccess. A null user or one with
                // no editions goes to j.a.d(false); otherwise it goes to the same j.a.b() target
                // as HOME.
                val user = accountViewModel.getUser()
                if (user == null || user.editions.isNullOrEmpty()) {
                    h2(j.a.d(false))
                } else {
                    h2(j.a.b())
                }
            }

            AuthFlowDestination.READING_PLAN -> {
                // Walk up to 9 parent levels looking for the HomeFragment
                var fragment: Fragment? = this
                // If no HomeFragment is found within the loop, fragment holds the last ancestor
                // reached and the safe cast below yields null, so nothing is selected.
                // requireParentFragment throws when there is no parent; the exception is recorded
                // and fragment is reset to this, which also makes the cast fail.
                for (i in 0 until 9) {
                    try {
                        fragment = fragment?.requireParentFragment()
                        if (fragment is HomeFragment) {
                            break
                        }
                    } catch (e :Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        fragment = this
                        break
                    }
                }

                (fragment as? HomeFragment)?.selectNavItemWithIndex(R.id.llReadingPlans)
            }

            AuthFlowDestination.HOME -> h2(j.a.b())
            AuthFlowDestination.MORE -> h2(j.a.c())
            AuthFlowDestination.NAV_PARENT_BACK -> l2()
            else -> {
                i2()
            }
        }
    }

    private fun updateSignInButton() {
        // Both flags are required. For example, a valid email with an empty password leaves the
        // button disabled.
        requireView().findViewById<Button>(R.id.btnSignIn).isEnabled = passwordFilled && emailValid
    }

    private fun updateTabletLayout() {
        val contentLayout = requireView().findViewById<LinearLayout>(R.id.llContainer)
        // The casts require the container and the button to sit inside LinearLayouts; any other
        // parent throws ClassCastException. The container gets a fixed width and full height, and
        // the button gets a fixed width.
        var layoutParams = contentLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        contentLayout.layoutParams = layoutParams

        val buttonView = requireView().findViewById<Button>(R.id.btnSignIn)
        layoutParams = buttonView.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = resources.getDimension(R.dimen.reading_button_width).toInt()
        buttonView.layoutParams = layoutParams
    }

    private fun updateLayoutForKeyboard(open: Boolean) {
        // Only tablets are resized, so phones and a null App instance return at once. The keyboard
        // callback can run when the view is null, and a null view also returns.
        if (App.getInstance()?.isTablet() != true) {
            return
        }

        val contentLayout = view?.findViewById<LinearLayout>(R.id.llContainer) ?: return
        val layoutParams = contentLayout.layoutParams as LinearLayout.LayoutParams

        layoutParams.width = resources.getDimension(R.dimen.tablet_onboarding_width).toInt()
        // With the keyboard open, the container fills the height with weight 1 and the height
        // thresholds below are not used.
        if (open) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.weight = 1F
        } else {
            val deviceHeight = resources.displayMetrics.heightPixels
            // The height in dp picks the container height. For example, 1920 px at density 2.0 is
            // 960 dp, which reaches 944 and gives tablet_max_height. 1800 px gives 900 dp and
            // tablet_min_height, while 1600 px gives 800 dp and leaves margin at -1.
            val deviceHeightDensity = deviceHeight / resources.displayMetrics.density

            var margin = -1
            if (deviceHeightDensity >= 944) {
                margin = resources.getDimensionPixelSize(R.dimen.tablet_max_height)
            }
            else if (deviceHeightDensity >= 880) {
                margin = resources.getDimensionPixelSize(R.dimen.tablet_min_height)
            }

            // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the fallback fills the parent with
            // weight 1. A fixed pixel height gets weight 0, so the weight does not stretch it.
            layoutParams.height = margin
            layoutParams.weight = if (margin != -1) 0F else 1F
        }

        contentLayout.layoutParams = layoutParams
    }
}
