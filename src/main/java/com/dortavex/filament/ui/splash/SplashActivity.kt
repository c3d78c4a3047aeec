/*
 * Plays a splash video while the book-edition view model loads, and moves to the main screen or
 * onboarding only after both the video has ended and the destination is known. The video's
 * completion listener and the two observers coordinate through three flags. Whichever of the two
 * events arrives second is the one that starts the next activity.
 */
package com.dortavex.filament.ui.splash

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.core.base.BaseActivity
import com.dortavex.filament.util.Event
import com.dortavex.filament.core.BookEditionViewModel
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.onboarding.OnboardingPosterIntro
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity: BaseActivity(), SplashView {
    private var presenter: SplashPresenter<SplashView>? = null
    private lateinit var bookEditionViewModel: BookEditionViewModel
    // Set once the splash video has finished playing
    private var shouldNavigate = false
    private var mainReady = false
    private var onboardingReady = false
    // Any ready event selects the main screen, just as a non-null edition does.
    private val videoEndObserver: Observer<Event<Unit>> = Observer {
        navigateToMain()
    }
    // A non-null edition selects main and null selects onboarding. Example: if the edition arrives
    // before the video ends, only mainReady is set here, and the completion listener navigates
    // later.
    private val editionObserver: Observer<BookEdition?> = Observer { bookEdition ->
        bookEdition?.also {
            navigateToMain()
        } ?: navigateToOnboarding()
    }

    private fun pauseVideo() {
        video_view.pause()
    }

    private fun playVideo() {
        val video = "android.resource://" + packageName + "/2131755010"

        video_view.apply {
            // Main takes precedence if both ready flags are set. If neither is set yet, the
            // observers navigate later because shouldNavigate is now true.
            setOnCompletionListener {
                shouldNavigate = true
                if (mainReady) navigateToMain()
                else if (onboardingReady) navigateToOnboarding()
            }

            setVideoURI(Uri.parse(video))
            setZOrderOnTop(true)
            start()
        }
    }

    override fun observeViewModel() {
        bookEditionViewModel.bookEdition().observe(this, editionObserver)
        bookEditionViewModel.readyEvent().observe(this, videoEndObserver)
        bookEditionViewModel.loadBookEdition()
    }

    override fun initPresenter() {
        presenter = SplashPresenter(App.repository())
        presenter?.attachView(this)
    }

    override fun navigateToMain() {
        mainReady = true
        // Once finish() has run, isFinishing stops a second caller from starting another activity.
        if (shouldNavigate && !isFinishing) {
            startActivity(MainActivity.newIntent(this))
            finish()
        }
    }

    override fun navigateToOnboarding() {
        onboardingReady = true
        if (shouldNavigate && !isFinishing) {
            startActivity(OnboardingPosterIntro.newIntent(this))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        bookEditionViewModel = ViewModelProviders.of(this).get(BookEditionViewModel::class.java)

        initPresenter()
        // Database creation is started here, but nothing in this class waits for it to finish.
        startService(DbCreatorService.createIntent(this))
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    // The video URI is set again on every resume, so the video reloads each time the activity
    // comes back.
    override fun onResume() {
        super.onResume()
        playVideo()
    }
}
