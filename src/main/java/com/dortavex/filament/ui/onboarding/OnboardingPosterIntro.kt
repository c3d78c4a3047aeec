/*
 * Loads the onboarding poster with Glide and makes the poster itself the only control, which hands
 * off to the bible screen.
 */
package com.dortavex.filament.ui.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dortavex.filament.R
import kotlinx.android.synthetic.main.activity_onboarding_poster_intro.*

class OnboardingPosterIntro : OnboardingBaseActivity(R.layout.activity_onboarding_poster_intro) {

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, OnboardingPosterIntro::class.java)
        }
    }

    private fun openBible() {
        // Finishing first keeps the poster off the back stack. The intent omits the activation
        // flag, so the bible screen shows no back arrow.
        finish()
        startActivity(OnboardingBible.createIntent(this@OnboardingPosterIntro))
    }

    override fun initViews() {
        val requestBuilder : RequestBuilder<Drawable> = Glide.with(this).load(R.drawable.onboarding_poster)
        requestBuilder.into(imgPoster)
        imgPoster.setOnClickListener { openBible() }
    }
}
