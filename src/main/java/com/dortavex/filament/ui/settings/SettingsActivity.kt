/*
 * Hosts a SettingsView and turns its listener callbacks into navigation, result data or closing
 * the screen. Text-size changes and edition choices are reported back to the caller through
 * setResult with RESULT_OK. Applying the settings ends the screen with a slide-down exit. The "Is
 * Tutorial Need" extra that createIntent sets makes the view open its display options right away.
 */
package com.dortavex.filament.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.core.base.BaseActivity
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.enums.ScanType
import com.dortavex.filament.ui.onboarding.OnboardingBible
import com.dortavex.filament.ui.video.VideoPlayerActivity
import com.dortavex.filament.utils.ScanTypeMapper

class SettingsActivity : BaseActivity() {

    private val listener = object : SettingsView.SettingsViewListener {
        override fun onClosed() {
            closeScreen()
        }

        override fun onBackPressed() {
            // A back press from the view opens the video player with the ScanType.ICON video URL
            // rather than finishing this screen.
            startActivity(VideoPlayerActivity.createIntent(this@SettingsActivity, videoUrl = ScanTypeMapper.videoUrl(ScanType.ICON)))
        }

        override fun onReset() {
            startActivity(OnboardingBible.createIntent(this@SettingsActivity, isTutorialNeed = true))
        }

        override fun onTextSizeChanged() {
            setTextSizeResult()
        }

        override fun onSettingsApplied() {
            finish()
        }

        override fun onEditionChanged(bookEdition: BookEdition) {
            setBookEditionResult(bookEdition)
        }
    }

    /**
     * The transition is set after super.finish so that every finish path here, including
     * onSettingsApplied, exits with stay and slide_down_fast.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_down_fast)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        initSettingsView()
    }

    private fun initSettingsView() {
        findViewById<SettingsView>(ViewIds.settingsView).run {
            setListener(listener)
            // This extra defaults to false, so an intent built without createIntent opens without
            // the display options.
            if (intent.getBooleanExtra("Is Tutorial Need", false)) {
                showDisplayOptions()
            }
        }
    }

    /**
     * Both result helpers call setResult, so the most recent call replaces the earlier one:
     * choosing an edition after a text-size change leaves only the edition extra in the result.
     */
    private fun setBookEditionResult(bookEdition: BookEdition) = setResult(Activity.RESULT_OK, Intent().apply {
        putExtra("Selected Book Edition", bookEdition)
    })

    private fun setTextSizeResult() = setResult(Activity.RESULT_OK, Intent().apply {
        putExtra("Text Size Update Param", true)
    })

    companion object {
        // The caller decides through isTutorialNeed whether the display options open immediately.
        fun createIntent(context: Context, isTutorialNeed: Boolean): Intent {
            val intent = Intent(context, SettingsActivity::class.java)
            intent.putExtra("param_fast_anim", true)
            intent.putExtra("Is Tutorial Need", isTutorialNeed)
            return intent
        }
    }
}
