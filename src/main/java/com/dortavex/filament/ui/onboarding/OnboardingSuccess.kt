/*
 * Final onboarding step: it loads the chosen book edition through BookEditionViewModel and unlocks
 * the two exit buttons once loading succeeds. onCreate reads the edition from the intent and
 * starts the load, while resultObserver turns the view model's load events into UI state. Both
 * buttons open MainActivity and differ only in whether a tutorial is requested.
 */
package com.dortavex.filament.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dortavex.filament.R
import com.dortavex.filament.base.BookEditionViewModel
import com.dortavex.filament.common.Event
import com.dortavex.filament.common.LoadState
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.utils.hideWithoutAnimation
import com.dortavex.filament.utils.showWithoutAnimation
import kotlinx.android.synthetic.main.activity_onboarding_success.*

class OnboardingSuccess : OnboardingBaseActivity(R.layout.activity_onboarding_success) {

    companion object Launcher {
        fun createIntent(context: Context, bookEdition: BookEdition): Intent {
            val intent = Intent(context, OnboardingSuccess::class.java)
            // The key is read back in onCreate and must match exactly, including its capital E.
            intent.putExtra("Book Edition", bookEdition)
            return intent
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(BookEditionViewModel::class.java)
    }


    // States other than LOADING and SUCCESS leave the screen unchanged, so the progress bar and
    // buttons keep their current state.
    private val resultObserver = Observer<Event<Unit>> { event ->
        when (event.status) {
            LoadState.LOADING -> onboardingSuccessProgressBar.showWithoutAnimation()
            LoadState.SUCCESS -> showReadyState()
            else -> {
            }
        }
    }

    private fun loadBook(bookEdition: BookEdition) {
        // The observation is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.loadResult.observe(this, resultObserver)
        viewModel.loadBookEdition(bookEdition)
    }

    private fun showReadyState() {
        onboardingSuccessProgressBar.hideWithoutAnimation()
        // This is the only place in the code shown where the two exit buttons are enabled.
        onboardingSuccessLearnMoreButton.isEnabled = true
        onboardingSuccessReadyButton.isEnabled = true
    }

    private fun openMain(isTutorialNeed: Boolean) {
        val intent = MainActivity.createIntent(this, true, isTutorialNeed)
        startActivity(intent)
    }

    override fun initViews() {
        onboardingSuccessLearnMoreButton.setOnClickListener { openMain(true) }
        onboardingSuccessReadyButton.setOnClickListener { openMain(false) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bookEdition = intent.getParcelableExtra<BookEdition>("Book Edition")
        loadBook(bookEdition)
    }
}
